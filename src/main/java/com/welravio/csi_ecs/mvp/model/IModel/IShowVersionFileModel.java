/*
 * Declares paged loading of a file's versions through ICallBack2, and downloading one version from
 * a start index.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.response.FileVersionInfo;

import java.util.List;

public interface IShowVersionFileModel  extends IModel{
    void loadVersionFile(FileFolderInfo data, long offset, long limit, ICallBack2<List<FileVersionInfo>, Long> callBack);

    /**
     * Takes a raw TaskCallBack with no Task type argument.
     */
    void downloadFile(FileVersionInfo versionInfo, long startIndex, BaseTask.TaskCallBack callBack);
}
