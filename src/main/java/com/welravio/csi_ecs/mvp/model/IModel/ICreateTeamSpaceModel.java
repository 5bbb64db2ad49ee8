/*
 * Declares team-space creation by name, answered through a raw ICallBack.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.callBack.ICallBack;

//CreateTeamSpaceActivity持有的Model
public interface ICreateTeamSpaceModel extends IModel{
    void createTeamSpace(String name, ICallBack callBack);

}
