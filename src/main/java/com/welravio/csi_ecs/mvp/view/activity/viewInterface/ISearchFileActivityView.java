/*
 * Declares file-search callbacks that list FileFolderInfo results and end refresh or load-more,
 * then let the presenter run item actions: delete, download, share, open a cached File, and the
 * folder creation and upload dialogs. Opening local files for upload passes an ownerId and a
 * parentId for the target folder.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;

import java.io.File;
import java.util.List;

public interface ISearchFileActivityView extends IView {
    void loadData(List<FileFolderInfo> fileFolderInfoList);

    void dismissLoadmore();

    void dismissRefresh();

    void showNull(boolean isNull);

    void startFloatAnimal();

    /**
     * Takes an int visibility value, not a boolean.
     */
    void setFloatButtonVisible(int visibility);

    void setSearchFileBackVisible(int visibility);

    void showCreateFolderDialog();

    void showUploadFileDialog();

    void toPhotoSelectActivity();

    void toLocalFileActivity(long ownerId, long parentId);

    void deleteFolderSuccess(FileFolderInfo itemFolder);

    void deleteFileSuccess(FileFolderInfo itemFile);

    void showUseDataFlowDialog(FileFolderInfo itemFile);

    void toShowFileActivity(File cacheFile);

    void showDeleteDialog(FileFolderInfo itemFile);

    void showUploadDialog(boolean showWeChat);

    void toDownloadActivity(FileFolderInfo itemFile);

    void toShareFileActivity(FileFolderInfo itemFile);

    void refreshCreateFolderData(FileFolderInfo addFolder);
}
