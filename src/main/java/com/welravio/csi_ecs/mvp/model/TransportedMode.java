package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ITransportedMode;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.util.List;

/**
 * Finished transfers, read from and deleted in the local TaskSuccess table.
 */
public class TransportedMode implements ITransportedMode {

    @Override
    public void loadTransportedData(ICallBack<List<TaskSuccess>> callBack) {
        List<TaskSuccess> tasks = DaoFactory.getTaskSuccessDao().query(null, null, null, null, null);
        callBack.success(tasks);
    }

    @Override
    public void deleteTransportEdTask(TaskSuccess taskSuccess) {
        DaoFactory.getTaskSuccessDao().delete(taskSuccess);
    }

    /**
     * This model answers from the database only and has no EventBus subscription (EventBus refuses
     * to register an object without @Subscribe methods), so there is nothing to register.
     */
    @Override
    public void registerEventBus() {
    }

    @Override
    public void unregisterEventBus() {
    }
}
