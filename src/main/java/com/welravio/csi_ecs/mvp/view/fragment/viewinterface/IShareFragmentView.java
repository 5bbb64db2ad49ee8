/*
 * Declares the view calls for the shared-items screen, which holds two kinds of rows. loadData
 * fills FileFolderInfo entries and loadReceiveShareData fills ShareFile entries. Breadcrumb,
 * multi-select, sort and select-all calls change what is shown. Delete, data-use and download
 * prompts take ShareFile values, while the version and target screens take FileFolderInfo. Each
 * row type has its own clear-selection call.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;
import com.welravio.netModules.SDK.response.ShareFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 共享条目Fragment
 */

public interface IShareFragmentView extends IView {
    //添加面包屑
    void addCrumbsView(FileFolderInfo fileFolderInfo);

    //清空面包屑集合
    void clearCrumbsView();

    //移除当前界面上所有面包屑
    void removeCrumbsView();

    //设置AdapterMulti状态
    void setAdapterMultiMode(boolean multiMode);

    //设置2AdapterMulti状态
    void set2AdapterMultiMode(boolean multiMode);

    //设置文件夹Item多选模式
    void setItemMultiMode(boolean multiMode);

    // 设置多选模式(选中单个条目)
    void setSelectedCount();

    //设置多选模式下现在显示的Fragment视图
    void setBottomMultiFragment(boolean isMultiMode);

    //初始化多选模式下的标题
    void setMultiTitle(boolean isMultiMode);

    //移到正常模式
    void setTopIsMenu(boolean showMenu);

    //删除集合中的所有选项
    void deleteShare();

    //选中集合中的所有选项
    void selectedAll();

    //复制移到我的空间
    void shareCopyMoveToMySpace();

    // 显示多选模式中，更多弹窗
    void showMorePopWindow(View view);

    void showDeleteDialog(List<ShareFile> delete);

    void showUseDataFlowDialog(ShareFile headInfo);

    void dismissRefresh();

    void dismissLoadMore();

    /**
     * This result callback names the single ShareFile whose share relation was removed, so the
     * view can drop that row.
     */
    void deleteShareShipSuccess(ShareFile shareFile);

    /**
     * Returns the selected folder rows as an ArrayList, the same type toTargetActivity accepts.
     */
    ArrayList<FileFolderInfo> getSelectFileFolderInfoData();

    void toDownloadActivity(ShareFile headInfo);

    void loadData(List<FileFolderInfo> shareFileFolderInfoList);

    void loadReceiveShareData(List<ShareFile> shareFiles);

    void cleanFileFolderAdapterSelected();

    void cleanShareFileAdapterSelected();

    void toTargetActivity(ArrayList<FileFolderInfo> fileFolderInfo);

    void toShowFileActivity(File file);

    void sortFile(String sortField, String order);

    void toShowFileVersionActivity(FileFolderInfo headInfo);
}
