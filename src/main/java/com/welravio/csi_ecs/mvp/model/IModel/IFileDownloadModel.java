/*
 * Declares a file download that starts from a given index and reports Task progress through a
 * TaskCallBack, plus a stop call with no arguments.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;

public interface IFileDownloadModel extends IModel {
    //下载文件
    void downloadFile(FileFolderInfo fileFolderInfo, BaseTask.TaskCallBack<Task> callBack,long startIndex);
    //停止下载接口
    void stopDownload();
}
