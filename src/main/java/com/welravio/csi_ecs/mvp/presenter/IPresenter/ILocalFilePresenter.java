package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.LocalFile;
import com.welravio.csi_ecs.mvp.view.activity.LocalFileActivity;

import java.io.File;

/**
 * Contract for browsing local files; itemClick takes a File while selected takes a LocalFile.
 */
public interface ILocalFilePresenter {

     /**
     * 按下该文件夹
     * @param localFile
     */
    void itemClick(File localFile);

    /**
     * 长点击  弹出菜单
     * @param localFile
     */
    void itemLongClick(File localFile);

    /**
     *  物理按键  向前
     */
    boolean backPressed();


    /**
     * 选中文件项
     * @param localFile
     */
    void selected(LocalFile localFile, boolean isChecked);

    /**
     * 获取文件根位置
     */
    void getRootPath();

    /**
     * 按下完成按钮  上传文件并跳转到主页
     */
    void uploadFile(LocalFileActivity activity);

}
