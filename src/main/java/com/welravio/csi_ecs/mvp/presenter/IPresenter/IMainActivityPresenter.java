/*
 * Declares the main screen's user-info, head-icon and version operations. Only getUserInfoFromDao
 * returns a value; the server fetch and the version check return nothing.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;

public interface IMainActivityPresenter {

    /**
     * 设置侧边栏中基本信息
     */
    void setMenuUserInfo();

    /**
     *  侧边菜单用户信息
     */
    void menuUserInfo();

    /**
     * 从本地获取用户信息
     * @return
     */
    UserInfo getUserInfoFromDao();

    /**
     * 从服务器获取用户信息
     */
    void getUserInfoFromServer();

    /**
     * 设置用户头像
    */
    void setUserHeadIcon();

    /**
     * 获取用户头像
     */
    void getUserHeadIcon();

    /**
     * 检测版本信息
     */
    void checkVersion();

    /**
     * Takes the same arguments as sureUpgrade in IAboatPresenter.
     */
    void sureUpgrade(VersionInfo versionInfo, String notifyTitle);
}
