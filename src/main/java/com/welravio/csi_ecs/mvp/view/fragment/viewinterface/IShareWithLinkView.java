package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.util.List;

/**
 * 显示共享给链接Fragment
 */

public interface IShareWithLinkView extends IView {
    void showDeleteLinkDialog(LinkInfo linkInfo);

    void deleteLink(LinkInfo linkInfo);

    void loadData(List<LinkInfo> fileFolderDataList);

    /**
     * backIsDeleteLink is a boxed Boolean, so an implementation that unboxes it must handle null.
     */
    void toLinkEditorActivity(LinkInfo linkInfo, FileFolderInfo fileFolderInfo, Boolean backIsDeleteLink);
}
