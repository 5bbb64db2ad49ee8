/*
 * Callback for upload progress: bytes written, total length and a done flag.
 */
package com.welravio.csi_ecs.bean.task.taskNetWork;

/**
 * okhttp上传监听接口
 *
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);

}
