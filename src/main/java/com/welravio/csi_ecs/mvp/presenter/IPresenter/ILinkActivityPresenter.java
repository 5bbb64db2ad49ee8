/*
 * Declares the link screen's operations: listing a file's share links, then adding, changing,
 * copying, deleting or sharing one. Every action except listing also receives a View, and only
 * add, change and share carry the FileFolderInfo.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.LinkInfo;

public interface ILinkActivityPresenter {

    /**
     * 加载文件共享链接
     * @param fileFolderInfo
     */
    void listLinkInfo(FileFolderInfo fileFolderInfo);

    void addLink(View view, FileFolderInfo fileFolderInfo);

    void changeLink(View view, FileFolderInfo fileFolderInfo, LinkInfo linkInfo);

    void copyLinkUrl(View view, LinkInfo linkInfo);

    void deleteLink(View view, LinkInfo linkInfo);

    void shareLink(View view, FileFolderInfo fileFolderInfo, LinkInfo linkInfo);
}
