/*
 * Declares callbacks for a screen that lists team space members, opens and closes a warning
 * dialog, and returns a TeamSpaceInfo as its result.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.Warning;

import java.util.List;

public interface IChangeAdminView extends IView {
    /**
     * The list holds team space members, not team spaces.
     */
    void fillData(List<TeamSpaceMemberInfo> memberInfoList);

    void finishActivity();

    void showWarningDialog(String title, Warning warning);

    void dismissWarningDialog();

    void returnData(TeamSpaceInfo teamSpaceInfo);
}
