/*
 * Declares operations on a selection of files and folders: bottom-bar share, delete, rename,
 * download, move or copy, move to a team space and version, plus a more menu. It also declares a
 * rename that takes a new name and a confirmed delete that takes a list of items.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Download, move, more-menu and continueDataFlowDownload require an ArrayList, while the other
 * selection methods accept any List. Callers holding another List type must copy it into an
 * ArrayList before calling those four. The bottom-bar and menu actions receive a View along with
 * the selection.
 */
public interface IMultiOperationFragmentPresenter {
    /**
     *  清除  重命名
     */
   void renameFile(FileFolderInfo fileFolderInfo, String newName);

   /**
    * 删除文件   清除
    */
   void confirmDeleteOperation(List<FileFolderInfo> datas);

    /**
     * 底部导航栏 分享
     */
    void multiShareFileOperation(View view, List<FileFolderInfo> selectedItems);

    /**
     * 底部导航栏 删除
     */
    void multiDeleteFileOperation(View view, List<FileFolderInfo> selectedItems);

    /**
     * 底部导航栏 重命名
     */
    void multiRenameOperation(View view, List<FileFolderInfo> selectedItems);

    /**
     * 展示更多菜单
     */
    void showMorePopWindow(View view, ArrayList<FileFolderInfo> selectedItems);

    /**
     * 底部导航栏 下载
     */
    void multiDownloadFileOperation(View view, ArrayList<FileFolderInfo> selectedItems);

    /**
     * 底部导航栏  移动、复制
     */
    void multiMoveOperation(View view, ArrayList<FileFolderInfo> selectedItems);

    /**
     * 底部导航栏  移动、复制  到团队空间
     */
    void multiMoveToTeamSpaceOperation(View view, ArrayList<FileFolderInfo> selectedItems);

    /**
     * 底部导航栏   版本
     */
    void multiVersionOperation(View view, List<FileFolderInfo> selectedItems);

    /**
     * 清除  下载应用到文件
     * @param selectedItems
     */
    void continueDataFlowDownload(ArrayList<FileFolderInfo> selectedItems);
}
