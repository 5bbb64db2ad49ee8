/*
 * Downloads one file into a temp file and then moves it into the download folder, reporting each
 * step to an optional TaskCallBack. taskBefore picks the case: a local copy already exists, the
 * temp file is already complete, or a WAITING task opens the URL, the temp file and the ranged
 * remote stream from currentIndexByte. taskRun then copies at most one buffer per call, and
 * taskFinish closes the streams and moves the file. The two streams are fields shared across these
 * calls, and safeCloseStream releases them on failure, stop and finish.
 */
package com.welravio.csi_ecs.bean.task.down;

import android.text.TextUtils;

import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.ClientException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadTask extends Task {

    private static final String TAG = "DownloadCallBack";

    /**
     * May be null; for files inside a folder download it is the DownloadFolderTask.
     */
    private BaseTask.TaskCallBack<Task> callBack;

    private BufferedInputStream remoteStream;
    private RandomAccessFile localStream;
    /**
     * Bytes now in the temp file: it starts at currentIndexByte and grows with each chunk, and it
     * is the size reported as progress.
     */
    private long readIndex;

    /**
     * 1 << 20 is 1,048,576 bytes, the most one taskRun call copies.
     */
    private byte[] buf = new byte[1 << 20];

    public DownloadTask() {
    }

    public DownloadTask(long ownerId, long fileId, long parentId, byte type, String fileName, long fileLength) {
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.parentId = parentId;
        this.type = type;
        this.fileLength = fileLength;
        this.fileName = fileName;
        this.upOrDown = "download_task";
        this.netTag = "tag_" + ownerId + "_" + fileId;
    }

    /**
     * Rebuilds a task from stored fields; unlike the other constructor it sets neither upOrDown
     * nor netTag.
     */
    public DownloadTask(Long _Id, long ownerId, long fileId, long fileLength, String fileName, long currentIndex, long parentId, byte type, String stringStatus) {
        this._Id = _Id;
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.fileLength = fileLength;
        this.fileName = fileName;
        this.currentIndex = currentIndex;
        this.parentId = parentId;
        this.type = type;
        this.stringStatus = stringStatus;
    }

    public void setCallBack(BaseTask.TaskCallBack<Task> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void taskBefore(BaseTask baseTask) {
        // A file already present locally is reported as success with no network call.
        if (PublicTools.isLocalExist(ownerId, fileId, fileName)) {
            //任务开始时，文件已经存在本地
            currentIndex = 100L;
            currentIndexByte = fileLength;
            DownloadTask.this.success();
            if (callBack != null) {
                callBack.success(DownloadTask.this);
            }
        } else if (currentIndexByte == fileLength) {
            //任务开始时，文件已经下载，但是未修改文件名等
            taskFinish(DownloadTask.this);
        } else if (this.status == TaskStatus.WAITING) {
            if (callBack != null) {
                callBack.start(DownloadTask.this);
            }
            try {
                //get downloadUrl
                if (remoteStream == null) {
                    String downLoadUrl = DownloadOperation.getDownloadUrl(this.ownerId, this.fileId, netTag);
                    if (!TextUtils.isEmpty(downLoadUrl)) {
                        //build local file
                        localStream = DownloadOperation.getLocalDownloadFileStream(this.ownerId, this.fileId, this.currentIndexByte);
                        //get remote stream
                        remoteStream = DownloadOperation.getRemoteDownloadFileStream(downLoadUrl, this.currentIndexByte, netTag);
                        readIndex = currentIndexByte;
                        this.running();
                    } else {
                        this.failed();
                        if (callBack != null) {
                            callBack.failed(DownloadTask.this, new ClientException(901, "download url is null"));
                        }
                        LogUtil.e(TAG, "download url is null");

                    }
                }

            } catch (IOException e) {
                safeCloseStream();
                // An IOException that arrives after the task was already stopped is reported as a
                // stop, not a failure.
                if (status == TaskStatus.STOP) {
                    if (callBack != null) {
                        callBack.stop(DownloadTask.this);
                    }
                    LogUtil.e(TAG, "get downloadUrl or get remote stream stop");
                } else {
                    DownloadTask.this.failed();
                    if (callBack != null) {
                        callBack.failed(DownloadTask.this, e);
                    }
                    LogUtil.e(TAG, "get downloadUrl or get remote stream fail" + e.toString());
                }
            } catch (ClientException e) {
                safeCloseStream();
                this.failed();
                if (callBack != null) {
                    callBack.failed(DownloadTask.this, e);
                }
                LogUtil.e(TAG, "get downloadUrl or get remote stream fail" + e.toString());
            }
        }
    }

    @Override
    public void taskRun() {
        // The streams are missing when taskBefore did not open them; the task fails without
        // reading, and the failure is reported.
        if (remoteStream == null || localStream == null) {
            LogUtil.e(TAG, "remoteStream or localStream is null");
            safeCloseStream();
            this.failed();
            if (callBack != null) {
                callBack.failed(DownloadTask.this, new ClientException(901, "remoteStream or localStream is null"));
            }
            return;
        }
        try {
            // read returns the number of bytes copied into buf, up to its length, or -1 at the end
            // of the stream.
            int index = remoteStream.read(buf);
            if (index >= 0) {
                // Resuming at 2,000,000 bytes, a full first read makes this 3,048,576.
                readIndex += index;
                localStream.write(buf, 0, index);
                if (callBack != null) {
                    callBack.running(DownloadTask.this, this.fileLength, this.readIndex);
                }
            } else {
                // At the end of the stream, progress is set to 100 and the byte index to
                // fileLength, whatever count was actually read.
                currentIndex = 100L;
                currentIndexByte = fileLength;
                this.finished();
                if (callBack != null) {
                    callBack.finished(DownloadTask.this);
                }
            }
        } catch (IOException e) {
            DownloadTask.this.failed();
            safeCloseStream();
            if (callBack != null) {
                callBack.failed(DownloadTask.this, e);
                LogUtil.e(TAG, "get download read or write fail" + e.toString());
            }
        }
    }

    @Override
    protected void taskFinish(BaseTask baseTask) {
        //move download temp file to download folder
        safeCloseStream();

        // The move is refused, and reported as a failure, when the chosen name resolves outside
        // the download folder.
        boolean moveFile = DownloadOperation.moveFile(this.ownerId, this.fileId, PublicTools.getDownloadFileName(this.ownerId, this.fileId, this.fileName));

        if (moveFile) {
            currentIndex = 100L;
            DownloadTask.this.success();
            if (callBack != null) {
                callBack.success(DownloadTask.this);
            }
        } else {
            DownloadTask.this.failed();
            if (callBack != null) {
                callBack.failed(DownloadTask.this, new ClientException(901, this.fileName + " move downLoadFile failed"));
                LogUtil.e(TAG, this.fileName + " move downLoadFile failed");
            }
        }
    }

    @Override
    protected void taskStop(BaseTask<Task> task) {
        safeCloseStream();
        // Only the Task form of the argument can go to the callback.
        if (callBack != null && task instanceof Task) {
            Task t = (Task) task;
            callBack.stop(t);
        }
    }

    /**
     * Each stream is closed and nulled on its own, so a close error on one still releases the
     * other; close errors are only printed.
     */
    private void safeCloseStream() {
        if (remoteStream != null) {
            try {
                remoteStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            remoteStream = null;
        }
        if (localStream != null) {
            try {
                localStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            localStream = null;
        }
    }

    @Override
    public void failed() {
        super.failed();
        setStringStatus(TaskStatus.FAILED.name());
    }

    @Override
    public void finished() {
        super.finished();
        setStringStatus(TaskStatus.FINISHED.name());
    }

    @Override
    public void success() {
        super.success();
        setStringStatus(TaskStatus.SUCCESS.name());
    }

    @Override
    public void running() {
        super.running();
        setStringStatus(TaskStatus.RUNNING.name());
    }
}
