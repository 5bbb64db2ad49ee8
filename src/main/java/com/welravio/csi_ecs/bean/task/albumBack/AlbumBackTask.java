/*
 * Upload task for album backup that hands itself to the shared album task manager when started, so
 * uploads queue behind one worker.
 */
package com.welravio.csi_ecs.bean.task.albumBack;

import com.welravio.csi_ecs.bean.task.upload.UploadTask;

/**
 * Album backup upload task
 */
public class AlbumBackTask extends UploadTask {

    public AlbumBackTask(long ownerId, long parentId, byte uploadType,
                         String localFilePath, String fileName, long fileLength) {

        super(ownerId, parentId, uploadType, localFilePath, fileName, fileLength);
    }

    @Override
    public void start() {
        AlbumBackTaskManger.getInstance().start(this);
    }
}
