/*
 * A fragment that shows either a list of team spaces or the files inside one team space, in a
 * single RecyclerView whose adapter is swapped between the two. Almost every user action goes
 * straight to a TeamSpacePresenter obtained as an instance bound to this view, and the presenter
 * calls back through the ITeamSpaceFragmentView methods to swap lists, open dialogs and popups,
 * change the title bar or start activities. The breadcrumb row draws the presenter's file stack
 * and only redraws when told. Four AnimatorSets move a floating action button menu, with the
 * isOpen and isContinuous flags linking them. The fragment and the presenter register on EventBus
 * in onCreateView, unregister in onDestroyView and toggle together in onHiddenChanged, and the
 * fragment receives upload and download success events and passes them to the presenter.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.TeamSpaceFile;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.UploadSuccess;
import com.welravio.csi_ecs.mvp.presenter.TeamSpacePresenter;
import com.welravio.csi_ecs.mvp.view.activity.ChangeAdminActivity;
import com.welravio.csi_ecs.mvp.view.activity.CreateTeamSpaceActivity;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.LocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.ManageTeamSpaceMembersActivity;
import com.welravio.csi_ecs.mvp.view.activity.MoveFileTargetActivity;
import com.welravio.csi_ecs.mvp.view.activity.PhotoSelectActivity;
import com.welravio.csi_ecs.mvp.view.activity.PreviewImgActivity;
import com.welravio.csi_ecs.mvp.view.activity.SearchFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShareWithActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.TeamSpaceDetailsActivity;
import com.welravio.csi_ecs.mvp.view.activity.VersionFileShowActivity;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceCrumbsAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceFileAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.ITeamSpaceFragmentView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PXUtil;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.CreateFolderDialog;
import com.welravio.csi_ecs.view.dialog.ManageTeamSpaceDialog;
import com.welravio.csi_ecs.view.dialog.RenameFileDialog;
import com.welravio.csi_ecs.view.dialog.SelectUploadFileDialog;
import com.welravio.csi_ecs.view.dialog.UseDataFlowDialog;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.csi_ecs.view.popupwindow.PopupWindowFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.constant.IntentConstant;

/**
 * Serves as the click listener for the title bar views and floating buttons, the refresh and
 * load-more listener for the SmartRefreshLayout, and the item click and long-click listener for
 * both list adapters. Each of these callbacks hands the event to the presenter.
 */
public class TeamSpaceFragment extends BaseFragment implements ITeamSpaceFragmentView, View.OnClickListener, OnRefreshLoadmoreListener, BaseRecycleViewAdapter.OnItemClickListen, BaseRecycleViewAdapter.OnItemLongClickListen {

    /** 团队空间适配器*/
    private TeamSpaceAdapter teamSpaceAdapter;
    /** 文件适配器*/
    private TeamSpaceFileAdapter teamSpaceFileAdapter;

    /** 顶部状态栏*/
    private View rl_normal_title,rl_create_team_space,rl_multi_select;
    /** 多选状态-全选txt*/
    private TextView multi_selected_number_tv,multi_title_select_all;
    /** file抬头*/
    private View ll_file_title;

    /**弹出的窗口视图*/
    private PopupWindow popupWindowMenu;
    /**
     * Unlike popupWindowMenu, which is built once and reused, this popup is built again on every
     * showMorePopWindow call so that it captures the current selection and team space id.
     */
    private PopupWindow bottomPopupWindowMenu;
    /**编辑和设置的弹出框*/
    private ManageTeamSpaceDialog manageTeamSpaceDialog;
    /** 文件夹创建弹框*/
    private CreateFolderDialog createFolderDialog;
    /** 重命名弹框*/
    private RenameFileDialog reNameDialog;
    /** 选择上传方式弹框*/
    private SelectUploadFileDialog selectUploadFileDialog;
    /** 使用流量下载弹框*/
    private UseDataFlowDialog useDataFlowDialog;
    /** 团队空间解散或退出警告弹窗*/
    private WarningDialog warningDialog;

    /** 面包屑rv*/
    private RecyclerView crumbsFilePathRecyclerView;
    /** 面包屑适配器*/
    private TeamSpaceCrumbsAdapter crumbsAdapter;

    /** 图标菜单-切换面板按钮*/
    private FloatingActionButton fab_upload_file,fab_create_folder,fab_switch;
    /** 左上角 图标菜单，后退按钮*/
    private View icMenuTop,icBackTop;
    /** 图标菜单，展开动画*/
    private AnimatorSet openFloatingButton;
    /** 图标菜单，关闭动画*/
    private AnimatorSet closeFloatingButton;
    /** 图标菜单，切换面板按钮显示*/
    private AnimatorSet showSwitch;
    /** 图标菜单，切换面板按钮隐藏*/
    private AnimatorSet dismissSwitch;
    /** 图标菜单是否打开状态*/
    private boolean isOpen;
    /** 在打开状态时，收起图标菜单*/
    private boolean isContinuous;

    /**底部多选回调接口监听*/
    private MultiTeamSpaceListen mainBottomMultiFragmentListen;

