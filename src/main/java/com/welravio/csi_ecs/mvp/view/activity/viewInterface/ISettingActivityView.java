/*
 * Declares settings callbacks: album backup routes, language and cache dialogs, a cache size shown
 * as a string, an unregister dialog, a login route, and dialog dismissal.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface ISettingActivityView extends IView {
    void toBackupAlbumsActivity();

    void toProgressAlbumActivity();

    void showLanguageDialog();

    void setAppLanguage(String language);

    void showClearCacheDialog();

    void toLoginActivity();

    void showUnregisterDialog();

    void showCacheSize(String cacheSize);

    void dismissDialog();
}
