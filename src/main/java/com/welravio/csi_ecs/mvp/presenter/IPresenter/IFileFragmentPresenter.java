package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.UploadSuccess;

import java.util.ArrayList;

/**
 * Contract for the file list fragment: selection, opening, breadcrumbs, uploads, the clear-mode
 * dialogs and paging.
 */
public interface IFileFragmentPresenter {
    /**
     * 选择文件夹、文件
     * @param fileFolderInfo
     * @param isChecked
     */
    void selected(FileFolderInfo fileFolderInfo, boolean isChecked);

    /**
     * 长点击文件项
     * @param view
     * @param fileFolderInfo
     */
    void itemLongClick(View view, FileFolderInfo fileFolderInfo);

    /**
     * 点击打开文件
     * @param fileFolderInfo
     */
    void openFile(FileFolderInfo fileFolderInfo);

    /**
     * 点击打开文件夹
     * @param fileFolderInfo
     */
    void openFolder(FileFolderInfo fileFolderInfo);

    /**
     *  切换上传按钮资源
     */
    void fileFloatBt();

    /**
     * 展示弹出菜单
     * @param view
     */
    void showPopupWindowMenu(View view);

    /**
     * 面包屑事件处 理 点击个人空间
     */
    void crumbsPersonalSpace();

    /**
     * 面包屑点击事件
     * @param view
     * @param fileFolderInfo
     * @param position
     */
    void crumbsItemClick(View view, FileFolderInfo fileFolderInfo,int position);

    /**
     *  图片上传
     * @param paths
     */
    void uploadImages(FragmentActivity context,ArrayList<Image> paths);

    /**
     * 图片上传   测试类型
     * @param  imgPath
     */
    void uploadImageFile(String imgPath);

    /**
     * 跳转到本地文件
     */
    void toLocalFileActivity();

    /**
     * 跳转到手机相册
     */
    void toPhotoSelectActivity();
  /**
     *clear模式 按下新建文件夹
     */
    void showCreateFolderDialog();

   /**
     *clear模式 按下重命名
     */
    void showRenameFileDialog(FileFolderInfo fileFolderInfo);

    /**
     *clear模式 按下删除
     */
    void confirmDeleteOperation(FileFolderInfo fileFolderInfo);

    /**
     *clear模式 按下下载
     */
    void continueDataFlowDownload(FileFolderInfo fileFolderInfo);

        /**
     *复选模式 退出
     */
    void CancelMultiSelected();

    /**
     * 显示上传菜单
     */
    void showUploadDialogMenu();

    /**
     * 长点击删除文件夹
     */
    void itemMenuDeleteFileFolder(FileFolderInfo fileFolderInfo);

    /**
     * 长点击分享文件
     *  @param fileFolderInfo
     */
    void itemMenuShareFile(FileFolderInfo fileFolderInfo);

    /**
     * 下载成功
     * @param downloadSuccess
     */
    void downloadSuccess(DownloadSuccess downloadSuccess);

    /**
     * 活跃界面  刷新当前数据
     */
    void refresh();

    /**
     * 跳转搜索界面
     */
    void toSearchActivity();

    /**
     * 上拉加载  加载后续文件
     */
    void loadMore();

    /**
     * Lists the root folder, as opposed to loadMore, which loads later files.
     */
    void listRootFolder();

    /**
     * 刷新  上传成功后数据
     * @param uploadSuccess
     */
    void uploadSuccess(UploadSuccess uploadSuccess);

    /**
     * Creates a folder by name only; the search presenter's version also takes an owner id.
     */
    void createFolder(String folderName);

    void renameFile(FileFolderInfo fileFolderInfo, String newName);


    /**
     * Closes any open dialog and popup window together.
     */
    void dismissDialogAndPopupWindow();

    /**
     * Returns a boolean, unlike openFolder, so the caller can branch on the outcome.
     */
    boolean openParentFolder();
}
