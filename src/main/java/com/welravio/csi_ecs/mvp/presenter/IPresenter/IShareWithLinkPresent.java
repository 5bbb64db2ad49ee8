/*
 * Declares link operations for an item addressed by its id and owner id: listing its links, then
 * deleting, sharing, copying or changing one LinkInfo. It also declares a delete confirmation that
 * takes no View.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.LinkInfo;

public interface IShareWithLinkPresent {
    void ListLinkInfo(long itemId, long owerId);

    void deleteLink(View view, LinkInfo linkInfo);

    void shareLink(View view, LinkInfo linkInfo);

    void copyLinkUrl(View view, LinkInfo linkInfo);

    void changeLink(View view, LinkInfo linkInfo, FileFolderInfo fileFolderInfo);

    void confirmDeleteLinkOperation(LinkInfo linkInfo);
}
