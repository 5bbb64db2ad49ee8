/*
 * Declares bulk transfer-task actions. Starting, stopping and deleting in-progress tasks report
 * through ICallBack, while clearing finished records takes no callback.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.callBack.ICallBack;

public interface ITransportTaskModel extends IModel{
    //全部开始传输
    void startAllTransportIngTask(ICallBack<Object>callBack);
    //全部暂停传输
    void stopAllTransportIngTask(ICallBack<Object>callBack);
    //删除传输记录(全部)
    void deleteAllTransportEdTask();
    //删除任务(全部)
    void deleteAllTransportIngTask(ICallBack<Object> callBack);
}
