/*
 * Declares callbacks for managing team space members, switching between a members list and a
 * contacts list, and exposing a separate adapter for each list to the presenter. It also covers
 * the warning and change-role dialogs, a commit button that can be shown or hidden, and access to
 * the search input and to the TeamSpaceInfo being edited.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceContactsAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceMemberAdapter;

import java.util.List;

public interface IManageTeamSpaceMembersView extends IView {
    void fillMembersData(List<TeamSpaceMemberInfo> membersInfoList);

    void fillContactsData(List<UserGroupInfo> membersInfoList);

    TeamSpaceInfo getTeamSpaceInfo();

    void finishActivity();

    void showContacts();

    void showMembers();

    void hideSoftInput();

    TeamSpaceMemberAdapter getMemberAdapter();

    TeamSpaceContactsAdapter getContactsAdapter();

    void showWarningDialog(String title, Warning warning);

    void dismissWarningDialog();

    void dismissChangeRoleDialog();

    /**
     * person is the member whose role the dialog changes.
     */
    void showChangeRoleDialog(String title, TeamSpaceMemberInfo person);

    void showCommitButton();

    void dismissCommitButton();

    void clearUserInput();

    void onLoading();

    String getUserInput();
}
