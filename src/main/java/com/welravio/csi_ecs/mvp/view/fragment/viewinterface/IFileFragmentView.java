/*
 * Declares what a presenter may ask of the personal file list screen. This covers breadcrumb
 * navigation, loading and sorting the list, and multi-select state and counts. It also covers
 * dialogs for delete, rename, upload, folder creation and mobile-data warnings, and jumps to the
 * local file, download, share, photo, search and file viewer screens. Result callbacks such as
 * deleteFileSuccess, refreshCreateFolderData and refreshReNameData let the view update its list in
 * place instead of reloading.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

import java.io.File;
import java.util.List;

public interface IFileFragmentView extends IView {
    //添加面包屑
    void addCrumbsView(FileFolderInfo transportCrumbs);

    //移除当前界面上所有面包屑
    void removeCrumbsView();

    //清空面包屑集合
    void clearCrumbsView();

    //显示当前数据集合中所有的数据
    void loadData(List<FileFolderInfo> fileFolderDataList);

    //选中集合中的所有选项
    void selectedAll();

    //显示删除选中数据的dialog
    void showDeleteDialog(FileFolderInfo delete);

    //取消全选
    void cleanSelectedAll();

    //设置选中的文件（夹）数量
    void setSelectedCount(int selectedFileCount);

    //显示popupwindow
    void showPopWindow(View view);

    //关闭对话框和PopWindow
    void dismissDialogAndPopupWindow();

    //设置多选模式（选中单个条目）
    void setMultiSelectText(int textResId);

    //初始化多选模式下的标题
    void setMultiTitle(boolean isMulti);

    //进入多选模式
    void setMultiMode();

    //设置多选模式下现在显示的Fragment视图
    void setBottomMultiFragment(boolean isMultiMode);

    void showRenameFileDialog(FileFolderInfo rename);

    void dismissLoadMore();

    void deleteFileSuccess(FileFolderInfo headInfo);

    void setTopIsMenu(boolean showMenu);

    /**
     * The two ids are separate longs, as in the team space view.
     */
    void toLocalFileActivity(long spaceId, long parentId);

    void toDownloadActivity(FileFolderInfo headInfo);

    void showUseDataFlowDialog(FileFolderInfo headInfo);

    void refreshCreateFolderData(FileFolderInfo newFolder);

    void deleteFolderSuccess(FileFolderInfo headInfo);

    void dismissRefresh();

    /**
     * Two FileFolderInfo values are passed, so an implementation can match one against its list
     * and apply the other.
     */
    void refreshReNameData(FileFolderInfo data, FileFolderInfo info);


    void startFloatAnimal();

    void toShareFileActivity(FileFolderInfo headInfo);

    /**
     * Unlike the other members, this one hands data back: the list the view currently holds, for
     * the presenter to read.
     */
    List<FileFolderInfo> getAllData();

    //显示上传文件的dialog
    void showUploadDialog(boolean showWeChat);

    void toPhotoSelectActivity();

    void toShowFileActivity(File file);

    void showCreateFolderDialog();

    /**
     * The sort field and order arrive as plain strings and are passed straight to the view.
     */
    void sortFile(String sortField, String order);

    void toSearchActivity();


}
