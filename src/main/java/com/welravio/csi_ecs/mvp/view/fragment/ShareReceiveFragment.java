/*
 * Lists received shares and lets the user open shared folders, open or download shared files,
 * sort, multi-select, delete shares and copy them to their own space. A single list RecyclerView
 * swaps between two adapters: a root ShareFileAdapter of ShareFile entries and a FileAdapter of
 * FileFolderInfo entries for an opened folder, while a horizontal crumbs list shows the folder
 * path. The fragment acts as the passive view of ShareFragmentPresenter: clicks, long clicks,
 * pull-to-refresh, load-more and menu picks go to the presenter, and the presenter calls back
 * through IShareFragmentView to fill lists, switch multi-select UI and start activities. Most
 * callbacks first check which adapter is attached to decide which list they act on. The host
 * learns about multi-select bottom-bar changes through ShareMultiFragmentListen.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.ShareFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.MoveFileTargetActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShowLocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.VersionFileShowActivity;
import com.welravio.csi_ecs.mvp.view.adapter.CrumbsAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.FileAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.ShareFileAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareFragmentView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.view.dialog.UseDataFlowDialog;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.csi_ecs.view.popupwindow.PopupWindowFactory;
import com.welravio.netModules.SDK.response.ShareFile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.welravio.csi_ecs.constant.Constants;

public class ShareReceiveFragment extends BaseFragment implements
        ShareFileAdapter.ItemSelectedListen
        , FileAdapter.ItemSelectedListen, View.OnClickListener, IShareFragmentView,
        BaseRecycleViewAdapter.OnItemClickListen,
        BaseRecycleViewAdapter.OnItemLongClickListen, OnRefreshLoadmoreListener,
        ShareFileAdapter.ShareRootItemClickListen,
        ShareFileAdapter.ShareRootItemLongClickListen,
        CrumbsAdapter.OnCrumbsItemClickListen {

    private static final String TAG = "ShareReceiveFragment";
    /**
     * Sort menu for folder contents, created on first use in showMorePopWindow and reused
     * afterwards.
     */
    private PopupWindow folderPopupWindow;
    /**
     * Sort menu for the root share list, created lazily and reused the same way as
     * folderPopupWindow.
     */
    private PopupWindow shareFileRootPopWindow;
    /**
     * Shared by both adapters; the adapter attached at any moment tells every dispatching method
     * whether the root list or a folder's contents is on screen.
     */
    private RecyclerView listReceiveRecyclerView;
    private ShareFileAdapter shareReceiveRootAdapter;
    /**
     * Breadcrumb adapter, built over the list the presenter returns from getReceiveFileStack.
     */
    private CrumbsAdapter clickPathAdapter;
    private RecyclerView clickPathRecyclerView;
    private ShareFragmentPresenter presenter;
    /**
     * Label in the multi-select title bar that shows how many items are selected.
     */
    private TextView multiSelectedNo;
    private WarningDialog warningDialog;

    private FileAdapter fileAdapter;
    private View multiTitle;
    private View fileTitle;
    private SmartRefreshLayout refresh;
    private View moreTop;
    /**
     * Host callback for showing the bottom multi-select bar; may stay null, in which case
     * setBottomMultiFragment does nothing.
     */
    private ShareMultiFragmentListen shareBottomMultiFragmentListen;
    private UseDataFlowDialog useDataFlowDialog;
    private View icMenuTop;
    private View icBackTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The presenter is created before initView and initData because initData already calls it
        // to start loading and to get the crumbs stack.
        View view = inflater.inflate(R.layout.fragment_share_recive, container, false);
        presenter = new ShareFragmentPresenter(this);
        presenter.registerEventBus();// before initData sends its request
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers and refreshes here only when the user-visible hint is false. The visible case
        // is handled by onCreateView on first creation and by onHiddenChanged on later shows.
        if (!getUserVisibleHint()) {
            presenter.registerEventBus();
            presenter.refresh();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registrations in onCreateView and onStart, so no presenter events reach
        // this view while it is stopped.
        presenter.unregisterEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finds the views and hooks up click handlers. The list uses a vertical layout with dividers,
     * and the crumbs use a horizontal layout.
     */
    private void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.receive_share_refresh);
        refresh.setOnRefreshLoadmoreListener(this);
        listReceiveRecyclerView = (RecyclerView) view.findViewById(R.id.receive_share_recyclerView);
        listReceiveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        listReceiveRecyclerView.addItemDecoration(new LinerRecyclerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        clickPathRecyclerView = (RecyclerView) view.findViewById(R.id.share_path_crumbs_recyclerview);
        clickPathRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        view.findViewById(R.id.share_name_crumbs_tv).setOnClickListener(this);
        multiTitle = view.findViewById(R.id.share_title_multi);
        fileTitle = view.findViewById(R.id.share_title_ll);
        view.findViewById(R.id.multi_title_select_all).setOnClickListener(this);
        view.findViewById(R.id.multi_title_cancel).setOnClickListener(this);
        multiSelectedNo = (TextView) view.findViewById(R.id.multi_selected_number_tv);
        moreTop = view.findViewById(R.id.ic_more_top);
        moreTop.setOnClickListener(this);
        icMenuTop = view.findViewById(R.id.ic_menu_top);
        icMenuTop.setOnClickListener(this);
        icBackTop = view.findViewById(R.id.ic_back_top);
        icBackTop.setOnClickListener(this);
    }

    private void initData() {
        // Both adapters are built before loadReceivedShare runs, so a callback into loadData or
        // loadReceiveShareData finds them non-null.
        fileAdapter = new FileAdapter(getContext(), new ArrayList<FileFolderInfo>()) {
            @Override
            protected void adapterIsEmpty(boolean isEmpty) {
                // INVISIBLE rather than GONE keeps the list's space in the layout. Because both
                // adapters write to the same RecyclerView, the adapter that reports last decides
                // whether it is visible.
                if (isEmpty) {
                    listReceiveRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    listReceiveRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        fileAdapter.setItemClickListen(this);
        fileAdapter.setItemLongClickListen(this);
        fileAdapter.setSelectedListen(this);
        shareReceiveRootAdapter = new ShareFileAdapter(getContext(),new ArrayList<ShareFile>()){
            @Override
            protected void adapterIsEmpty(boolean isEmpty) {
                if (isEmpty){
                    listReceiveRecyclerView.setVisibility(View.INVISIBLE);
                }else {
                    listReceiveRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        // The root adapter is attached right after the load request, so the screen starts on the
        // root share list.
        presenter.loadReceivedShare();
        listReceiveRecyclerView.setAdapter(shareReceiveRootAdapter);
        shareReceiveRootAdapter.setShareRootItemClick(this);
        shareReceiveRootAdapter.setShareRootItemLongClick(this);
        shareReceiveRootAdapter.setSelectedListen(this);
        // The crumbs adapter shows the presenter's folder stack, which addCrumbsView,
        // removeCrumbsView and clearCrumbsView change as the user moves through folders.
        clickPathAdapter = new CrumbsAdapter(getContext(), presenter.getReceiveFileStack());
        clickPathAdapter.setOnItemClickListen(this);
        clickPathRecyclerView.setAdapter(clickPathAdapter);
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        // Resolves the string resource first so that the same toast path is used as for plain
        // text.
        Toast.makeText(getContext(), getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toDownloadActivity(ShareFile item) {
        Intent downloadActivityIntent = new Intent(getContext(), FileDownloadActivity.class);
        // FileDownloadActivity receives a FileFolderInfo under "data", so the ShareFile is
        // converted with toFileFolderInfo before it is sent.
        downloadActivityIntent.putExtra("data", item.toFileFolderInfo(item));
        startActivity(downloadActivityIntent);
    }

    @Override
    public void showUseDataFlowDialog(ShareFile item) {
        // The dialog width comes from MyApplication.windowWidth. Cancel only closes the dialog,
        // while OK passes the same item back to presenter.continueDataFlowDownload and then closes
        // it.
        useDataFlowDialog = new UseDataFlowDialog(getActivity(),
                MyApplication.windowWidth, new UseDataFlowDialog.UseDataFlowListener() {
            @Override
            public void onCancelClick(View v) {
                useDataFlowDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                presenter.continueDataFlowDownload(item);
                useDataFlowDialog.dismiss();
            }
        });
        useDataFlowDialog.show();
    }

    @Override
    public void toShowFileActivity(File mFile) {
        Intent showFileIntent = new Intent(getContext(), ShowLocalFileActivity.class);
        // File is Serializable, so it is passed as a serializable extra under "file".
        showFileIntent.putExtra("file", mFile);
        startActivity(showFileIntent);
    }

    @Override
    public void loadData(List<FileFolderInfo> datas) {
        // Replaces the folder list with the new contents and attaches the folder adapter, which
        // switches the screen from the root list to the folder view.
        fileAdapter.cleanData();
        fileAdapter.addData(datas);
        listReceiveRecyclerView.setAdapter(fileAdapter);
    }

    @Override
    public void dismissRefresh() {
        // finishRefresh runs only while a pull-to-refresh is actually running, so a call after a
        // load that was not started by a pull does nothing.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
    }

    @Override
    public void dismissLoadMore() {
        refresh.finishLoadmore();
    }

    @Override
    public void addCrumbsView(FileFolderInfo item) {
        clickPathAdapter.addData(item);
    }

    @Override
    public void removeCrumbsView() {
        clickPathAdapter.deleteLastData();
    }

    @Override
    public void clearCrumbsView() {
        clickPathAdapter.clearData();
    }

    @Override
    public void setAdapterMultiMode(boolean setItemMultiMode) {
        // The multi-select flag goes only to the adapter on screen, unlike set2AdapterMultiMode,
        // which sets it on both.
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            shareReceiveRootAdapter.setMultiSelect(setItemMultiMode);
        } else {
            fileAdapter.setMultiSelect(setItemMultiMode);
        }
    }

    @Override
    public void setBottomMultiFragment(boolean isMultiMode) {
        // The host gets a different callback for the root list and for folder contents, so it can
        // show the bottom action bar that fits that list.
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            if (shareBottomMultiFragmentListen != null) {
                shareBottomMultiFragmentListen.setBottomMultiShareRootFragment(isMultiMode);
            }
        } else {
            if (shareBottomMultiFragmentListen != null) {
                shareBottomMultiFragmentListen.setBottomMultiShareSubFragment(isMultiMode);
            }
        }

    }

    @Override
    public void setMultiTitle(boolean isMulti) {
        // Swaps the normal title bar for the multi-select bar. When entering multi-select it also
        // refreshes the count label so it starts with the current selection.
        if (isMulti) {
            multiTitle.setVisibility(View.VISIBLE);
            fileTitle.setVisibility(View.GONE);
            setSelectedCount();
        } else {
            multiTitle.setVisibility(View.GONE);
            fileTitle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void selectedAll() {
        // Selects every item in the adapter on screen, then reads the count back from that same
        // adapter. For example, ten root shares give a label of "10".
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            shareReceiveRootAdapter.selectedAll();
            multiSelectedNo.setText(String.valueOf(shareReceiveRootAdapter.getSelectedCount()));
        } else {
            fileAdapter.selectedAll();
            multiSelectedNo.setText(String.valueOf(fileAdapter.getSelectedCount()));
        }
    }

    @Override
    public void setSelectedCount() {
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            multiSelectedNo.setText(String.valueOf(shareReceiveRootAdapter.getSelectedCount()));
        } else {
            multiSelectedNo.setText(String.valueOf(fileAdapter.getSelectedCount()));
        }
    }

    /**
     * Affects only the folder adapter, whichever list is attached.
     */
    @Override
    public void setItemMultiMode(boolean setItemMulteMode) {
        fileAdapter.setMultiSelect(setItemMulteMode);
    }

    @Override
    public void showMorePopWindow(View v) {
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        // The root list gets a three-item menu that sorts by name, time or sharer. The key strings
        // begin with ShareFile here and with FileFolderInfo in the folder menu, which matches the
        // item type of each adapter.
        if (adapter instanceof ShareFileAdapter) {
            if (shareFileRootPopWindow == null)
                shareFileRootPopWindow = PopupWindowFactory.getShareFileFragmentPopupWindow(getContext(), new PopupWindowFactory.ThreeItemClickListener() {
                    @Override
                    public void firstItemClick(View view) {
                        presenter.sortByName("ShareFileName");
                        shareFileRootPopWindow.dismiss();
                    }

                    @Override
                    public void secondItemClick(View view) {
                        presenter.sortByTime("ShareFileTime");
                        shareFileRootPopWindow.dismiss();
                    }


                    @Override
                    public void thirdItemClick(View view) {
                        presenter.sortBySharer("ShareFileOwner");
                        shareFileRootPopWindow.dismiss();
                    }

                });
            shareFileRootPopWindow.showAsDropDown(v);
        } else {
            if (folderPopupWindow == null)
                folderPopupWindow = PopupWindowFactory.getFileFragmentPopupWindow(getContext(), new PopupWindowFactory.FiveItemClickListener() {

                    // The first two folder-menu items have empty handlers and leave the menu open.
                    // Only the three sort items below act and dismiss it.
                    @Override
                    public void firstItemClick(View view) {

                    }

                    @Override
                    public void secondItemClick(View view) {

                    }

                    @Override
                    public void thirdItemClick(View view) {
                        presenter.sortByName("FileFolderInfoName");
                        folderPopupWindow.dismiss();
                    }

                    @Override
                    public void fourthItemClick(View view) {
                        presenter.sortByTime("FileFolderInfoTime");
                        folderPopupWindow.dismiss();
                    }

                    @Override
                    public void fifthItemClick(View view) {
                        presenter.sortBySize("FileFolderInfoSize");
                        folderPopupWindow.dismiss();
                    }
                });
            folderPopupWindow.showAsDropDown(v);

        }
    }

    @Override
    public void deleteShare() {
        presenter.showDeleteDialog();
    }

    @Override
    public void shareCopyMoveToMySpace() {
        presenter.copyShareFileToMySpace();
    }

    public void toVersionActivity() {
        // Public entry for the host. The presenter chooses the file and calls back
        // toShowFileVersionActivity.
        presenter.toVersionActivity();
    }

    public ShareFragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Refills the root list and attaches it again, which also returns the screen from a folder
     * view to the root.
     */
    @Override
    public void loadReceiveShareData(List<ShareFile> data) {
        shareReceiveRootAdapter.cleanData();
        shareReceiveRootAdapter.addData(data);
        listReceiveRecyclerView.setAdapter(shareReceiveRootAdapter);
        // If the folder list was in multi-select, multi-select is turned back on through
        // setMultiSelectState, which also keeps refresh and load-more disabled.
        if (fileAdapter.isMultiSelect()) {
            setMultiSelectState(true);
        }
    }

    @Override
    public void onShareRootItemClick(View v, int position) {
        ShareFile item = shareReceiveRootAdapter.getData(position);
        // The share is marked read before its type is checked, so any tapped entry is marked, even
        // one that is neither folder nor file.
        presenter.setIsRead(item,true);
        byte fileType = item.getType();
        // Type 0 opens as a folder and type 1 opens as a file. Any other value is marked read but
        // nothing else happens.
        if (fileType == 0) {
            presenter.openReceiveShareFolder(item);
        } else if (fileType == 1) {
            if (Build.VERSION.SDK_INT >= 23) { //动态申请文件读写权限
                if (PermissiosUtil.checkPermissios(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED) {
                    presenter.openShareFile(item);
                } else {
                    // When the permission is missing, only the request is made and the file is not
                    // opened on this tap.
                    PermissiosUtil.requestPermission(getActivity(),
                            "android.permission.WRITE_EXTERNAL_STORAGE", PermissiosUtil.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                }
            } else {
                presenter.openShareFile(item);
            }


        }
    }

    @Override
    public void onItemClick(View view, int position) {
        FileFolderInfo item = fileAdapter.getData(position);
        // A new ShareFile serves only as the receiver for fromFileFolderinfo, which turns the
        // folder entry into the ShareFile form the presenter's open methods accept.
        ShareFile shareFile = new ShareFile();
        byte fileType = item.getType();
        // The folder list checks type 1 first and then 0, the reverse of the root list, but the
        // mapping is the same: 1 is a file and 0 is a folder.
        if (fileType == 1) {
            if (Build.VERSION.SDK_INT >= 23) { //动态申请文件读写权限
                if (PermissiosUtil.checkPermissios(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED) {
                    presenter.openShareFile(shareFile.fromFileFolderinfo(item));
                } else {
                    PermissiosUtil.requestPermission(getActivity(),
                            "android.permission.WRITE_EXTERNAL_STORAGE", PermissiosUtil.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                }
            } else {
                presenter.openShareFile(shareFile.fromFileFolderinfo(item));
            }


        } else if (fileType == 0) {
            presenter.openReceiveShareFolder(shareFile.fromFileFolderinfo(item));
        }
    }

    @Override
    public void onShareRootItemLongClick(View v, int adapterPosition) {
        // Long presses are ignored while a refresh or load-more is running. Otherwise multi-select
        // starts and both gestures are turned off until setMultiSelectState(false) turns them back
        // on.
        if (!refresh.isLoading() && !refresh.isRefreshing()) {
            presenter.onShareRootItemLongClick(v, adapterPosition, true);
            refresh.setEnableLoadmore(false);
            refresh.setEnableRefresh(false);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (!refresh.isLoading() && !refresh.isRefreshing()) {
            // Unlike the root list, the presenter gets the FileFolderInfo item here rather than
            // the adapter position.
            presenter.itemLongClick(view, fileAdapter.getData(position));
            refresh.setEnableLoadmore(false);
            refresh.setEnableRefresh(false);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was handled here. The value stays true if the attached
        // adapter is neither list type.
        boolean backFlag = true;
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            ShareFileAdapter currentAdapter = (ShareFileAdapter) adapter;
            if (currentAdapter.isMultiSelect()) {
                setMultiSelectState(false);
                backFlag = true;
            } else {
                // On the root list outside multi-select, returning false leaves the back press to
                // the host.
                backFlag = false;
            }
        } else if (adapter instanceof FileAdapter) {
            FileAdapter currentAdapter = (FileAdapter) adapter;
            if (currentAdapter.isMultiSelect()) {
                setMultiSelectState(false);
                backFlag = true;
            } else {
                // Outside multi-select in a folder, the presenter decides whether a level can be
                // popped off the folder stack.
                backFlag = presenter.onBackStackFile();
            }
        }
        return backFlag;
    }

    @Override
    public void onCrumbsItemClick(View view, int position) {
        // The presenter receives both the crumb item and its position, so it can cut the path back
        // to that level.
        presenter.crumbsItemClick(view, clickPathAdapter.getData(position), position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_menu_top:
                if (showLeftDrawerLayoutListener != null) {
                    showLeftDrawerLayoutListener.showLeftDrawerLayout();
                }
                break;
            case R.id.ic_back_top:
                // The toolbar back icon uses the same logic as the system back button and ignores
                // the returned flag.
                onBackPressed();
                break;
            case R.id.ic_more_top:
                presenter.showMorePopupWindowMenu(v);
                break;
            case R.id.share_name_crumbs_tv:
                // The root label of the crumbs jumps back to the share list, so the top icon goes
                // back to the drawer menu.
                presenter.crumbsShareReceive();
                setTopIsMenu(true);
                break;
            case R.id.multi_title_cancel:
                // Cancel works through onBackPressed, which leaves multi-select when it is active.
                onBackPressed();
                break;
            case R.id.multi_title_select_all:
                presenter.multiSelectAll();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemSelectedListen(View v, int position, boolean checked) {
        // The checked state goes to the presenter together with the item from whichever list is
        // attached, so the presenter holds the selection.
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            presenter.selected(shareReceiveRootAdapter.getData(position),checked);
        } else {
            presenter.selected(fileAdapter.getData(position), checked);
        }

    }

    @Override
    public ArrayList<FileFolderInfo> getSelectFileFolderInfoData() {
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            // Root selections are ShareFile objects, so the presenter converts them. Callers get
            // FileFolderInfo items from either list.
            return presenter.getSelectedShareFile2FileFolder();
        } else {
            return presenter.getSelectedFileFolder();
        }

    }

    @Override
    public void sortFile(String shareFileName, String currentSortDirection) {
        RecyclerView.Adapter adapter = listReceiveRecyclerView.getAdapter();
        if (adapter instanceof ShareFileAdapter) {
            // Sorting acts on the attached list only. The other adapter keeps its current order.
            shareReceiveRootAdapter.sortFile(shareFileName, currentSortDirection);
        } else {
            fileAdapter.sortFile(shareFileName, currentSortDirection);
        }


    }

    @Override
    public void showDeleteDialog(final List<ShareFile> selectedFile) {
        // The captured selectedFile list is what gets deleted on OK, even if the selection changes
        // while the dialog is open.
        warningDialog = new WarningDialog(getContext(), new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                presenter.confirmDeleteOperation(selectedFile);
                warningDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                warningDialog.dismiss();
            }
        });
        // The batch_exit_share text is formatted with the number of selected shares.
        warningDialog.setWarningText(String.format(getResources().getString(R.string.batch_exit_share),
                selectedFile.size()));
        warningDialog.show();
    }

    @Override
    public void cleanShareFileAdapterSelected() {

        shareReceiveRootAdapter.cleanSelected();
    }

    @Override
    public void cleanFileFolderAdapterSelected() {
        fileAdapter.cleanSelected();

    }

    @Override
    public void deleteShareShipSuccess(ShareFile file) {
        // Removes a single entry from the root list once the presenter reports that its share
        // relation was deleted.
        shareReceiveRootAdapter.delete(file);

    }

    @Override
    public void toTargetActivity(ArrayList<FileFolderInfo> selectedFileFolder) {
        // Opens the target picker in copy mode for files. Its result comes back through
        // onActivityResult under SHARE_MOVE_REQUEST_CODE and is passed on to the presenter.
        Intent moveIntent = new Intent(getContext(), MoveFileTargetActivity.class);
        moveIntent.putExtra("data", selectedFileFolder);
        moveIntent.putExtra("FileOrTeam", "file");
        moveIntent.putExtra("operationType", "copy");
        startActivityForResult(moveIntent, Constants.SHARE_MOVE_REQUEST_CODE);
    }

    @Override
    public void toShowFileVersionActivity(FileFolderInfo file) {
        Intent versionIntent = new Intent(getContext(), VersionFileShowActivity.class);
        versionIntent.putExtra("data", file);
        startActivity(versionIntent);
        // Multi-select ends after the version screen is started, so the list is back in normal
        // mode when the user returns.
        setMultiSelectState(false);
    }

    @Override
    public void set2AdapterMultiMode(boolean isMultiMode) {
        shareReceiveRootAdapter.setMultiSelect(isMultiMode);
        fileAdapter.setMultiSelect(isMultiMode);
    }

    /**
     * Keeps the presenter's multi-select state and the pull gestures in step. Refresh and
     * load-more are enabled exactly when multi-select is off.
     */
    public void setMultiSelectState(boolean isMultiModel) {
        presenter.setMultiSelectState(isMultiModel);
        refresh.setEnableLoadmore(!isMultiModel);
        refresh.setEnableRefresh(!isMultiModel);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh reloads the data and clears every selection, so no stale items stay
        // checked.
        presenter.refresh();
        presenter.cleanAllSelected();
    }


    public void setShareBottomMultiFragmentListen(ShareMultiFragmentListen shareBottomMultiFragmentListen) {
        this.shareBottomMultiFragmentListen = shareBottomMultiFragmentListen;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the presenter handles results from activities started here, such
        // as the copy-target picker.
        presenter.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the list is refreshed each time. When hidden, only the
        // presenter is told.
        if (hidden) {
            presenter.fragmentHide();
        } else {
            presenter.fragmentShow();
            presenter.refresh();

        }
    }

    @Override
    public void setTopIsMenu(boolean isTopIconMenu) {
        // The menu and back icons are never visible together: menu on the root list, back inside a
        // folder.
        if (isTopIconMenu) {
            icMenuTop.setVisibility(View.VISIBLE);
            icBackTop.setVisibility(View.GONE);
        } else {
            icMenuTop.setVisibility(View.GONE);
            icBackTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to show or hide the bottom multi-select bar. There is a separate
     * method for the root list and for folder contents.
     */
    public interface ShareMultiFragmentListen {
        void setBottomMultiShareRootFragment(boolean isMultiMode);

        void setBottomMultiShareSubFragment(boolean isMultiMode);

    }
}
