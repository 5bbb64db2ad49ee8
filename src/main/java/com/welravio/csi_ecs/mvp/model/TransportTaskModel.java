/*
 * Runs bulk actions on the transfer list. It clears finished-task records from the database, and
 * it starts, stops or deletes every running task through the TaskManger singleton, calling the
 * success callback right after each of these.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.task.TaskManger;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ITransportTaskModel;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class TransportTaskModel implements ITransportTaskModel {
    @Override
    public void registerEventBus() {
        try {
            // The isRegistered check avoids a duplicate-registration error on repeat calls.
            if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // This model declares no @Subscribe methods, so there is nothing to register.
        }
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteAllTransportEdTask() {
        // This touches only the success-task table, not TaskManger.
        DaoFactory.getTaskSuccessDao().deleteAll();
    }

    @Override
    public void startAllTransportIngTask(ICallBack<Object> iCallBack) {
        TaskManger.getInstance().startAllTask();
        // The callback gets null and fires as soon as startAllTask returns. It signals that the
        // call was made, not that the tasks have finished. iCallBack must not be null.
        iCallBack.success(null);
    }

    @Override
    public void stopAllTransportIngTask(ICallBack<Object> iCallBack) {
        TaskManger.getInstance().stopAllTask();
        iCallBack.success(null);
    }

    @Override
    public void deleteAllTransportIngTask(ICallBack<Object> iCallBack) {
        TaskManger.getInstance().stopAndDeleteAllTask();
        iCallBack.success(null);
    }


}
