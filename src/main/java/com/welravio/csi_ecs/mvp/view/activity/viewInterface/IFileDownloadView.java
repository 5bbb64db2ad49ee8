/*
 * Declares download-screen callbacks: an int progress value, opening the downloaded
 * FileFolderInfo, and closing the screen.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;

public interface IFileDownloadView extends IView {
    void setProgressIndex(int progressIndex);

    void toShowFileActivity(FileFolderInfo fileFolderInfo);

    void finishActivity();
}