    /** 遮盖在recyclerView上的SmartRefreshLayout*/
    private SmartRefreshLayout refreshLayout;
    /** 列表recyclerView*/
    private RecyclerView recyclerView;

    /**presenter*/
    private TeamSpacePresenter presenter;

    /**是否是底部tab多选状态*/
    public interface MultiTeamSpaceListen{
        /**
         * Called with true from toMultiSelectState and with false from toNormalState. The field
         * holding the listener is used without a null check, so the host must call
         * setMainBottomMultiFragmentListen before either state change can happen.
         */
        void setBottomMultiTeamSpaceFragment(boolean isMultiSelect);
    }

    /**
     * The presenter alone decides whether the back press was consumed. The back icon, the
     * multi-select cancel button and toMoveFileActivity go through the same path.
     */
    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_team_space,container,false);
        // The presenter has to exist before initView, because initView passes it to
        // TeamSpaceFileAdapter and builds the breadcrumb adapter from presenter.getFileStack().
        presenter = TeamSpacePresenter.getInstance(this);
        presenter.registerEventBus();
        initView(contentView);
        // Must run after initView, because every animator targets the floating buttons that
        // initView looks up.
        initAnimatorSet();
        // Registers this fragment for the two @Subscribe onMessage methods at the end of the
        // class. onDestroyView undoes this.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter reloads only when the user-visible hint is false. Otherwise reloading
        // comes from onHiddenChanged(false) or from a pull-to-refresh.
        if (!getUserVisibleHint()){
            presenter.refreshTeamSpaceData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in onCreateView so that no events reach a view that has
        // been torn down.
        EventBus.getDefault().unregister(this);
        presenter.unregisterEventBus();
    }

    /**
     * 切换显示其他Fragment时，在hidden中处理对presenter的操作。
     * @param hidden false显示此页 true隐藏此页
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding unsubscribes the fragment and the presenter, and showing subscribes them again,
        // so upload and download events are handled only while this page is visible.
        super.onHiddenChanged(hidden);
        // 注册presenter中的事件广播参数器
        if (hidden){
            // 在隐藏状态下，取消注册presenter中的事件广播参数器，
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
            presenter.unregisterEventBus();
        }else {
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            presenter.registerEventBus();
            // Reloads every time the page comes back into view, because team data may have changed
            // while another fragment was on top.
            presenter.refreshTeamSpaceData();
        }
    }

    @Override
    public void showManageTeamSpaceDialog( TeamSpaceInfo data) {
        // The dialog gets the TeamSpaceInfo so its callbacks, set up in initView, can hand that
        // same object back to the presenter.
        manageTeamSpaceDialog.show(data);
    }
    @Override
    public void dismissManageTeamSpaceDialog() {
        manageTeamSpaceDialog.dismiss();
    }
    @Override
    public void showWarningDialog(String content,Warning warning) {
        warningDialog.show(content,warning);
    }
    @Override
    public void dismissWarningDialog() {
        warningDialog.dismiss();
    }
    @Override
    public void showCreateFolderDialog() {
        createFolderDialog.show();
    }
    @Override
    public void showRenameDialog(FileFolderInfo fileFolderInfo) {
        // The dialog holds the FileFolderInfo so that its OK handler in initView can pass it to
        // presenter.renameFile together with the new name. The edit box starts with the current
        // name.
        reNameDialog.show();
        reNameDialog.setFileFolderInfo(fileFolderInfo);
        reNameDialog.setNameEditText(fileFolderInfo.getName());
    }
    @Override
    public void showUploadDialog(boolean isShowWeChat) {
        // The WeChat option flag is set before show so that the dialog opens with the right set of
        // choices.
        selectUploadFileDialog.setShowWeChat(isShowWeChat);
        selectUploadFileDialog.show();
    }

    @Override
    public void toCreateTeamSpaceActivity() {
        Intent intent = new Intent(getActivity(), CreateTeamSpaceActivity.class);
        // This request code is not handled in this fragment's onActivityResult switch, so the
        // result goes only to presenter.onActivityResult.
        startActivityForResult(intent,IntentConstant.INTENT_CREATE_TEAM_SPACE);
    }
    @Override
    public void toManageTeamSpaceMembersActivity( TeamSpaceInfo info) {
        Intent intent = new Intent(getContext(), ManageTeamSpaceMembersActivity.class);
        intent.putExtra("data",info);
        startActivityForResult(intent,IntentConstant.INTENT_MANAGE_TEAM_SPACE_MEMBERS);
    }
    @Override
    public void toChangeAdminActivity( TeamSpaceInfo info) {
        Intent intent = new Intent(getContext(), ChangeAdminActivity.class);
        intent.putExtra("data",info);
        startActivityForResult(intent,IntentConstant.INTENT_CHANGE_ADMIN);
    }
    @Override
    public void toTeamSpaceDetailsActivity( TeamSpaceInfo info) {
        Intent intent = new Intent(getContext(), TeamSpaceDetailsActivity.class);
        intent.putExtra("data",info);
        startActivity(intent);
    }

    @Override
    public void toSearchActivity(long teamSpaceId) {
        Intent searchIntent = new Intent(getContext(), SearchFileActivity.class);
        // The search screen receives the scope "team" and the id of the team space to search in.
        searchIntent.putExtra("type","team");
        searchIntent.putExtra("teamSpaceId",teamSpaceId);
        startActivity(searchIntent);
    }

    /**
     * Puts the team-space adapter back and restores the scroll position the presenter recorded
     * from the scroll listener, then hides the file header and shows the create row.
     */
    @Override
    public void showTeamSpaceList(int lastPosition, int lastOffset) {
        recyclerView.setAdapter(teamSpaceAdapter);
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition,lastOffset);
        rl_create_team_space.setVisibility(View.VISIBLE);
        ll_file_title.setVisibility(View.GONE);
        // If the button menu is open, closing it comes first. isContinuous makes the close
        // animation's end start dismissSwitch, so the two 300 ms animations run one after the
        // other, 600 ms in total. If the menu is closed, the switch button is faded out at once.
        if (isOpen){
            isContinuous = true;
            closeFloatingButton.start();
        }else {
            dismissSwitch.start();
        }
    }
    @Override
    public void showFileList() {
        // Swaps in the file adapter and fades in the switch button. showSwitch takes it from alpha
        // 0, scale 0 to full size, ending at a 45 degree rotation, which is the menu's closed
        // resting angle.
        recyclerView.setAdapter(teamSpaceFileAdapter);
        rl_create_team_space.setVisibility(View.GONE);
        ll_file_title.setVisibility(View.VISIBLE);
        showSwitch.start();
    }
    @Override
    public void openFloatingActionButton() {
        openFloatingButton.start();
    }
    @Override
    public void closeFloatingActionButton() {
        closeFloatingButton.start();
    }
    @Override
    public void toNormalState() {
        rl_normal_title.setVisibility(View.VISIBLE);
        rl_multi_select.setVisibility(View.GONE);
        // Tells the host to leave its bottom multi-select bar and takes the file adapter out of
        // selection mode. These two steps mirror those in toMultiSelectState.
        mainBottomMultiFragmentListen.setBottomMultiTeamSpaceFragment(false);
        teamSpaceFileAdapter.changeState(false);
    }
    @Override
    public void toMultiSelectState() {
        rl_normal_title.setVisibility(View.GONE);
        rl_multi_select.setVisibility(View.VISIBLE);
        mainBottomMultiFragmentListen.setBottomMultiTeamSpaceFragment(true);
        teamSpaceFileAdapter.changeState(true);
        // The select-all label is reset every time multi-select mode starts, so a label left from
        // an earlier selection does not carry over.
        multi_title_select_all.setText(R.string.selected_all);
    }
    @Override
    public void setSelectedCount(int count) {
        multi_selected_number_tv.setText(String.valueOf(count));
    }
    @Override
    public void setSelectedAllText(int string) {
        multi_title_select_all.setText(string);
    }
    @Override
    public void showPopWindow(View view) {
        // Built on first use and then reused. The three sort items pass a fixed key string to the
        // presenter and close the popup.
        if (popupWindowMenu == null){
            popupWindowMenu = PopupWindowFactory.getFileFragmentPopupWindow(getContext(), new PopupWindowFactory.FiveItemClickListener() {
                @Override
                public void firstItemClick(View view) {
                    presenter.showCreateFolderDialog();
                }
                @Override
                public void secondItemClick(View view) {
                    popupWindowMenu.dismiss();
                }
                @Override
                public void thirdItemClick(View view) {
                    presenter.sortByName("FileFolderInfoName");
                    popupWindowMenu.dismiss();
                }
                @Override
                public void fourthItemClick(View view) {
                    presenter.sortByTime("FileFolderInfoTime");
                    popupWindowMenu.dismiss();
                }
                @Override
                public void fifthItemClick(View view) {
                    presenter.sortBySize("FileFolderInfoSize");
                    popupWindowMenu.dismiss();
                }
            });
        }
        popupWindowMenu.showAsDropDown(view);
    }
    @Override
    public void dismissRefresh() {
        // Ends the pull-down spinner started by onRefresh. The presenter calls this when its
        // reload finishes.
        refreshLayout.finishRefresh();
    }
    @Override
    public void dismissLoadMore() {
        refreshLayout.finishLoadmore();
    }
    @Override
    public void fillFileDataSource(TeamSpaceFile teamSpaceFile) {
        // Replaces all rows, then jumps to the position and pixel offset stored on this
        // TeamSpaceFile, so going back to a folder returns to where it was scrolled.
        teamSpaceFileAdapter.updateAll(teamSpaceFile.getFileFolderInfo());
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(teamSpaceFile.getPosition(),teamSpaceFile.getOffset());
    }
    @Override
    public void fillTeamData(List<TeamSpaceInfo> teamSpaceInfo) {
        teamSpaceAdapter.updateAll(teamSpaceInfo);
    }
    @Override
    public void toDownloadActivity(FileFolderInfo item) {
        Intent downloadActivityIntent = new Intent(getContext(), FileDownloadActivity.class);
        downloadActivityIntent.putExtra("data",item);
        startActivity(downloadActivityIntent);
    }
    @Override
    public void dismissDialogAndPopupWindow() {
        // popupWindowMenu is built lazily and may still be null. The dialogs are null-checked the
        // same way. Only these three are closed here.
        if (popupWindowMenu != null && popupWindowMenu.isShowing()){
            popupWindowMenu.dismiss();
        }
        if (manageTeamSpaceDialog != null && manageTeamSpaceDialog.isShowing()){
            manageTeamSpaceDialog.dismiss();
        }
        if (warningDialog != null && warningDialog.isShowing()){
            warningDialog.dismiss();
        }
    }

    @Override
    public void toLocalFileActivity(long ownerId, long fileId) {
        Intent localActivity = new Intent(getContext(), LocalFileActivity.class);
        localActivity.putExtra("ownerId",ownerId);
        localActivity.putExtra("fileId",fileId);
        startActivity(localActivity);
    }
    @Override
    public void toPhotoSelectActivity() {
        Intent i=new Intent(getContext(),PhotoSelectActivity.class);
        i.putExtra("isTakePhoto",true);
        // Asks the picker to offer taking a photo as well. Both kinds of result come back to
        // onActivityResult under PHOTO_SELECTED_REQUEST_CODE.
        startActivityForResult(i, Constants.PHOTO_SELECTED_REQUEST_CODE);
    }
    @Override
    public void toShowFileActivity(File file) {
        Intent showFileIntent = new Intent(getContext(), ShowLocalFileActivity.class);
        showFileIntent.putExtra("file",file);
        startActivity(showFileIntent);
    }
    @Override
    public void toMoveFileActivity(ArrayList<FileFolderInfo> selectedFile,String operationType,long ownerId,String fileOrTeam) {
        //进入移动目标位置文件夹选择页面
        Intent intent = new Intent(getContext(), MoveFileTargetActivity.class);
        intent.putExtra("data",selectedFile);
        intent.putExtra("operationType",operationType);
        intent.putExtra("ownerId",ownerId);
        intent.putExtra("FileOrTeam",fileOrTeam);
        // The result of the target picker comes back through onActivityResult and is forwarded to
        // the presenter.
        startActivityForResult(intent, Constants.FILE_MOVE_REQUEST_CODE);
        // Right after the picker starts, a back step goes through the presenter, just as if the
        // user had pressed back on this page.
        onBackPressed();
    }

    @Override
    public void toShareFileActivity(FileFolderInfo data) {
        Intent i = new Intent(getContext(), ShareWithActivity.class);
        i.putExtra("data",data);
        startActivity(i);
    }

    @Override
    public void toVersionFileShowActivity(FileFolderInfo file) {
        Intent versionIntent = new Intent(getContext(), VersionFileShowActivity.class);
        versionIntent.putExtra("data",file);
        startActivity(versionIntent);
    }

    @Override
    public TeamSpaceAdapter getTeamSpaceAdapter() {
        return teamSpaceAdapter;
    }

    @Override
    public TeamSpaceFileAdapter getTeamSpaceFileAdapter() {
        return teamSpaceFileAdapter;
    }

    @Override
    public void deleteFileFolder(FileFolderInfo fileFolderInfo) {
        // The file list is changed directly by the adapter, with no reload. A new item is put at
        // index 0, and a rename is applied with insertOrUpdate.
        teamSpaceFileAdapter.delete(fileFolderInfo);
    }

    @Override
    public void addFileFolder(FileFolderInfo fileFolderInfo) {
        teamSpaceFileAdapter.addData(fileFolderInfo,0);
    }

    @Override
    public void renameFileFolder(FileFolderInfo fileFolderInfo) {
        teamSpaceFileAdapter.insertOrUpdate(fileFolderInfo);
    }

    @Override
    public void showMorePopWindow(View v,ArrayList<FileFolderInfo> selectedFile,long teamSpaceID) {
        // The third argument is true only when exactly one item is selected and that item's
        // getType() returns 1. The popup shows the to_my_space label.
        bottomPopupWindowMenu = PopupWindowFactory.getfileFragmentMultiOperationPopupWindow(getContext(), R.string.to_my_space,selectedFile.size() == 1 && selectedFile.get(0).getType() == 1, new PopupWindowFactory.FourItemClickListener() {
            @Override
            public void firstItemClick(View view) {
                // An empty selection gives a toast and does not open the picker. Copy sends the
                // current cloud user id as the owner with "copy", and move sends this team space's
                // id with "move".
                if (selectedFile.isEmpty()){
                    showToast(R.string.select_one);
                }else {
                    toMoveFileActivity(selectedFile,"copy", MyApplication.getCloudUserId(),"file");
                }
                bottomPopupWindowMenu.dismiss();
            }
            @Override
            public void secondItemClick(View view) {
                //进入移动目标位置文件夹选择页面
                if (selectedFile.isEmpty()){
                    showToast(R.string.select_one);
                }else {
                    toMoveFileActivity(selectedFile,"move",teamSpaceID,"file");
                }
                bottomPopupWindowMenu.dismiss();
            }

            @Override
            public void thirdItemClick(View view) {
                //进入重命名
                presenter.showRenameDialog();
                bottomPopupWindowMenu.dismiss();
            }

            @Override
            public void fourthItemClick(View view) {
                //查看文件历史版本
                presenter.toVersionFileShowActivity();
                bottomPopupWindowMenu.dismiss();
            }
        });
        // measure(0,0) works out the content height before the popup is shown, which is needed to
        // place it above the anchor.
        bottomPopupWindowMenu.getContentView().measure(0,0);
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        // The popup is placed at the anchor's screen x, with its bottom 8dp above the anchor's
        // top. For example, with the anchor at y=1800, content 400 px tall and 8dp = 24 px at
        // density 3, it is drawn at y = 1800 - 400 - 24 = 1376.
        bottomPopupWindowMenu.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0],
                location[1] - bottomPopupWindowMenu.getContentView().getMeasuredHeight()- (int)PXUtil.dip2px(8));
    }
    @Override
    public void addCrumbsView(TeamSpaceFile item) {
        // The three breadcrumb methods only redraw. The breadcrumb adapter was built from
        // presenter.getFileStack(), so they rely on the presenter changing that stack before
        // calling them.
        crumbsAdapter.notifyDataSetChanged();
    }
    @Override
    public void removeCrumbsView() {
        crumbsAdapter.notifyDataSetChanged();
    }
    @Override
    public void clearCrumbsView() {
        crumbsAdapter.notifyDataSetChanged();
    }
    @Override
    public void showUseDataFlowDialog(ArrayList<FileFolderInfo> selectedFile) {
        // A new dialog is made on each call so that the OK handler captures this selectedFile.
        // Cancel only closes it, and OK tells the presenter to go ahead with the download over
        // mobile data.
        useDataFlowDialog = new UseDataFlowDialog(getActivity(), MyApplication.windowWidth, new UseDataFlowDialog.UseDataFlowListener() {
            @Override
            public void onCancelClick(View v) {
                useDataFlowDialog.dismiss();
            }
            @Override
            public void onOKClick(View v) {
                presenter.continueDataFlowDownload(selectedFile);
                useDataFlowDialog.dismiss();
            }
        });
        useDataFlowDialog.show();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(),content,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        // Resolves the resource id to text here before showing the short toast.
        Toast.makeText(getContext(),getResources().getString(sourceId),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ic_menu_top:
                showLeftDrawerLayoutListener.showLeftDrawerLayout();
                break;
            case R.id.ic_back_top:
                onBackPressed();
                break;
            case R.id.rl_more_operation:
                presenter.showPopupWindowMenu(view);
                break;
            case R.id.rl_search:
                presenter.toSearchActivity();
                break;
            case R.id.rl_create_team_space:
                presenter.toCreateTeamSpaceActivity();
                break;
            case R.id.crumbs_team_space:
                // Tapping the root breadcrumb asks the presenter to go back to the team-space
                // level and puts the top-left icon back to the menu icon.
                presenter.crumbsTeamSpace();
                setTopIsMenu(true);
                break;
            case R.id.fab_upload_file:
                presenter.showUploadDialog();
                break;
            case R.id.fab_create_folder:
                presenter.showCreateFolderDialog();
                break;
            case R.id.fab_switch:
                // isOpen changes only when an open or close animation ends, so it shows the last
                // finished state of the menu.
                if (isOpen){
                    closeFloatingActionButton();
                }else {
                    openFloatingActionButton();
                }
                break;
            case R.id.multi_title_cancel:
                // Cancel in the multi-select bar is treated exactly like a back press.
                presenter.onBackPressed();
                break;
            case R.id.multi_title_select_all:
                presenter.selectAll();
                break;

        }
    }

    @Override
    public void onItemClick(View view,int position) {
        // Both adapters use this same callback. Only the position is passed, and the presenter
        // works out which list is showing.
        presenter.itemClick(position);
    }

    @Override
    public void onItemLongClick(View view,int position) {
        // Long presses are ignored while a refresh or load-more is running, so selection mode
        // cannot start while the rows are being replaced.
        if (!refreshLayout.isLoading() && !refreshLayout.isRefreshing()){
            presenter.itemLongClick(position);
        }
    }

    private void initView(View contentView){
        rl_normal_title = contentView.findViewById(R.id.rl_normal_title);
        icMenuTop = contentView.findViewById(R.id.ic_menu_top);
        icMenuTop.setOnClickListener(this);
        icBackTop = contentView.findViewById(R.id.ic_back_top);
        icBackTop.setOnClickListener(this);
        contentView.findViewById(R.id.rl_search).setOnClickListener(this);
        contentView.findViewById(R.id.rl_more_operation).setOnClickListener(this);

        ll_file_title = contentView.findViewById(R.id.ll_file_title);
        rl_create_team_space = contentView.findViewById(R.id.rl_create_team_space);
        rl_create_team_space.setOnClickListener(this);

        rl_multi_select = contentView.findViewById(R.id.rl_multi_select);
        contentView.findViewById(R.id.multi_title_cancel).setOnClickListener(this);
        multi_selected_number_tv = (TextView)contentView.findViewById(R.id.multi_selected_number_tv);
        multi_title_select_all = (TextView)contentView.findViewById(R.id.multi_title_select_all);
        multi_title_select_all.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout)contentView.findViewById(R.id.file_refresh);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.file_recyclerView);
        // showTeamSpaceList and fillFileDataSource cast this layout manager to
        // LinearLayoutManager, so it has to stay one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new LinerRecyclerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Every scroll state change records the first visible row and its top offset through the
        // presenter, and showTeamSpaceList and file folders use these values to restore the
        // position later.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View topView = recyclerView.getLayoutManager().getChildAt(0);              //获取可视的第一个view
                // When the list has no children, topView is null and nothing is recorded.
                if (topView != null){
                    int lastPosition = recyclerView.getLayoutManager().getPosition(topView);
                    // If the top row is partly scrolled off, this is negative. For example, a row
                    // 40 px above the top gives -40, and scrollToPositionWithOffset(position, -40)
                    // brings back exactly the same view.
                    int lastOffset = topView.getTop();  //获取与该view的顶部的偏移量
                    presenter.recordScrollPosition(lastPosition,lastOffset);
                }
            }
        });
        // Each adapter subclass hides the list while it has no data. INVISIBLE keeps the list's
        // space in the layout.
        teamSpaceAdapter = new TeamSpaceAdapter(getContext()) {
            @Override
            protected void adapterIsEmpty(boolean isEmpty) {
                if (isEmpty){
                    recyclerView.setVisibility(View.INVISIBLE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        teamSpaceFileAdapter = new TeamSpaceFileAdapter(getContext(),presenter) {
            @Override
            protected void adapterIsEmpty(boolean isEmpty) {
                if (isEmpty){
                    recyclerView.setVisibility(View.INVISIBLE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        // The team-space list is shown first. Both adapters share this fragment as their click and
        // long-click listener.
        recyclerView.setAdapter(teamSpaceAdapter);
        teamSpaceAdapter.setItemClickListen(this);
        teamSpaceAdapter.setItemLongClickListen(this);
        teamSpaceFileAdapter.setItemClickListen(this);
        teamSpaceFileAdapter.setItemLongClickListen(this);

        // Every action in the manage dialog sends its request to the presenter, and the presenter
        // is also asked to close the dialog.
        manageTeamSpaceDialog = new ManageTeamSpaceDialog(getContext(), MyApplication.windowWidth, new ManageTeamSpaceDialog.ManageTeamDialogClickListener() {
            @Override
            public void onManageMembersClick(View view,TeamSpaceInfo teamSpaceInfo) {
                presenter.toManageTeamSpaceMembersActivity(teamSpaceInfo);
                presenter.dismissManageTeamSpaceDialog();
            }
            @Override
            public void onChangeAdminClick(View view,TeamSpaceInfo teamSpaceInfo) {
                presenter.toChangeAdminActivity(teamSpaceInfo);
                presenter.dismissManageTeamSpaceDialog();
            }
            @Override
            public void onCheckDetailsClick(View view,TeamSpaceInfo teamSpaceInfo) {
                presenter.toTeamSpaceDetailsActivity(teamSpaceInfo);
                presenter.dismissManageTeamSpaceDialog();
            }
            @Override
            public void onDissolveTeamClick(View view,TeamSpaceInfo teamSpaceInfo) {
                // Dissolving or leaving a team goes through the warning dialog first. The Warning
                // carries both the action theme and the team, and the warning dialog's OK hands it
                // to confirmTheOperation.
                presenter.showWarningDialog(new Warning(Warning.WarningTheme.DISSOLVE_TEAM,teamSpaceInfo));
                presenter.dismissManageTeamSpaceDialog();
            }
            @Override
            public void onExitTeamClick(View view, TeamSpaceInfo teamSpaceInfo) {
                presenter.showWarningDialog(new Warning(Warning.WarningTheme.EXIT_TEAM_SPACE,teamSpaceInfo));
                presenter.dismissManageTeamSpaceDialog();
            }
            @Override
            public void onCancelClick(View view) {
                presenter.dismissManageTeamSpaceDialog();
            }
        });
        warningDialog = new WarningDialog(getContext(), new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                presenter.confirmTheOperation(warning);
                presenter.dismissWarningDialog();
            }
            @Override
            public void cancelClick(View view) {
                presenter.dismissWarningDialog();
            }
        });

        createFolderDialog = new CreateFolderDialog(getActivity(), new CreateFolderDialog.CreateFolderListener() {
            @Override
            public void onCancelClick(View v) {
                createFolderDialog.dismiss();
            }
            @Override
            public void onOKClick(View v) {
                // The name is checked in order: null or empty shows name_null, more than 246
                // characters shows name_too_long, and then it must pass
                // PublicTools.checkFileNameLegal. A 247-character name is rejected, while a
                // 246-character one goes on to the legality check. On any failure the dialog stays
                // open so the name can be corrected.
                String newFileName = createFolderDialog.getCreateFolderName();
                if (newFileName != null && !newFileName.equals("")){
                    if (newFileName.length() > 246){
                        showToast(R.string.name_too_long);
                    }else {
                        if (PublicTools.checkFileNameLegal(newFileName)){
                            presenter.createFolder(newFileName);
                            createFolderDialog.dismiss();
                        }else {
                            showToast(R.string.file_name_illegal);
                        }
                    }
                }else {
                    showToast(R.string.name_null);
                }
            }
        });
        reNameDialog = new RenameFileDialog(getContext(), new RenameFileDialog.RenameFileListener() {
            @Override
            public void onCancelClick(View v) {
                reNameDialog.dismiss();
            }
            @Override
            public void onOKClick(View v) {
                // Uses the same checks as folder creation. The file passed to renameFile is the
                // one stored by showRenameDialog.
                String newFileName = reNameDialog.getNewFileName();
                if (newFileName != null && !newFileName.equals("")){
                    if (newFileName.length() > 246){
                        showToast(R.string.name_too_long);
                    }else {
                        if (PublicTools.checkFileNameLegal(newFileName)){
                            presenter.renameFile(reNameDialog.getFileFolderInfo(),newFileName);
                            reNameDialog.dismiss();
                        }else {
                            showToast(R.string.file_name_illegal);
                        }
                    }
                }else {
                    showToast(R.string.name_null);
                }
            }
        });
        selectUploadFileDialog = new SelectUploadFileDialog(getActivity(), MyApplication.windowWidth, new SelectUploadFileDialog.SelectUploadFileListener() {
            // The first option has no handler here.
            @Override
            public void firstItemClick(View view) {
            }
            @Override
            public void secondItemClick(View view) {
                selectUploadFileDialog.dismiss();
                presenter.toPhotoSelectActivity();
            }
            @Override
            public void thirdItemClick(View view) {
                selectUploadFileDialog.dismiss();
                // From Android M onward, the local file picker opens only if READ_EXTERNAL_STORAGE
                // is already granted. Otherwise this call only requests the permission and does
                // not open the picker. Before M the permission is granted at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    //申请文件读取权限
                    if (PermissiosUtil.checkPermissios(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        presenter.toLocalFileActivity();
                    }else {
                        PermissiosUtil.requestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, PermissiosUtil.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                    }
                }else {
                    presenter.toLocalFileActivity();
                }
            }
            @Override
            public void fourthItemClick(View view) {
                selectUploadFileDialog.dismiss();
            }
        });

        fab_upload_file = (FloatingActionButton)contentView.findViewById(R.id.fab_upload_file);
        fab_create_folder = (FloatingActionButton)contentView.findViewById(R.id.fab_create_folder);
        fab_switch = (FloatingActionButton)contentView.findViewById(R.id.fab_switch);
        fab_upload_file.setOnClickListener(this);
        fab_create_folder.setOnClickListener(this);
        fab_switch.setOnClickListener(this);

        contentView.findViewById(R.id.crumbs_team_space).setOnClickListener(this);
        crumbsFilePathRecyclerView = (RecyclerView)contentView.findViewById(R.id.crumbs_team_crumbsRv);
        crumbsFilePathRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        // Built over the presenter's file stack. The add, remove and clear breadcrumb methods
        // above only notify this adapter.
        crumbsAdapter = new TeamSpaceCrumbsAdapter(getContext(),presenter.getFileStack());
        crumbsAdapter.setOnItemClickListen(new TeamSpaceCrumbsAdapter.OnCrumbsItemClickListen() {
            @Override
            public void onCrumbsItemClick(View view, int position) {
                // Passes the tapped view, the stack entry at that index and the index, so the
                // presenter can go back to that folder.
                presenter.crumbsItemClick(view,crumbsAdapter.getData(position),position);
            }
        });
        crumbsFilePathRecyclerView.setAdapter(crumbsAdapter);
    }
    /**
     * All four sets last 300 ms. The open and close sets are exact mirrors of each other in
     * rotation and translation, and the show and dismiss sets are mirrors in alpha and scale.
     */
    private void initAnimatorSet() {
        showSwitch = new AnimatorSet();
        dismissSwitch = new AnimatorSet();
        openFloatingButton = new AnimatorSet();
        closeFloatingButton = new AnimatorSet();

        ObjectAnimator animShow0 = ObjectAnimator.ofFloat(fab_switch,"alpha",0,1);
        ObjectAnimator animShow1 = ObjectAnimator.ofFloat(fab_switch,"scaleY",0,1);
        ObjectAnimator animShow2 = ObjectAnimator.ofFloat(fab_switch,"scaleX",0,1);
        ObjectAnimator animShow3 = ObjectAnimator.ofFloat(fab_switch,"rotation",0,45);
        showSwitch.play(animShow0).with(animShow1).with(animShow2).with(animShow3);
        showSwitch.setDuration(300);
        showSwitch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The switch button is made visible when its fade-in starts, because dismissSwitch
                // leaves it GONE.
                fab_switch.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator animOpen0 = ObjectAnimator.ofFloat(fab_switch,"rotation",45,0);
        // The create-folder button moves up 65dp and the upload button 125dp, so they stack above
        // the switch. For example, at density 2 the upload button moves 250 px.
        ObjectAnimator animOpen1 = ObjectAnimator.ofFloat(fab_create_folder,"translationY",0 , - PXUtil.dip2px(65));
        ObjectAnimator animOpen2 = ObjectAnimator.ofFloat(fab_upload_file,"translationY",0 , - PXUtil.dip2px(125));
        openFloatingButton.play(animOpen0).with(animOpen1).with(animOpen2);
        openFloatingButton.setDuration(300);
        openFloatingButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fab_create_folder.setVisibility(View.VISIBLE);
                fab_upload_file.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only at the end of the animation, so during the 300 ms the flag still reads
                // closed.
                isOpen = true;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator animDismiss0 = ObjectAnimator.ofFloat(fab_switch,"alpha",1,0);
        ObjectAnimator animDismiss1 = ObjectAnimator.ofFloat(fab_switch,"scaleY",1,0);
        ObjectAnimator animDismiss2 = ObjectAnimator.ofFloat(fab_switch,"scaleX",1,0);
        dismissSwitch.play(animDismiss0).with(animDismiss1).with(animDismiss2);
        dismissSwitch.setDuration(300);
        dismissSwitch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Making the button GONE at the end, and not only transparent, takes it out of the
                // layout.
                fab_switch.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator animClose0 = ObjectAnimator.ofFloat(fab_switch,"rotation",0,45);
        // Moves the two buttons back from their open offsets to 0, and turns the switch back to
        // its 45 degree closed angle.
        ObjectAnimator animClose1 = ObjectAnimator.ofFloat(fab_create_folder,"translationY", - PXUtil.dip2px(65), 0);
        ObjectAnimator animClose2 = ObjectAnimator.ofFloat(fab_upload_file,"translationY", - PXUtil.dip2px(125), 0);
        closeFloatingButton.play(animClose0).with(animClose1).with(animClose2);
        closeFloatingButton.setDuration(300);
        closeFloatingButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                isOpen = false;
                fab_create_folder.setVisibility(View.GONE);
                fab_upload_file.setVisibility(View.GONE);
                // Set by showTeamSpaceList when the menu was open. The switch button is hidden
                // only after the menu has closed, and the flag is then cleared so that a later
                // close by the user does not hide the switch.
                if (isContinuous){
                    dismissSwitch.start();
                    isContinuous = false;
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Photos picked from the gallery are uploaded at once. A newly taken photo first opens
            // a preview with an upload button, and its result comes back under
            // UPLOAD_TAKE_PHOTO_REQUEST_CODE.
            case Constants.PHOTO_SELECTED_REQUEST_CODE:
                switch (resultCode) {
                    case Constants.PHOTO_SELECTED_RESULT_CODE:
                        ArrayList<Image> uploadImgs = (ArrayList<Image>)data.getSerializableExtra("data");
                        presenter.uploadImages(uploadImgs);
                        break;
                    case Constants.PHOTO_TAKE_RESULT_CODE:
                        String imgPath = data.getStringExtra("data");
                        Intent intent = new Intent(getActivity(),PreviewImgActivity.class);
                        intent.putExtra("data",imgPath);
                        intent.putExtra("showUpload",true);
                        startActivityForResult(intent,Constants.UPLOAD_TAKE_PHOTO_REQUEST_CODE);
                        break;
                }
                break;
            case Constants.UPLOAD_TAKE_PHOTO_REQUEST_CODE:
                switch (resultCode){
                    case Constants.UPLOAD_TAKE_PHOTO_RESULT_CODE:
                        String imgPath = data.getStringExtra("data");
                        // The preview confirmed the upload, so the image path goes to the
                        // presenter.
                        presenter.uploadImageFile(imgPath);
                        break;
                }
                break;
        }
        // Every result, including the codes handled above, is also sent to the presenter, which
        // covers create, member, admin, move and other requests.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void setTopIsMenu(boolean isTopIconMenu) {
        // The top-left corner shows either the drawer menu icon or the back icon, never both. The
        // presenter calls this when the folder depth changes.
        if (isTopIconMenu){
            icMenuTop.setVisibility(View.VISIBLE);
            icBackTop.setVisibility(View.GONE);
        }else {
            icMenuTop.setVisibility(View.GONE);
            icBackTop.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setEnableRefreshAndLoadmore(boolean enable) {
        // Turns pull-to-refresh and load-more on or off together.
        refreshLayout.setEnableLoadmore(enable);
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Both gestures only call into the presenter. The presenter ends them through
        // dismissLoadMore and dismissRefresh.
        presenter.loadMore();
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refreshTeamSpaceData();
    }

    public void setMainBottomMultiFragmentListen(MultiTeamSpaceListen mainBottomMultiFragmentListen) {
        this.mainBottomMultiFragmentListen = mainBottomMultiFragmentListen;
    }

    /**
     * Delivered on the main thread so that the presenter can update the views straight away. These
     * events arrive only while the fragment is registered, that is, while it is created and not
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadSuccess result){
        presenter.uploadSuccess(result);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DownloadSuccess result){
        presenter.downloadSuccess(result);
    }
}
