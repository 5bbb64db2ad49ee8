package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;

import java.util.ArrayList;

/**
 * Contract for the search screen; search is scoped by ownerId, and createFolder also needs the
 * owner id.
 */
public interface ISearchFileActivityPresenter {
    /**
     * 搜索
     * @param ownerId
     * @param keyword
     */
    void search(long ownerId, String keyword);

    /**
     * 打开文件
     * @param fileFolderInfo
     */
    void openFile(FileFolderInfo fileFolderInfo);

    /**
     * 点击打开文件夹   发送数据给主活动
     * @param fileFolderInfo
     */
    void openFolder(FileFolderInfo fileFolderInfo);

    /**
     * clear模式 按下新建文件夹
     */
    void showCreateFolderDialog();

    /**
     * 按下上传按钮  切换资源显示   显示底部导航
     */
    void fileFloatBt();


    /**
     * 上拉刷新   刷新当前数据
     */
    void refresh();

    /**
     * 返回键处理
     */
    boolean onBackPressed();
    /**
     * 跳转到本地文件
     */
    void toLocalFileActivity();
    /**
     * 跳转到手机相册
     */
    void toPhotoSelectActivity();
    /**
     * 选择文件上传
     */
    void showUploadDialog();
    /**
     * 弹出菜单
     */
    void showUploadDialogMenu();

    /**
     * Uploads the chosen images; unlike the file fragment version, no activity is passed.
     */
    void uploadImages(ArrayList<Image> imagePath);

    void uploadImageFile(String imgPath);
    /**
     * 创建文件夹
     */
    void createFolder(long ownerId, String folderName);

    void itemMenuDeleteFileFolder(FileFolderInfo fileFolderInfo);

    void confirmDeleteOperation(FileFolderInfo fileFolderInfo);

    void itemMenuShareFile(FileFolderInfo fileFolderInfo);

    void continueDataFlowDownload(FileFolderInfo fileFolderInfo);
}
