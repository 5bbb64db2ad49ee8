/*
 * Declares share-screen callbacks that open the link editor for a file and its link, or open
 * contact search.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.LinkInfo;

public interface IShareWithActivityView extends IView {
    void toLinkEditorActivity(FileFolderInfo fileFolderInfo, LinkInfo linkInfo);

    void toSearchContactsActivity();
}
