/*
 * Declares what the shared-with-others screen receives: the ShareInfo list to show and, through
 * setsShareWithSbInfo, an int count of entries.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;
import com.welravio.netModules.SDK.response.ShareInfo;

import java.util.List;

/**
 * 显示共享给他人
 */

public interface IShareWithSbView extends IView {
    void loadData(List<ShareInfo> shareInfoList);

    void setsShareWithSbInfo(int size);
}
