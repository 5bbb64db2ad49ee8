/*
 * Declares the settings presenter contract: opening album backup, unregistering the account in two
 * steps (ask, then commit or dismiss), showing and clearing the cache size, and setting the
 * data-network prompt, auto login and language.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.content.Context;

interface ISettingPresenter {
    //进入相册备份界面
    void toBackupAlbumsActivity();

    //注销当前账号
    void unregistered();

    //进行注销
    void commitUnregister();

    //取消注销的对话框
    void dismissDialog();

    //清除应用缓存
    void clearCache(Context context);

    //显示缓存大小
    void setShowCacheSize(Context context);

    //弹出清除缓存的对话框
    void showClearCacheDialog();

    //设置流量访问
    void setWifiPrompt(boolean isWifiPrompt);

    //设置自动登录
    void setAutoLogin(boolean isAutoLogin);

    /**
     * 设置语言
     */
    void setLanguage();
}
