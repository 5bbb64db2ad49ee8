/*
 * Handles the transfer-task screen's menu. showMenuPopupWindow picks which popup to show from the
 * selected tab, and the bulk actions forward to TransportTaskModel. Starting, stopping and
 * deleting in-progress tasks report back through callbacks, so the view is told only on success.
 * Clearing finished tasks is a plain call followed immediately by the view update.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.view.View;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ITransportTaskModel;
import com.welravio.csi_ecs.mvp.model.TransportTaskModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ITransportTaskPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ITransportTaskView;

public class TransportTaskPresenter extends BasePresenter<ITransportTaskView, ITransportTaskModel> implements ITransportTaskPresenter {

    public TransportTaskPresenter(ITransportTaskView viewAction) {
        super(viewAction);
        modeAction = new TransportTaskModel();
    }

    @Override
    public void showMenuPopupWindow(View view, int selectedTabPosition) {
        // Tab 0 is the in-progress list. Any other position, including a negative one, gets the
        // finished-tasks popup.
        if (selectedTabPosition == 0) {
            viewAction.showTransportIngPopupWindow(view);
        } else {
            viewAction.showTransportEdPopupWindow(view);
        }

    }

    @Override
    public void startAllTransportIngTask() {
        // The Object passed to success is ignored; only the success signal matters.
        modeAction.startAllTransportIngTask(new ICallBack<Object>() {
            @Override
            public void success(Object obj) {
                viewAction.startAllTransportIngTaskSuccess();
            }
        });
    }

    @Override
    public void stopAllTransportIngTask() {
        modeAction.stopAllTransportIngTask(new ICallBack<Object>() {
            @Override
            public void success(Object obj) {
                viewAction.stopAllTransportIngTaskSuccess();
            }
        });
    }

    @Override
    public void deleteAllTransportIngTask() {
        modeAction.deleteAllTransportIngTask(new ICallBack<Object>() {
            @Override
            public void success(Object obj) {
                viewAction.deleteAllTransportIngTaskSuccess();
            }
        });
    }

    @Override
    public void deleteAllTransportEdTask() {
        // This model call takes no callback, so the success call below runs as soon as it returns.
        // It is skipped only if the model call throws.
        modeAction.deleteAllTransportEdTask();
        viewAction.deleteAllTransportEdTaskSuccess();
    }
}
