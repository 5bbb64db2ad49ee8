/*
 * Declares loading finished transfer records through a callback and deleting one record directly,
 * with no callback.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.callBack.ICallBack;

import java.util.List;

public interface ITransportedMode extends IModel{
    void loadTransportedData(ICallBack<List<TaskSuccess>> callBack);
    void deleteTransportEdTask(TaskSuccess taskSuccess);
}
