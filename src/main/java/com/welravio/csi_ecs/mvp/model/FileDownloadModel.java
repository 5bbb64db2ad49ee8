/*
 * Starts and stops one file download task built from a file's metadata; the task reports through
 * the callback it is given.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.down.DownloadTask;
import com.welravio.csi_ecs.mvp.model.IModel.IFileDownloadModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class FileDownloadModel implements IFileDownloadModel {

    private DownloadTask downloadTask;

    @Override
    public void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // This model declares no subscriber methods, so there is nothing to register.
        }
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the task from the file's owner, id, parent, type, name and size, and resumes it from
     * startIndex bytes into the file. setNotInsertDao(true) is set before start, and each call
     * overwrites the stored task reference.
     */
    @Override
    public void downloadFile(FileFolderInfo downLoadFile, BaseTask.TaskCallBack<Task> callBack, long startIndex) {
        downloadTask = new DownloadTask(downLoadFile.getOwnedBy().longValue(), downLoadFile.getId().longValue(), 
                downLoadFile.getParent(), downLoadFile.getType(), downLoadFile.getName(), downLoadFile.getSize());
        downloadTask.setCallBack(callBack);
        downloadTask.setCurrentIndexByte(startIndex);
        downloadTask.setNotInsertDao(true);
        downloadTask.start();
    }
    
    /**
     * Stops only the most recent task; an earlier task whose reference was replaced can no longer
     * be stopped from here. Nothing happens if no download has been started.
     */
    @Override
    public void stopDownload() {
        if(null != downloadTask) {
            downloadTask.stop();
        }
    }
}
