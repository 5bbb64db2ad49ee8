/*
 * Declares version-list callbacks: loading FileVersionInfo items, opening the transfer screen, and
 * opening a cached File.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.netModules.SDK.response.FileVersionInfo;

import java.io.File;
import java.util.List;

public interface IShowVersionFileView extends IView {
    void loadData(List<FileVersionInfo> fileVersionInfoList);

    void toTransportActivity();

    void toShowFileActivity(File cacheFile);
}
