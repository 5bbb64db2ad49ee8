/*
 * Hooks for an APK download's start, progress and saved file path.
 */
package com.welravio.csi_ecs.callBack;

public interface DownloadApkCallBack {
    void onStart();

    void onRunning(long totalSize, long currentSize);

    void onSuccess(String filePath);
}
