/*
 * Presenter for the finished-transfers list. loadData asks TransportedMode for completed
 * TaskSuccess records and passes them to the view. deleteTransportEdTask removes one record
 * through the model and then from the view. It also ties event-bus registration to fragment
 * visibility through BasePresenter's register and unregister calls.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ITransportedMode;
import com.welravio.csi_ecs.mvp.model.TransportedMode;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ITransportedPresent;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.ITransportedView;

import java.util.List;

public class TransportedPresent extends BasePresenter<ITransportedView, ITransportedMode>implements ITransportedPresent{
    public TransportedPresent(ITransportedView viewAction) {
        super(viewAction);
        modeAction=new TransportedMode();

    }

    @Override
    public void loadData() {
        modeAction.loadTransportedData(new ICallBack<List<TaskSuccess>>() {
            @Override
            public void success(List<TaskSuccess> obj) {
                viewAction.loadData(obj);
            }
        });
    }

    @Override
    public void deleteTransportEdTask(TaskSuccess data) {
        // The model call takes no callback, so the view removes the item right after it returns.
        modeAction.deleteTransportEdTask(data);
        viewAction.deleteSuccess(data);
    }

    @Override
    public void fragmentHide() {
        registerEventBus();
    }

    @Override
    public void fragmentShow() {
        unregisterEventBus();
    }

}
