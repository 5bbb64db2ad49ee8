/*
 * Declares contact-search callbacks: loading UserGroupInfo results, ending load-more, a waiting
 * dialog, an empty-state flag, marking a user as selected, and finishing with a result code.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.UserGroupInfo;

import java.util.List;

public interface ISearchContactsActivityView extends IView {
    void loadContacts(List<UserGroupInfo> userGroupInfoList);

    void dissmissLoadmore();

    void showWaitingDialog();

    void disMissWaitingDialog();

    void setResult(int resultCode);

    void finish();

    void cleanFocusSearchView();

    void showNull(boolean isNull);

    void setUserSelectedStatus(UserGroupInfo userGroupInfo);
}
