/*
 * Presenter for in-progress transfers. loadData fetches Task objects from TransportingMode for the
 * view, and control toggles a task's status string. FAILED and STOP tasks are set to RUNNING and
 * restarted as a download or an upload; RUNNING tasks are set to STOP and halted. In each case the
 * status is changed on the Task and shown in the view before the model is called. Stopping
 * everything goes straight to the TaskManger singleton.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.view.View;

import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskManger;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ITransportingModel;
import com.welravio.csi_ecs.mvp.model.TransportingMode;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ITransportingPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.ITransportingView;

import java.util.List;

public class TransportingPresenter extends BasePresenter<ITransportingView, ITransportingModel> implements ITransportingPresenter {

    public TransportingPresenter(ITransportingView viewAction) {
        super(viewAction);
        modeAction = new TransportingMode();
    }

    @Override
    public void loadData() {
        modeAction.loadData(new ICallBack<List<Task>>() {
            @Override
            public void success(List<Task> obj) {
                viewAction.loadData(obj);
            }
        });
    }

    @Override
    public void delete(View v, Task data) {
        modeAction.deleteTask(data);
        // No callback is used, so the view drops the task as soon as the model call returns.
        viewAction.deleteTaskSuccess(data);

    }

    @Override
    public void control(View v, Task data) {
        // valueOf throws IllegalArgumentException for a string that is not a TaskStatus name, and
        // NullPointerException for null. Constants without a case here fall through and leave the
        // task unchanged.
        TaskStatus status = TaskStatus.valueOf(data.getStringStatus());
        switch (status) {
            case FAILED:
                //重新执行
                data.setStringStatus(TaskStatus.RUNNING.name());
                viewAction.setControlStatus(data);
                // Only the exact string download_task selects a download; any other value starts
                // an upload. Each start gets a fresh callback object.
                if (data.getUpOrDown().equals("download_task")) {
                    modeAction.startDownLoadTask(data, new DownloadCallBack());
                } else {
                    modeAction.startUpLoadTask(data, new UploadCallBack());
                }
                // After a restart the whole list is reloaded from the model so the view reflects
                // the running task. Pausing skips this reload.
                loadData();
                break;
            case RUNNING:
                //变为暂停
                data.setStringStatus(TaskStatus.STOP.name());
                viewAction.setControlStatus(data);
                modeAction.stopTask(data);
                break;
            case STOP:
                //开始
                data.setStringStatus(TaskStatus.RUNNING.name());
                viewAction.setControlStatus(data);
                if (data.getUpOrDown().equals("download_task")) {
                    modeAction.startDownLoadTask(data, new DownloadCallBack());
                } else {
                    modeAction.startUpLoadTask(data, new UploadCallBack());
                }
                loadData();
                break;
        }
    }

    @Override
    public void stopAllTask() {
        // Bypasses the model and acts directly on the shared TaskManger instance.
        TaskManger.getInstance().stopAllTask();
    }

    @Override
    public void stopAndDeleteAllTask() {

    }
}
