/*
 * Declares share-setting operations on one FileFolderInfo: listing its ShareInfo entries, changing
 * one entry's role, and deleting one entry or all of them.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.ShareInfo;

public interface IShareWithSbPresenter {
    void deleteShareSet(FileFolderInfo fileFolderInfo, ShareInfo shareInfo);

    void deleteAllShareSet(FileFolderInfo fileFolderInfo);

    void changeShareRole(FileFolderInfo fileFolderInfo, ShareInfo shareInfo);

    void listShareInfo(FileFolderInfo fileFolderInfo);
}
