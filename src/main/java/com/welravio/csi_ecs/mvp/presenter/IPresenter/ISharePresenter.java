/*
 * Declares the received-share screen's operations: loading, sorting by name, sharer, time or size,
 * selection and multi-select, breadcrumb navigation, and copying, downloading and deleting. Items
 * appear both as ShareFile and as FileFolderInfo, so selected is overloaded for each type. Several
 * getters return the current selection as an ArrayList.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.content.Intent;
import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.ArrayList;
import java.util.List;

public interface ISharePresenter {
    void loadReceivedShare();

    /**
     * Each sort method takes a method string, which the implementation interprets.
     */
    void sortByName(String method);

    void sortBySharer(String method);

    void sortByTime(String method);

    void sortBySize(String method);

    void  setIsRead(ShareFile shareFile, boolean isRead);

    void selected(FileFolderInfo fileFolderInfo, boolean isChecked);

    void itemLongClick(View view, FileFolderInfo fileFolderInfo);

    void setMultiSelectState(boolean state);

    void crumbsShareReceive();

    void crumbsItemClick(View view, FileFolderInfo fileFolderInfo,int position);

    /**
     * Returns a boxed Boolean rather than a primitive, so a caller that unboxes the result depends
     * on it not being null.
     */
    Boolean onBackStackFile();

    /**
     * Identifies the item by its position and carries a show flag, rather than passing the item
     * itself.
     */
    void onShareRootItemLongClick(View inflate, int position, boolean isShow);

    void showMorePopupWindowMenu(View inflate);

    void multiSelectAll();

    void copyShareFileToMySpace();

    void continueDataFlowDownload(ShareFile shareFile);


    void cleanAllSelected();

    ArrayList<ShareFile> getSelectedShareFile();

    void showDeleteDialog();

    void deleteSelectedItem();

    /**
     * Takes the list of ShareFile items to delete, whose element type matches what
     * getSelectedShareFile returns.
     */
    void confirmDeleteOperation(List<ShareFile> selectedShareFile);

    /**
     * Overload of selected for ShareFile items, alongside the FileFolderInfo variant declared
     * earlier.
     */
    void selected(ShareFile shareFile, boolean isChecked);

    void openReceiveShareFolder(final ShareFile fileFolderInfo);

    ArrayList<FileFolderInfo> getSelectedFileFolder();

    void copyMoveSelectedItem();

    /**
     * activityResult
     */
    void activityResult(int requestCode, int resultCode, Intent data);

    ArrayList<FileFolderInfo> getSelectedShareFile2FileFolder();

}
