/*
 * Lets the presenter switch the main screen's three bottom tabs (team, file, share), with a select
 * call and a matching ...Ui call for each.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

/**
 * 主页面，底部三个fragment
 */

public interface IMainBottomFragmentView extends IView {
    void selectTeam();
    void selectTeamUi();
    void selectFile();
    void selectFileUi();
    void selectShare();
    void selectShareUi();
}
