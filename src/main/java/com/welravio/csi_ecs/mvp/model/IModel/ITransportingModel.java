/*
 * Declares active transfer handling. Loading and openFolder answer with Task lists through
 * ICallBack, and openFolder takes boxed ids that may be null. Downloads and uploads start with
 * their own callbacks, while deleting and stopping a task report nothing.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.UploadCallBack;

import java.util.List;

public interface ITransportingModel extends IModel {
    void loadData(ICallBack<List<Task>> callBack);

    void openFolder(Long groupId, Long tag, ICallBack<List<Task>> callBack);

    void startDownLoadTask(Task mTask, DownloadCallBack downloadCallBack);

    void startUpLoadTask(Task mTask, UploadCallBack uploadCallBack);

    void deleteTask(Task task);

    void stopTask(Task task);
}
