/*
 * Declares main-screen callbacks: the upgrade prompt, side-menu user details, the head icon,
 * opening user info, and notifications for the new apk download.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;

public interface IMainActivityView extends IView {
    /**
     * 显示有新版本的弹出框
     */
    void showUpgradeDialog(VersionInfo versionInfo);

    /**
     * Name, account, email and transfer count arrive in one call.
     */
    void setMenuUserInfoAndTransCount(String nickName, String account, String email, int transCount);

    /**
     * Takes no argument, unlike the menu text setter, so the implementer must find the icon source
     * itself.
     */
    void setUserHeadIcon();

    void toMenuUserInfoActivity(UserInfo userInfo);

    /**
     * 通知栏展示更新进程
     */
    void showNotify(int notifyId, String contentTitle, int intProgress);

    /**
     * 取消通知栏
     */
    void cancelNotify(int notifyId);

    /**
     * 下载新版本apk成功
     */
    void downloadApkSuccess(String apkPath);

    /**
     * Signals that the user head image has finished downloading, and unlike downloadApkSuccess it
     * carries no path.
     */
    void downloadUserHeadSuccess();
}
