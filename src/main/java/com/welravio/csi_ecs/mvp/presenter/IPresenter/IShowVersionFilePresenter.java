/*
 * Declares loading the versions of a FileFolderInfo and downloading one chosen FileVersionInfo.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.FileVersionInfo;

public interface IShowVersionFilePresenter {
    void loadVersionFile(FileFolderInfo fileFolderInfo);

    void downLoadVersionFile(FileVersionInfo fileVersionInfo);
}
