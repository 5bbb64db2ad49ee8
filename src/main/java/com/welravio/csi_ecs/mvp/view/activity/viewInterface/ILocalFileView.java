/*
 * Declares local-file picker callbacks: listing LocalFile entries, supplying the owner and parent
 * ids for an upload target, and showing or cancelling upload notifications by notifyId.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.LocalFile;

import java.util.List;

public interface ILocalFileView extends IView {
    void loadData(List<LocalFile> localFileList);

    /**
     * 获取上传目录的所属所属id
     *
     * @return 返回所属id
     */
    long getUploadOwnerId();

    /**
     * 获取上传目录的父文件夹的id
     *
     * @return 返回父文件夹的id
     */
    long getUploadParentId();

    /**
     * 通知栏展示上传进程
     */
    void showUploadNotify(int notifyId, String contentTitle, int intProgress, String notificatonTitle);

    /**
     * 取消通知栏
     */
    void cancelUploadNotify(int notifyId);

    void setLeftText(String leftText);
}
