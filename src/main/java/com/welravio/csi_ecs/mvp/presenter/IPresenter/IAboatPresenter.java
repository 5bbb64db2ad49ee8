package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.VersionInfo;

/**
 * Contract for update checks and server client info; sureUpgrade receives the chosen version and a
 * notification title.
 */
public interface IAboatPresenter {
    void checkUpdate();

    void sureUpgrade(VersionInfo versionInfo, String notifyTitle);

    void getServerClientInfo();
}
