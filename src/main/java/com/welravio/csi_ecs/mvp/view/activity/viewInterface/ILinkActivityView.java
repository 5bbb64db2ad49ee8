/*
 * Declares link-list callbacks: filling the list with LinkInfo items, opening an editor for one
 * link of a file, and removing one link.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.util.List;

public interface ILinkActivityView extends IView {
    void loadData(List<LinkInfo> linkInfoList);

    void toLinkEditor(FileFolderInfo fileFolderInfo, LinkInfo linkInfo, boolean hasEncode);

    void deleteLinkData(LinkInfo linkInfo);
}
