/*
 * Deletes, renames and downloads files and folders. Delete and rename store a callback and send a
 * request, and EventBus handlers on the main thread complete the callback. Downloads build a task
 * with a fresh DownloadCallBack and start it directly, without EventBus, and a file download
 * resumes from an existing temporary file. upDataDao writes an entry back through the DAO.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.down.DownloadFolderTask;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.bean.task.down.DownloadTask;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.IMultiOperationFragmentModel;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiOperationFragmentModel implements IMultiOperationFragmentModel {
    private ICallBack<FileFolderInfo> renameFileCallBack;
    private ICallBack<Object> deleteFileCallBack;

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteFileFolder(FileFolderInfo fileFolderInfo, ICallBack<Object> deleteFileCallBack) {
        this.deleteFileCallBack = deleteFileCallBack;
        // Type 1 is deleted as a file and type 0 as a folder; any other type sends no request, so
        // the callback is never called.
        byte type = fileFolderInfo.getType();
        if (type == 1) {
            OperationServers.getFileFolderOperation().deleteFile(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId());

        } else if (type == 0) {
            OperationServers.getFileFolderOperation().deleteFolder(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId());

        }
    }

    @Override
    public void reNameFileFolder(FileFolderInfo fileFolderInfo, String newFileName, ICallBack<FileFolderInfo> renameFileCallBack) {
        this.renameFileCallBack = renameFileCallBack;
        // Only the name is changed. The callback is completed by onMessage(FileFolderInfo), which
        // fires for any FileFolderInfo posted on the bus while this model is registered.
        OperationServers.getFileFolderOperation().modifyNodeNameAndStatus(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId(), newFileName, null);
    }

    @Override
    public void downloadFiles(FileFolderInfo downLoadFile) {
        DownloadTask downloadTask = new DownloadTask(downLoadFile.getOwnedBy(),
                downLoadFile.getId(),
                downLoadFile.getParent(),
                downLoadFile.getType(),
                downLoadFile.getName(),
                downLoadFile.getSize());
        // The temporary file name is built from owner and node ID, so a download restarted for the
        // same node finds the bytes already fetched.
        File downloadTempFile = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(downLoadFile.getOwnedBy(), downLoadFile.getId()));
        downloadTask.setCallBack(new DownloadCallBack());
        // Resumes where the temporary file ends: with 4096 bytes already on disk, the task starts
        // at byte 4096; with no file, it starts at 0.
        downloadTask.setCurrentIndexByte(downloadTempFile.exists() ? downloadTempFile.length() : 0);
        downloadTask.start();
    }

    @Override
    public void downloadFolder(FileFolderInfo downLoadFile) {
        DownloadFolderTask downloadTask = new DownloadFolderTask(downLoadFile.getOwnedBy(),
                downLoadFile.getId(),
                downLoadFile.getParent(),
                downLoadFile.getType(),
                downLoadFile.getName(),
                downLoadFile.getSize());
        // Unlike downloadFiles, no resume offset is set for a folder task.
        downloadTask.setCallBack(new DownloadCallBack());
        downloadTask.start();
    }

    @Override
    public void upDataDao(FileFolderInfo obj) {
        DaoFactory.getFileFolderInfoDao().update(obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FileFolderInfo response) {
        if (renameFileCallBack != null) {
            renameFileCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFileResponse response) {
        // Both delete responses share one callback and pass the raw response object.
        if (deleteFileCallBack != null) {
            deleteFileCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFolderResponse response) {
        if (deleteFileCallBack != null) {
            deleteFileCallBack.success(response);
        }
    }
}
