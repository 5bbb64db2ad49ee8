/*
 * Declares callbacks for creating a team space: reading the user's text and enabling the commit
 * control.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface ICreateTeamSpaceView extends IView {
    void setCommitTvClickStatus(boolean isClickable);

    String getUserInput();

    void finishActivity();

    void returnLastActivity();
}
