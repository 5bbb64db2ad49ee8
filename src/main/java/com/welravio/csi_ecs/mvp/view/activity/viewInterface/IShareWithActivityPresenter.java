/*
 * A presenter contract, outside IView, that creates a link for one file.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;

public interface IShareWithActivityPresenter {
    void createLink(FileFolderInfo fileFolderInfo);
}
