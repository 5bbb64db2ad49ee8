/*
 * Hosts the personal-space file browser as the passive view of an MVP pair: clicks, long clicks,
 * pull-to-refresh, breadcrumb taps and dialog buttons are handed to FileFragmentPresenter, which
 * calls back through IFileFragmentView to fill the list, push or pop breadcrumbs, switch titles,
 * open dialogs and start other activities. The FileAdapter's multi-select flag is the main shared
 * state: it decides what back does and whether refresh and load-more are enabled. A second flag
 * tracks whether the floating action menu is open. Setup must run presenter, then views, then
 * adapters, then animators. Upload and download success events from EventBus are passed to the
 * presenter while the fragment is registered.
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
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.UploadSuccess;
import com.welravio.csi_ecs.mvp.presenter.FileFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.LocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.PhotoSelectActivity;
import com.welravio.csi_ecs.mvp.view.activity.PreviewImgActivity;
import com.welravio.csi_ecs.mvp.view.activity.SearchFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShareWithActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.mvp.view.adapter.CrumbsAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.FileAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IFileFragmentView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PXUtil;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.CreateFolderDialog;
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

/**
 * One instance serves as the listener for its own buttons, the refresh layout, both adapters and
 * the presenter's view callbacks, so every UI event ends up in a method of this class.
 */
