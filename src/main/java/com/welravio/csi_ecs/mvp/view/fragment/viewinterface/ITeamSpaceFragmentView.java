package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import android.app.Activity;
import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceFile;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 团队空间页面视图层
 */
public interface ITeamSpaceFragmentView extends IView {

    //添加面包屑
    void addCrumbsView(TeamSpaceFile teamSpaceFile);

    //移除当前界面上所有面包屑
    void removeCrumbsView();

    //清空面包屑集合
    void clearCrumbsView();

    //填充团队空间数据
    void fillTeamData(List<TeamSpaceInfo> teamSpaceInfos);

    //填充当前团队空间目录数据
    void fillFileDataSource(TeamSpaceFile teamSpaceFile);

    //设置顶部按钮状态
    void setTopIsMenu(boolean showCreateMenu);

    //显示当前展示的团队空间列表
    void showTeamSpaceList(int position, int scrollOffset);

    //显示文件列表
    void showFileList();

    //显示团队空间管理对话框
    void showManageTeamSpaceDialog(TeamSpaceInfo mCurrentTeamSpace);

    //显示警告对话框
    void showWarningDialog(String text, Warning warning);

    //隐藏警告对话框
    void dismissWarningDialog();

    //设置全选区域文字
    void setSelectedAllText(int textResId);

    //启用或禁用刷新和加载更多
    void setEnableRefreshAndLoadmore(boolean enable);

    //设置选中文件（夹）数量
    void setSelectedCount(int count);

    //关闭FloatingActionButton
    void closeFloatingActionButton();

    //展示FloatingActionButton
    void openFloatingActionButton();

    //获取实际上下文
    Activity getActivity();

    //切换到多选模式
    void toMultiSelectState();

    //切换到正常模式
    void toNormalState();

    //进入添加团队空间页面
    void toCreateTeamSpaceActivity();

    //进入查看团队空间详情页面
    void toTeamSpaceDetailsActivity(TeamSpaceInfo mCurrentTeamSpace);

    //添加文件或文件夹
    void addFileFolder(FileFolderInfo fileFolderInfo);

    //关闭团队空间管理对话框
    void dismissManageTeamSpaceDialog();

    //删除文件或文件夹
    void deleteFileFolder(FileFolderInfo delete);

    //重命名文件或文件夹
    void renameFileFolder(FileFolderInfo rename);

    //获取团队空间列表的适配器
    TeamSpaceAdapter getTeamSpaceAdapter();

    //获取文件列表的适配器
    TeamSpaceFileAdapter getTeamSpaceFileAdapter();

    //关闭上拉加载弹窗
    void dismissLoadMore();

    //关闭下拉刷新弹窗
    void dismissRefresh();

    //显示上传文件的dialog
    void showUploadDialog(boolean showWeChat);

    //进入选择图片的界面
    void toPhotoSelectActivity();

    //进入选择本地文件的界面
    void toLocalFileActivity(long ownerId, long folderId);

    //移除正在显示的对话框和PopupWindow
    void dismissDialogAndPopupWindow();

    //展示创建文件夹的对话框
    void showCreateFolderDialog();

    //显示更多选项时的PopupWindow
    void showPopWindow(View view);

    //显示更多选项时PopupWindow
    void showMorePopWindow(View view, ArrayList<FileFolderInfo> fileFolderInfos, long spaceId);

    //显示移动或复制文件文件夹的界面
    void toMoveFileActivity(ArrayList<FileFolderInfo> multiSelectList, String operationType, long ownerId, String fileOrTeam);

    //显示使用流量的提示对话框
    void showUseDataFlowDialog(ArrayList<FileFolderInfo> multiSelectList);

    //显示重命名的对话框
    void showRenameDialog(FileFolderInfo rename);

    //跳转到更换管理员的界面
    void toChangeAdminActivity(TeamSpaceInfo mCurrentTeamSpace);

    //跳转到管理团队成员页面
    void toManageTeamSpaceMembersActivity(TeamSpaceInfo mCurrentTeamSpace);

    /**
     * The download, share and version screens all take one FileFolderInfo. Multi-select work goes
     * through the ArrayList-based calls above instead. The ownerId given to the move screen is a
     * long here; IMultiOperationFragmentView passes no owner id.
     */
    void toDownloadActivity(FileFolderInfo headInfo);

    void toShareFileActivity(FileFolderInfo headInfo);

    void toVersionFileShowActivity(FileFolderInfo headInfo);

    /**
     * Carries the team space id, while the file list's toSearchActivity takes none. The search
     * screen therefore learns which space it was opened from.
     */
    void toSearchActivity(long spaceId);

    /**
     * Takes a java.io.File, a local path, rather than a server-side FileFolderInfo.
     */
    void toShowFileActivity(File file);
}
