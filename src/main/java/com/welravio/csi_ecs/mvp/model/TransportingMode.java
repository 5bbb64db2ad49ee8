/*
 * Resumes, stops and deletes single transfer tasks kept in the task table. loadData returns the
 * stored Task rows. startDownLoadTask and startUpLoadTask each rebuild a live task object from a
 * stored row, copy over its database id and saved progress, and start it with the caller's
 * callback. deleteTask stops the live task through TaskManger before removing its row.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskManger;
import com.welravio.csi_ecs.bean.task.down.DownloadFolderTask;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.bean.task.down.DownloadTask;
import com.welravio.csi_ecs.bean.task.upload.UploadTask;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.ITransportingModel;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class TransportingMode implements ITransportingModel {

    @Override
    public void loadData(ICallBack<List<Task>> iCallBack) {
        // Passes null for every query argument and hands the result straight to the callback on
        // the calling thread.
        List<Task> tasks = DaoFactory.getTaskDao().query(null,null,null,null,null);
        iCallBack.success(tasks);
    }

    @Override
    public void deleteTask(Task data) {
        // Stops the running task first, with the flag set to true where stopTask passes false, and
        // then removes its stored row.
        TaskManger.getInstance().stopTask(data,true);
        DaoFactory.getTaskDao().delete(data);
    }

    @Override
    public void stopTask(Task data) {
        TaskManger.getInstance().stopTask(data,false);
    }

    @Override
    public void openFolder(Long ownerId, Long parentFolderId, ICallBack<List<Task>> iCallBack) {

    }

    @Override
    public void startDownLoadTask(Task data, DownloadCallBack downloadCallBack) {
        // type 0 = folder
        if(data.getType() == 0){
            // Folder tasks are built with a size of 0 and no resume offset. Only file downloads
            // resume from a temp file.
            DownloadFolderTask downloadTask = new DownloadFolderTask(data.getOwnerId(),data.getFileId(),data.getParentId(),
                    data.getType(),data.getFileName(),0L);
            // Copies the stored row's _Id onto the new task object.
            downloadTask.set_Id(data.get_Id());
            downloadTask.setCallBack(downloadCallBack);
            downloadTask.start();
        }else {
            DownloadTask downloadTask = new DownloadTask(data.getOwnerId(),data.getFileId(),data.getParentId(),
                    data.getType(),data.getFileName(),data.getFileLength());
            //计算开始下载位置
            File downloadTempFile = new File(Constants.DOWNLOAD_TEMP_PATH,
                    DownloadOperation.buildTempDownLoadFileName(data.getOwnerId(),data.getFileId()));
            downloadTask.set_Id(data.get_Id());
            downloadTask.setCallBack(downloadCallBack);
            // Resume from the partial temp file's length; for example, a 4,096-byte temp file
            // resumes at byte 4096.
            downloadTask.setCurrentIndexByte(downloadTempFile.exists()?downloadTempFile.length():0L);
            downloadTask.start();
        }

    }

    @Override
    public void startUpLoadTask(Task data, UploadCallBack uploadCallBack) {
        // The upload task is rebuilt from the stored fields. The lines below restore the fileId,
        // the byte position and the pre-upload URL saved in the row.
        UploadTask uploadTask = new UploadTask(data.getOwnerId(),data.getParentId(), (byte) 1,data.getLocalFilePath(),
                data.getFileName(),data.getFileLength());
        uploadTask.set_Id(data.get_Id());
        uploadTask.setFileId(data.getFileId());
        uploadTask.setOwnerId(data.getOwnerId());
        // currentIndex is copied as stored. No check against the local file is made here, unlike
        // the temp-file check used for downloads.
        uploadTask.setCurrentIndex(data.getCurrentIndex());
        uploadTask.setPreUploadUrl(data.getPreUploadUrl());
        uploadTask.setCallBack(uploadCallBack);
        uploadTask.start();
    }

    @Override
    public void registerEventBus() {
        // The isRegistered check skips registration on repeat calls.
        if(!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // This model declares no subscriber methods, so there is nothing to register.
            }
        }
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