public class FileFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, IFileFragmentView,
        BaseRecycleViewAdapter.OnItemClickListen, BaseRecycleViewAdapter.OnItemLongClickListen,
        FileAdapter.ItemSelectedListen, CrumbsAdapter.OnCrumbsItemClickListen, FileAdapter.ItemMenuListen {

    /**
     * Callback to the host so it can show or hide its bottom bar for multi-select; it is optional,
     * and each call site checks it for null.
     */
    public interface MultiFragmentListen {
        void setBottomMultiFileFragment(boolean flag);
    }

    private static final String TAG = "FileFragment";
    private FileFragmentPresenter presenter;
    /**
     * Backing list handed to the FileAdapter constructor; onItemClick reads items from it by
     * adapter position.
     */
    private List<FileFolderInfo> data = new ArrayList<FileFolderInfo>();
    private FileAdapter fileAdapter;
    private RecyclerView fileRecyclerView;  //文件列表
    private SmartRefreshLayout refresh;
    private View fileTitle; //非编辑模式
    private TextView multiSelectedNo; //已选数量
    private TextView multiSelectedSelectedAll; //全选
    private View icMenuTop; //左侧菜单
    private View icBackTop; //返回文件夹
    private FloatingActionButton fileFloatButton;  //浮动按钮-触发按钮
    private FloatingActionButton fileNewFolderFloatButton; //浮动按钮-新建文件夹
    private FloatingActionButton fileUploadFileFloatButton; //浮动按钮-上传文件
    /**
     * Starts false, meaning closed. startFloatAnimal flips it after choosing which animation to
     * run, and onHiddenChanged reads it so it does not replay the appear animation while the menu
     * is open.
     */
    private boolean isOpenFloatButton; //浮动按钮是否打开
    private RecyclerView crumbsRecyclerView; //面包屑列表
    private CrumbsAdapter crumbsAdapter;
    private View multiTitle; //编辑模式下的title
    private UseDataFlowDialog useDataFlowDialog; //使用流量下载
    private RenameFileDialog renameFileDialog; //重命名Dialog
    private CreateFolderDialog createFolderDialog; //新建文件夹
    private SelectUploadFileDialog selectUploadFileDialog; //上传文件Dialog
    private WarningDialog warningDialog; //删除文件/文件夹警告Dialog
    private PopupWindow popupWindowMenu; //三个点发出的menu
    private MultiFragmentListen mainBottomMultiFragmentListen; //多选模式切换监听
    /**
     * These four sets are built once in initAnimatorSet and reused; starting one again replays it
     * with the same targets and values.
     */
    private AnimatorSet showSwitch; //打开页面后显示 加号
    private AnimatorSet dismissSwitch; //关闭页面时 隐藏加号
    private AnimatorSet openFloatingButton; //打开下方两个按钮
    private AnimatorSet closeFloatingButton; //关闭下方两个按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        presenter = new FileFragmentPresenter(this);  //需要在initData之前执行，面包屑数据来自presenter
        presenter.registerEventBus();// before initData sends its request
        // initView must run before initData, because initData attaches adapters to the
        // RecyclerViews that initView finds.
        initView(view);
        initData();
        // Runs last because every ObjectAnimator targets a floating button field that initView
        // assigns; built earlier, those targets would be null.
        initAnimatorSet();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment subscribes to EventBus here only when getUserVisibleHint() is false;
        // otherwise it subscribes in onHiddenChanged when it becomes visible.
        if (!getUserVisibleHint()) {
            EventBus.getDefault().register(this);
            presenter.registerEventBus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes both the fragment and the presenter on every stop, so neither receives
        // upload or download events while stopped.
        EventBus.getDefault().unregister(this);
        presenter.unregisterEventBus();
    }

    /**
     * Builds the animations for the floating menu. The main button rests at 45 degrees when closed
     * and turns to 0 when open, while the two smaller buttons slide up from behind it and back
     * down again.
     */
    private void initAnimatorSet() {
        showSwitch = new AnimatorSet();
        dismissSwitch = new AnimatorSet();
        openFloatingButton = new AnimatorSet();
        closeFloatingButton = new AnimatorSet();
        //显示加号
        ObjectAnimator animShow0 =ObjectAnimator.ofFloat(fileFloatButton, "alpha", 0f, 1.0f);
        ObjectAnimator animShow1 = ObjectAnimator.ofFloat(fileFloatButton, "scaleY", 0f, 1.0f);
        ObjectAnimator animShow2 = ObjectAnimator.ofFloat(fileFloatButton, "scaleX", 0f, 1.0f);
        ObjectAnimator animShow3 = ObjectAnimator.ofFloat(fileFloatButton, "rotation", 0f, 45f);
        // The 120 ms delay plus the 300 ms duration means the plus button finishes appearing 420
        // ms after start() is called.
        showSwitch.setStartDelay(120);
        showSwitch.play(animShow0).with(animShow1).with(animShow2).with(animShow3);
        showSwitch.setDuration(300);
        showSwitch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the animation starts, since dismissSwitch leaves the button
                // GONE; with alpha and scale starting at 0 there is no flash.
                fileFloatButton.setVisibility(View.VISIBLE);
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

        //展开两个otherFloat
        ObjectAnimator animOpen0 = ObjectAnimator.ofFloat(fileFloatButton, "rotation", 45f, 0f);
        // Offsets are negative, so both buttons move upward: about 65 dp for new folder and 125 dp
        // for upload, converted to pixels by PXUtil.dip2px so the spacing matches the screen
        // density.
        ObjectAnimator animOpen1 = ObjectAnimator.ofFloat(fileNewFolderFloatButton, "translationY", 0f, - PXUtil.dip2px(65));
        ObjectAnimator animOpen2 = ObjectAnimator.ofFloat(fileUploadFileFloatButton, "translationY", 0f, - PXUtil.dip2px(125));
        openFloatingButton.play(animOpen0).with(animOpen1).with(animOpen2);
        openFloatingButton.setDuration(300);
        openFloatingButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both buttons stay GONE until opening starts and are shown here so the slide-up
                // is visible; closeFloatingButton hides them again.
                fileNewFolderFloatButton.setVisibility(View.VISIBLE);
                fileUploadFileFloatButton.setVisibility(View.VISIBLE);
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

        // Reverses the fade and scale of showSwitch but not its rotation.
        ObjectAnimator animDismiss0 =ObjectAnimator.ofFloat(fileFloatButton, "alpha", 1.0f, 0f);
        ObjectAnimator animDismiss1 = ObjectAnimator.ofFloat(fileFloatButton, "scaleY", 1.0f, 0f);
        ObjectAnimator animDismiss2 = ObjectAnimator.ofFloat(fileFloatButton, "scaleX", 1.0f, 0f);
        dismissSwitch.play(animDismiss0).with(animDismiss1).with(animDismiss2);
        dismissSwitch.setDuration(300);
        dismissSwitch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE only after the fade ends, so the button stays in place until it is
                // fully transparent.
                fileFloatButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //关闭两个otherFloat
        ObjectAnimator animClose0 = ObjectAnimator.ofFloat(fileFloatButton, "rotation", 0f, 45f);
        // Mirrors the open animation with the same dp offsets, run backwards to 0, and turns the
        // main button back to 45 degrees.
        ObjectAnimator animClose1 = ObjectAnimator.ofFloat(fileNewFolderFloatButton, "translationY", - PXUtil.dip2px(65), 0f);
        ObjectAnimator animClose2 = ObjectAnimator.ofFloat(fileUploadFileFloatButton, "translationY", - PXUtil.dip2px(125), 0f);
        closeFloatingButton.play(animClose0).with(animClose1).with(animClose2);
        closeFloatingButton.setDuration(300);
        closeFloatingButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden at the end so the collapsed buttons, now behind the main one, no longer
                // take clicks.
                fileNewFolderFloatButton.setVisibility(View.GONE);
                fileUploadFileFloatButton.setVisibility(View.GONE);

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
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are removed again on destroy, mirroring onStop.
        presenter.unregisterEventBus();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the plus-button appear animation on resume under the same getUserVisibleHint()
        // condition that onStart uses for EventBus.
        if (!getUserVisibleHint()) {
            showSwitch.start();
        }
    }

    /**
     * The boolean goes back to the caller. In multi-select mode this always returns true after
     * leaving that mode; otherwise the result comes from presenter.openParentFolder.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        // Leaving multi-select undoes each part of entering it: presenter selection, adapter mode,
        // refresh gestures, title bar and the host's bottom bar.
        if (fileAdapter.isMultiSelect()) {
            // 如果当前是多选模式
            presenter.CancelMultiSelected();
            fileAdapter.setMultiSelect(false);

            // Refresh and load-more are disabled while selecting (see onItemLongClick), so they
            // have to be enabled again here.
            refresh.setEnableRefresh(true);
            refresh.setEnableLoadmore(true);
            setMultiTitle(false);

            if (mainBottomMultiFragmentListen != null) {
                mainBottomMultiFragmentListen.setBottomMultiFileFragment(false);
            }
        } else {
            // 非多选模式时返回父文件夹
            result = presenter.openParentFolder();
        }
        // The title back arrow and the multi-select cancel button also call this method, so both
        // behave like the hardware back key.
        return result;
    }

    @Override
    public void selectedAll() {
        // Marks every row in the adapter as selected; the presenter decides when to call this, and
        // the label toggle is handled through setMultiSelectText.
        fileAdapter.selectedAll();
    }

    @Override
    public List<FileFolderInfo> getAllData() {
        return fileAdapter.getDatas();
    }

    @Override
    public void sortFile(String sortType, String direction) {
        fileAdapter.sortFile(sortType, direction);
    }

    @Override
    public void setMultiSelectText(int sourceId) {
        // Takes a string resource id, not text, so the presenter can switch the select-all label
        // between its states.
        multiSelectedSelectedAll.setText(sourceId);
    }

    @Override
    public void showDeleteDialog(final FileFolderInfo fileFolderInfo) {
        // A new dialog is created on each call so the click listener captures the item to delete;
        // the field is kept only so the listener can dismiss it.
        warningDialog = new WarningDialog(getContext(), new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                presenter.confirmDeleteOperation(fileFolderInfo);
                // Deletion goes to the presenter before the dismiss; the row is removed later
                // through deleteFileSuccess or deleteFolderSuccess.
                warningDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                warningDialog.dismiss();
            }
        });
        // The warning reads as the localized delete prompt, then one space, then the item's name.
        warningDialog.setWarningText(String.format(getResources().getString(R.string.delete_file))
                + " " +fileFolderInfo.getName());
        warningDialog.show();
    }

    @Override
    public void setTopIsMenu(boolean isTopIconMenu) {
        // Exactly one of the two top icons is visible: the menu icon opens the drawer, and the
        // back icon goes to the parent folder.
        if (isTopIconMenu) {
            icMenuTop.setVisibility(View.VISIBLE);
            icBackTop.setVisibility(View.GONE);
        } else {
            icMenuTop.setVisibility(View.GONE);
            icBackTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the views and attaches this fragment as the click listener. Adapters are attached
     * later, in initData.
     */
    private void initView(View view) {
        //搜索与更多操作点击监听
        view.findViewById(R.id.rl_search).setOnClickListener(this);
        view.findViewById(R.id.rl_more_operation).setOnClickListener(this);

        fileFloatButton = view.findViewById(R.id.file_floatBt);
        fileFloatButton.setOnClickListener(this);
        fileNewFolderFloatButton = view.findViewById(R.id.file_newFolder_fb);
        fileNewFolderFloatButton.setOnClickListener(this);
        fileUploadFileFloatButton = view.findViewById(R.id.file_uploadFile_fb);
        fileUploadFileFloatButton.setOnClickListener(this);

        view.findViewById(R.id.crumbs_personal_space).setOnClickListener(this);

        // 设置多选的标题
        view.findViewById(R.id.multi_title_cancel).setOnClickListener(this);
        multiSelectedSelectedAll = (TextView) view.findViewById(R.id.multi_title_select_all);
        multiSelectedSelectedAll.setOnClickListener(this);

        // 文件列表标题
        multiTitle = view.findViewById(R.id.file_title_multi);
        fileTitle = view.findViewById(R.id.file_title_ll);
        multiSelectedNo = (TextView) view.findViewById(R.id.multi_selected_number_tv);

        // 顶部面包屑
        crumbsRecyclerView = (RecyclerView) view.findViewById(R.id.file_crumbsRv);
        // Breadcrumbs are laid out horizontally so the folder path reads left to right and scrolls
        // sideways when deep.
        crumbsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        //初始化布局及事件
        refresh = (SmartRefreshLayout) view.findViewById(R.id.file_refresh);   //下拉刷新框架
        // Pulling down calls onRefresh and pulling up calls onLoadmore, both of which go to the
        // presenter.
        refresh.setOnRefreshLoadmoreListener(this);

        fileRecyclerView = (RecyclerView) view.findViewById(R.id.file_recyclerView);  //文件列表
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws dividers between the rows of the vertical file list.
        fileRecyclerView.addItemDecoration(new LinerRecyclerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // 上方导航栏
        icMenuTop = view.findViewById(R.id.ic_menu_top);
        icMenuTop.setOnClickListener(this);
        icBackTop = view.findViewById(R.id.ic_back_top);
        icBackTop.setOnClickListener(this);

    }

    /**
     * Depends on presenter already being set, since the breadcrumb adapter shares the presenter's
     * folder stack.
     */
    private void initData() {  //数据初始化
        //面包屑初始化
        crumbsAdapter = new CrumbsAdapter(getContext(), presenter.getFileStack());
        crumbsAdapter.setOnItemClickListen(this);
        crumbsRecyclerView.setAdapter(crumbsAdapter);

        // Uses INVISIBLE rather than GONE for an empty list, so the RecyclerView keeps its space
        // in the layout while nothing is drawn.
        fileAdapter = new FileAdapter(getContext(), data) {
            @Override
            protected void adapterIsEmpty(boolean isEmpty) {
                if (isEmpty) fileRecyclerView.setVisibility(View.INVISIBLE);
                else fileRecyclerView.setVisibility(View.VISIBLE);
            }
        };

        fileRecyclerView.setAdapter(fileAdapter);
        fileAdapter.setItemClickListen(this);
        fileAdapter.setItemLongClickListen(this);
        fileAdapter.setSelectedListen(this);
        fileAdapter.setItemMenuListen(this);

        // Loads the first page of the root folder; results come back through loadData.
        presenter.listRootFolder();
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed here is ignored.
        switch (v.getId()) {
            case R.id.ic_menu_top:
                // showLeftDrawerLayoutListener is not declared in this class; it comes from
                // BaseFragment.
                showLeftDrawerLayoutListener.showLeftDrawerLayout();
                break;
            case R.id.file_uploadFile_fb:
                presenter.showUploadDialogMenu();
                break;
            case R.id.file_newFolder_fb:
                presenter.showCreateFolderDialog();
                break;
            case R.id.file_floatBt:
                presenter.fileFloatBt();
                break;
            case R.id.ic_back_top:
                // Shared with multi_title_cancel below: cancels multi-select if it is active,
                // otherwise goes up one folder.
                onBackPressed();
                break;
            case R.id.rl_more_operation:
                presenter.showPopupWindowMenu(v);
                break;
            case R.id.rl_search:
                presenter.toSearchActivity();
                break;
            case R.id.crumbs_personal_space:
                // Jumps straight to the personal-space root; the top icon is reset to the menu
                // because the root has no parent to go back to.
                presenter.crumbsPersonalSpace();
                setTopIsMenu(true);
                break;
            case R.id.multi_title_cancel:
                onBackPressed();
                break;
            case R.id.multi_title_select_all:
                presenter.multiSelectAll();
                break;
        }
    }

    @Override
    public void dismissRefresh() {
        // Ends the pull-to-refresh spinner; the presenter calls this once a refresh request
        // finishes.
        refresh.finishRefresh();
    }

    @Override
    public void dismissLoadMore() {
        refresh.finishLoadmore();
    }

    @Override
    public void deleteFileSuccess(FileFolderInfo fileFolderInfo) {
        // The file and folder delete callbacks both just remove the matching row from the adapter.
        fileAdapter.delete(fileFolderInfo);
    }

    @Override
    public void deleteFolderSuccess(FileFolderInfo fileFolderInfo) {
        fileAdapter.delete(fileFolderInfo);
    }

    @Override
    public void setMultiMode() {
        // Turns on only the adapter's checkbox mode; the title, refresh gestures and bottom bar
        // are switched by separate presenter calls.
        fileAdapter.setMultiSelect(true);
    }

    @Override
    public void addCrumbsView(FileFolderInfo name) {
        // Appends one level to the breadcrumb trail when the presenter opens a folder;
        // removeCrumbsView and clearCrumbsView undo it.
        crumbsAdapter.addData(name);
    }

    @Override
    public void removeCrumbsView() {
        crumbsAdapter.deleteLastData();
    }

    @Override
    public void clearCrumbsView() {
        crumbsAdapter.clearData();
    }

    @Override
    public void setMultiTitle(boolean isMulti) {
        // The normal title and the multi-select title swap places; exactly one of them is visible
        // after each call.
        if (isMulti) {
            multiTitle.setVisibility(View.VISIBLE);
            fileTitle.setVisibility(View.GONE);
        } else {
            multiTitle.setVisibility(View.GONE);
            fileTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toShareFileActivity(FileFolderInfo data) {
        Intent intent = new Intent(getContext(), ShareWithActivity.class);
        // The share screen reads the item from the "data" extra, so that key has to match on both
        // sides.
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void setSelectedCount(int selectedCount) {
        // Shows the count as plain digits, for example 3 selected rows shows "3".
        multiSelectedNo.setText(String.valueOf(selectedCount));
    }

    @Override
    public void cleanSelectedAll() {
        fileAdapter.cleanSelected();
    }

    @Override
    public void setBottomMultiFragment(boolean flag) {
        // Passes the presenter's request on to the host only when the host has registered a
        // listener.
        if (mainBottomMultiFragmentListen != null) {
            mainBottomMultiFragmentListen.setBottomMultiFileFragment(flag);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item type decides the action: 1 opens the file and 0 opens the folder; any other
        // value does nothing.
        FileFolderInfo item = data.get(position);
        byte fileType = item.getType();
        //文件
        if (fileType == 1) {
            // Runtime permissions apply only from API 23; below that the file opens directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (PermissiosUtil.checkPermissios(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Opens the file only when write storage permission is already granted.
                    // Otherwise a request is made and this tap does not open the file.
                    presenter.openFile(item);
                }
                else {
                    // 申请
                    PermissiosUtil.requestPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissiosUtil.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                }
            } else {
                presenter.openFile(item);
            }
        } else if (fileType == 0) { //文件夹
            // Opening a folder goes through the presenter, which handles the listing and
            // breadcrumbs.
            presenter.openFolder(item);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Long presses are ignored while a refresh or load-more is running, so multi-select never
        // starts during a page load.
        if (refresh.isLoading() || refresh.isRefreshing()) return;
        presenter.itemLongClick(view, fileAdapter.getData(position));
        // Disabled so swiping cannot reload the list under an active selection; onBackPressed
        // enables them again.
        refresh.setEnableLoadmore(false);
        refresh.setEnableRefresh(false);
    }

    /**
    * 吐司提示
    * @param content
    */
    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(),content,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(getContext(), getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toSearchActivity() {
        Intent searchIntent = new Intent(getContext(), SearchFileActivity.class);
        startActivity(searchIntent);
    }

    @Override
    public void showUploadDialog(boolean isShowWeChat) {
        // The dialog is built once and reused; only the WeChat option is updated on each call.
        if (selectUploadFileDialog == null) {
            //展示选择上传方式Dialog
            selectUploadFileDialog = new SelectUploadFileDialog(getActivity(), MyApplication.windowWidth,
                    new SelectUploadFileDialog.SelectUploadFileListener() {

                        @Override
                        public void firstItemClick(View view) {
                        }

                        @Override
                        public void secondItemClick(View view) {
                            // The photo option goes through the presenter, which calls back
                            // toPhotoSelectActivity.
                            presenter.toPhotoSelectActivity();
                        }

                        @Override
                        public void thirdItemClick(View view) {
                            // Same permission pattern as onItemClick, but for read storage.
                            // Without permission this tap only shows the request.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (PermissiosUtil.checkPermissios(getContext(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // 获取权限
                                    presenter.toLocalFileActivity();
                                } else {
                                    // 申请
                                    PermissiosUtil.requestPermission(getActivity(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE, PermissiosUtil.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                                }
                            } else {
                                presenter.toLocalFileActivity();
                            }
                        }

                        @Override
                        public void fourthItemClick(View view) {
                            // The last option closes both this dialog and the menu popup through
                            // the presenter.
                            presenter.dismissDialogAndPopupWindow();
                        }
                    });
        }
        // Set on every show, since the reused dialog would otherwise keep the last value.
        selectUploadFileDialog.setShowWeChat(isShowWeChat);
        selectUploadFileDialog.show();
    }

    @Override
    public void showPopWindow(View view) {
        // Built once and anchored under whichever view is passed in on each call.
        if (popupWindowMenu == null) {
            popupWindowMenu = PopupWindowFactory.getFileFragmentPopupWindow(getContext(), new PopupWindowFactory.FiveItemClickListener() {

                @Override
                public void firstItemClick(View view) {
                    presenter.showCreateFolderDialog();
                }

                @Override
                public void secondItemClick(View view) {
                    // Switches multi-select on or off and the refresh gestures with it. The title
                    // bar and host bottom bar are left as they are.
                    if (fileAdapter.isMultiSelect()) {
                        fileAdapter.setMultiSelect(false);
                        refresh.setEnableRefresh(true);
                        refresh.setEnableLoadmore(true);
                    } else {
                        fileAdapter.setMultiSelect(true);
                        refresh.setEnableRefresh(false);
                        refresh.setEnableLoadmore(false);
                    }
                    // Each option except the first closes the popup itself once its action has
                    // run.
                    popupWindowMenu.dismiss();
                }

                @Override
                public void thirdItemClick(View view) {
                    // The string passed to each sort method names the field to sort by; the
                    // presenter sorts and then calls sortFile.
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
        // Shows the popup just below the anchor view, which is the more-operations button.
        popupWindowMenu.showAsDropDown(view);
    }

    @Override
    public void loadData(List<FileFolderInfo> totalData) {
        // Clears first so the new list replaces the old one; the refresh and folder-open results
        // come through here.
        fileAdapter.cleanData();
        fileAdapter.addData(totalData);
    }

    @Override
    public void toDownloadActivity(FileFolderInfo item) {
        Intent downloadActivityIntent = new Intent(getContext(), FileDownloadActivity.class);
        // The item goes to the download screen under the same "data" key used for sharing.
        downloadActivityIntent.putExtra("data", item);
        startActivity(downloadActivityIntent);
    }

    @Override
    public void dismissDialogAndPopupWindow() {
        // Each one is dismissed only if it was created and is showing, so calling this before
        // either exists does nothing.
        if (popupWindowMenu != null && popupWindowMenu.isShowing())
            popupWindowMenu.dismiss();
        if (selectUploadFileDialog != null && selectUploadFileDialog.isShowing())
            selectUploadFileDialog.dismiss();
    }

    @Override
    public void toLocalFileActivity(long ownerId, long fileId) {
        Intent localActivity = new Intent(getContext(), LocalFileActivity.class);
        // Passes the owner and target folder ids so the local file picker knows where to upload.
        localActivity.putExtra("ownerId", ownerId);
        localActivity.putExtra("fileId", fileId);
        startActivity(localActivity);
    }

    @Override
    public void toPhotoSelectActivity() {
        Intent intent = new Intent(getContext(), PhotoSelectActivity.class);
        // The picker starts with the camera option on. The result comes back in onActivityResult
        // under PHOTO_SELECTED_REQUEST_CODE.
        intent.putExtra("isTakePhoto", true);
        startActivityForResult(intent, Constants.PHOTO_SELECTED_REQUEST_CODE);
    }

    @Override
    public void toShowFileActivity(File item) {
        Intent showFileIntent = new Intent(getContext(), ShowLocalFileActivity.class);
        // Passes the local File itself, under the "file" key, to the viewer.
        showFileIntent.putExtra("file", item);
        startActivity(showFileIntent);
    }

    @Override
    public void showRenameFileDialog(final FileFolderInfo fileFolderInfo) {
        // As with delete, a new dialog per call captures the item to rename.
        renameFileDialog = new RenameFileDialog(getActivity(), new RenameFileDialog.RenameFileListener() {
            @Override
            public void onCancelClick(View v) {
                renameFileDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                presenter.renameFile(fileFolderInfo, renameFileDialog.getNewFileName());
                renameFileDialog.dismiss();
            }
        });
        // The current name and the tips text are filled in after show().
        renameFileDialog.show();
        renameFileDialog.setNameEditText(fileFolderInfo.getName());
        renameFileDialog.setTips();
    }

    @Override
    public void refreshReNameData(FileFolderInfo olderFile, FileFolderInfo newData) {
        // Changes the adapter's list in place and then notifies the adapter, so the renamed row
        // keeps its position.
        List<FileFolderInfo> datas = fileAdapter.getDatas();
        // indexOf matches with equals, so olderFile must be equal to an element of the list for
        // the remove and add to hit the right slot.
        int index = datas.indexOf(olderFile);
        datas.remove(index);
        datas.add(index, newData);
        // Only the one changed row is redrawn, not the whole list.
        fileAdapter.notifyItemChanged(index);
    }

    @Override
    public void startFloatAnimal() {
        // Chooses the animation from the current state and then flips the flag: closed → open,
        // then open → close.
        if (isOpenFloatButton) {
            closeFloatingButton.start();
        } else {
            openFloatingButton.start();
        }
        isOpenFloatButton = !isOpenFloatButton;
    }

    @Override
    public void showCreateFolderDialog() {
        // The dialog stays open when the name is rejected, so the user can correct it.
        createFolderDialog = new CreateFolderDialog(getActivity(), new CreateFolderDialog.CreateFolderListener() {
            @Override
            public void onCancelClick(View v) {
                createFolderDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                String newFileName = createFolderDialog.getCreateFolderName();
                // Checks in order: empty, then too long, then illegal characters; only the first
                // failure shows a toast.
                if (newFileName == null || newFileName.equals("")) {
                    showToast(R.string.name_null);
                } else if (newFileName.length() > 246) {
                    showToast(R.string.name_too_long);
                } else if (PublicTools.checkFileNameLegal(newFileName)) {
                    presenter.createFolder(newFileName);
                    createFolderDialog.dismiss();
                } else {
                    showToast(R.string.file_name_illegal);
                }
            }
        });
        createFolderDialog.show();
    }

    @Override
    public void refreshCreateFolderData(FileFolderInfo fileFolderInfo) {
        // The new folder goes in at position 0, at the top of the list, without reloading from the
        // server.
        fileAdapter.addData(fileFolderInfo, 0);
    }

    @Override
    public void showUseDataFlowDialog(final FileFolderInfo item) {
        // Shown by the presenter before a download; OK continues the download for the same item
        // the dialog captured.
        useDataFlowDialog = new UseDataFlowDialog(getActivity(), MyApplication.windowWidth, new UseDataFlowDialog.UseDataFlowListener() {
            @Override
            public void onCancelClick(View v) {
                useDataFlowDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                // The download continues only after the user confirms the data use; cancel just
                // closes the dialog.
                presenter.continueDataFlowDownload(item);
                useDataFlowDialog.dismiss();
            }
        });
        useDataFlowDialog.show();
    }

    @Override
    public void onItemSelectedListen(View v, int position, boolean checked) {
        // Each checkbox change goes to the presenter, which keeps the selection and calls back
        // setSelectedCount.
        presenter.selected(fileAdapter.getData(position), checked);
    }

    @Override
    public void onCrumbsItemClick(View view, int position) {
        // The position is passed too, so the presenter can cut the path back to the crumb that was
        // tapped.
        presenter.crumbsItemClick(view, crumbsAdapter.getData(position), position);
    }

    @Override
    public void onItemMenuShareListen(View v, int position) {
        // Rows are looked up through the adapter by position, the same as in the selection and
        // delete callbacks.
        presenter.itemMenuShareFile(fileAdapter.getData(position));
    }

    @Override
    public void onItemMenuDeleteListen(View v, int position) {
        // The presenter decides how to confirm; it calls back showDeleteDialog with the same item.
        presenter.itemMenuDeleteFileFolder(fileAdapter.getData(position));
    }

    /**
     * Gives outside code the presenter this fragment created in onCreateView; it is null before
     * that.
     */
    public FileFragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Also null until initData has run.
     */
    public FileAdapter getAdapter() {
        return fileAdapter;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Next page; the presenter ends the spinner through dismissLoadMore.
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reload of the current folder; it finishes through dismissRefresh.
        presenter.refresh();
    }

    /**
     * Should be set before multi-select starts, or the bottom-bar updates are skipped.
     */
    public void setMainBottomMultiFragmentListen(MultiFragmentListen mainBottomMultiFragmentListen) {
        this.mainBottomMultiFragmentListen = mainBottomMultiFragmentListen;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding and showing add or remove the EventBus subscription; the isRegistered checks stop
        // the same subscriber being registered twice or unregistered when it is not registered.
        if (hidden) {
            //fragment隐藏的时候
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            presenter.fragmentHide();
        } else {
            //fragment可见的时候
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            presenter.fragmentShow();

            // Plays the plus-button appear animation on each reveal unless the floating menu is
            // still open.
            if (!isOpenFloatButton) {
                showSwitch.start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result codes are checked under each request code, so one result code can only come
        // back from the screen it belongs to.
        switch (requestCode) {
            case Constants.PHOTO_SELECTED_REQUEST_CODE:
                switch (resultCode) {
                    case Constants.PHOTO_TAKE_RESULT_CODE: {
                        // Camera capture: the photo path goes to a preview screen with its upload
                        // button on, and that screen's result comes back under
                        // UPLOAD_TAKE_PHOTO_REQUEST_CODE.
                        String imgPath = data.getStringExtra("data");
                        Intent intent = new Intent(getActivity(), PreviewImgActivity.class);
                        intent.putExtra("data", imgPath);
                        intent.putExtra("showUpload", true);
                        startActivityForResult(intent, Constants.UPLOAD_TAKE_PHOTO_REQUEST_CODE);
                        break;
                    }
                    case Constants.PHOTO_SELECTED_RESULT_CODE: {
                        @SuppressWarnings("unchecked")
                        ArrayList<Image> uploadImgs = (ArrayList<Image>) data.getSerializableExtra("data");
                        presenter.uploadImages(getActivity(), uploadImgs);
                        break;
                    }
                    default:
                        break;
                }
                break;
            case Constants.UPLOAD_TAKE_PHOTO_REQUEST_CODE:
                switch (resultCode) {
                    case Constants.UPLOAD_TAKE_PHOTO_RESULT_CODE: {
                        String imgPath = data.getStringExtra("data");
                        // The preview confirmed the upload; only the path string is passed to the
                        // presenter.
                        presenter.uploadImageFile(imgPath);
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and only while the fragment is registered. The presenter updates the
     * list from the upload result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UploadSuccess result) {
        presenter.uploadSuccess(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DownloadSuccess result) {
        presenter.downloadSuccess(result);
    }

}
