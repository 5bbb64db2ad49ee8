package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.app.Activity;

import com.welravio.csi_ecs.bean.FileFolderInfo;

/**
 * 下载文件接口
 */
public interface IFileDownloadPresenter {

    /**
     * 根据回退键选择   是否退出当前下载界面
     */
    void backPress();

    /**
     * 下载文件
     */
    void downloadFile(Activity activity, FileFolderInfo fileFolderInfo);


}
