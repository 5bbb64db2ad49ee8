package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.content.Intent;
import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.TeamSpaceFile;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.UploadSuccess;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Contract for team space browsing: navigation through a file stack, selection, dialogs, uploads
 * and admin screens.
 */
public interface ITeamSpacePresenter {
    /**
     * 上传成功刷新数据
     * @param uploadSuccess
     */
    void uploadSuccess(UploadSuccess uploadSuccess);

    /**
     * 跳转文件分享界面
     * @param data
     */
    void toShareFileActivity(FileFolderInfo data);

    /**
     * 显示 提醒框  选择取消
     * @param data
     */
    void showWarningDialog(Warning data);

    /**
     * 关闭提醒框
     */
    void dismissWarningDialog();

    /**
     * 移交管理员
     * @param data
     */
    void toChangeAdminActivity(TeamSpaceInfo data);

    /**
     * 底部显示 右下角弹出菜单
     * @param v
     */
    void showPopupWindowMenu(View v);

    /**
     * 关闭管理团队对话框
     */
    void dismissManageTeamSpaceDialog();

    /**
     * 重命名
     * @param fileFolderInfo
     * @param newName
     */
    void renameFile(FileFolderInfo fileFolderInfo, String newName);

    /**
     * 清除  下载应用到文件
     * @param selectedFileFolder
     */
    void continueDataFlowDownload(ArrayList<FileFolderInfo> selectedFileFolder);

    /**
     * 成员管理
     * @param data
     */
    void toManageTeamSpaceMembersActivity(TeamSpaceInfo data);

    /**
     *进入团队空间详情
     */
    void toTeamSpaceDetailsActivity(TeamSpaceInfo fileFolderInfo);

    /**
     * 跳转创建团队空间界面
     */
    void toCreateTeamSpaceActivity();

    /**
     * 跳转版本文件界面
     */
    void toVersionFileShowActivity();

    /**
     * 创建文件夹
     * @param folderName
     */
    void createFolder(String folderName);

    /**
     * 面包屑点击团队空间
     */
    void crumbsTeamSpace();

    /**
     * 面包屑点选
     * @param v
     * @param data
     * @param position
     */
    void crumbsItemClick(View v,TeamSpaceFile data,int position);

    /**
     * 长按 选择模式
     * @param position
     */
    void itemLongClick(int position);

    /**
     * 选中选择项
     * @param isSelected
     */
    void selected(FileFolderInfo cloudFile, boolean isSelected);

    /**
     * Handles the bottom-bar action picked through the given View.
     */
    void bottomOperation(View v);

    /**
     * Runs the action behind a warning once it is confirmed; pairs with showWarningDialog.
     */
    void confirmTheOperation(Warning data);

    /**
     * Returns the TeamSpaceFile stack of the current path.
     */
    Stack<TeamSpaceFile> getFileStack();

    /**
     * Closes every dialog at once, not only the warning or manage dialogs.
     */
    void dismissAllDialog();

    /**
     * Receives activity results passed on by the host.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 记录列表滚动位置
     */
    void recordScrollPosition(int firstVisiblePosition, int top);

    /**
     * 点击团队空间   选中项开启项目
     * @param position
     */
    void itemClick(int  position);

    /**
     * 返回回调
     */
    boolean onBackPressed();

    /**
     * 按下全选
     */
    void selectAll();

    /**
     * 刷新page获取数据
     */
    void refreshTeamSpaceData();

    /**
     * 跳转到上传页面
     */
    void toLocalFileActivity();

    /**
     * 手机相册上传
     */
    void toPhotoSelectActivity();

    /**
     * 显示重命名对话框
     */
    void showRenameDialog();
    /**
     * 团队空间
     * 简单图片上传
     * @param imgPath
     */
    void uploadImageFile(String imgPath);

    /**
     * 团队空间
     * 图片上传
     * @param paths
     */
    void uploadImages(ArrayList<Image> paths);
    /**
     * 显示创建文件
     */
    void showCreateFolderDialog();

    /**
     * 跳转查找界面
     */
    void toSearchActivity();

    /**
     * 显示上传弹框
     */
    void showUploadDialog();

    /**
     * Called when a download finishes.
     */
    void downloadSuccess(DownloadSuccess event);



}
