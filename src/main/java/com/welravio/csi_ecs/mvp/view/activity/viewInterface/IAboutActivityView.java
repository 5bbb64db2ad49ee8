/*
 * Declares the about-screen callbacks that a presenter uses during an update: the upgrade prompt,
 * notification progress keyed by notifyId, and the path of the finished apk.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.VersionInfo;

public interface IAboutActivityView extends IView {
    /**
     * 设置更新信息按钮的可视类型
     */
    void setUpdateMessageVisible(int visiable);

    /**
     * 通知栏展示更新进程
     */
    void showNotify(int notifyId, String contentTitle, int intProgress);

    /**
     * 取消通知栏
     */
    void cancelNotify(int notifyId);

    void downloadApkSuccess(String apkPath);

    void showUpgradeDialog(VersionInfo versionInfo);
}
