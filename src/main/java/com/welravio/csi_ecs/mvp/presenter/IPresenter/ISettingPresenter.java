/*
 * Declares a single presenter method that takes no arguments and returns nothing.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

public interface ISettingPresenter {

    /**
     * 清除缓存
     */
    void showClaerCacheDialog();
}
