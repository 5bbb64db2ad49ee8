/*
 * Runs a file search screen whose results belong either to a team space or to the signed-in cloud
 * user, chosen once in onCreate and stored in ownerId. User actions such as submitting a query,
 * tapping or opening the menu of a list row, pulling to refresh or load more, and the floating
 * buttons are passed to SearchFileActivityPresenter. The presenter reports back through the
 * ISearchFileActivityView methods, which replace or edit the FileAdapter rows, stop the refresh
 * indicators, toggle the empty view, open dialogs, or start other activities. Photo uploads run
 * through onActivityResult in two stages: picking, then optionally previewing a taken photo. The
 * presenter's event-bus registration is tied to onStart and onStop.
 */
package com.welravio.csi_ecs.mvp.view.activity;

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
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.SearchFileActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ISearchFileActivityView;
import com.welravio.csi_ecs.mvp.view.adapter.FileAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PXUtil;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.view.dialog.CreateFolderDialog;
import com.welravio.csi_ecs.view.dialog.SelectUploadFileDialog;
import com.welravio.csi_ecs.view.dialog.UseDataFlowDialog;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.netModules.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import com.welravio.csi_ecs.constant.Constants;

/**
 * 搜索结果页面
 */
public class SearchFileActivity extends BaseActivity implements SearchView.OnQueryTextListener, OnRefreshLoadmoreListener, ISearchFileActivityView, BaseRecycleViewAdapter.OnItemClickListen, FileAdapter.ItemMenuListen, BaseRecycleViewAdapter.OnItemLongClickListen, FileAdapter.ItemSelectedListen {

    /**
     * Three floating buttons: the main toggle button, plus the new-folder and upload buttons that
     * slide up above it when the menu opens.
     */
    private FloatingActionButton fileUploadFileFloatButton, fileNewFolderFloatButton, fileFloatButton;

    private SearchView searchView;
    private RecyclerView fileSearchRecyclerView;
    private FileAdapter adapter;
    /**
     * Created in onCreate after initView, so every view field is already bound before the
     * presenter exists.
     */
    private SearchFileActivityPresenter present;
    private SmartRefreshLayout searchFileRefresh;
    /**
     * Empty-state layout; showNull keeps it and searchFileRefresh mutually exclusive.
     */
    private LinearLayout llNoFile;

    /**
     * True while the new-folder and upload buttons are expanded. It starts false, so the first
     * startFloatAnimal call opens the menu.
     */
    private boolean isOpenFloatButton;
    /**
     * Built once in initAnimatorSet and reused on every toggle, so each animation always starts
     * from the same fixed values.
     */
    private AnimatorSet dismissSwitch, showSwitch, openFloatingButton, closeFloatingButton;
    /**
     * These dialogs are kept in fields so their anonymous listeners can call dismiss on the same
     * instance that was shown.
     */
    private CreateFolderDialog createFolderDialog;
    private SelectUploadFileDialog selectUploadFileDialog;
    private View searchFileBack;
    /**
     * Owner of every search and new folder on this screen: the team space id for team searches,
     * otherwise the cloud user id.
     */
    private long ownerId;
    private UseDataFlowDialog useDataFlowDialog;
    private WarningDialog warningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        // The constant is compared first, so a missing "type" extra gives false instead of
        // throwing. A team intent without "teamSpaceId" falls back to owner 0.
        if ("team".equals(intent.getStringExtra("type"))) {
            ownerId = intent.getLongExtra("teamSpaceId", 0);
        } else {
            ownerId = MyApplication.getCloudUserId();
        }
        // Must run before initAnimatorSet. ObjectAnimator.ofFloat captures its target views when
        // it is built, so unbound fields would give animators with null targets.
        initView();

        present = new SearchFileActivityPresenter(this);

        initAnimatorSet();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so presenter event handling only happens
        // while the activity is visible.
        present.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        present.unregisterEventBus();
    }

    /**
     * Builds four 300 ms animator sets over the floating buttons. showSwitch and dismissSwitch
     * fade and scale the main button in or out. openFloatingButton and closeFloatingButton move
     * the two secondary buttons.
     */
    private void initAnimatorSet() {
        showSwitch = new AnimatorSet();
        dismissSwitch = new AnimatorSet();
        openFloatingButton = new AnimatorSet();
        closeFloatingButton = new AnimatorSet();

        ObjectAnimator animShow0 = ObjectAnimator.ofFloat(fileFloatButton, "alpha", 0.0f, 1.0f);
        ObjectAnimator animShow1 = ObjectAnimator.ofFloat(fileFloatButton, "scaleY", 0.0f, 1.0f);
        ObjectAnimator animShow2 = ObjectAnimator.ofFloat(fileFloatButton, "scaleX", 0.0f, 1.0f);
        // Shows the main button rotated 45 degrees, which is the same angle closeFloatingButton
        // ends at. The collapsed state therefore always looks the same.
        ObjectAnimator animShow3 = ObjectAnimator.ofFloat(fileFloatButton, "rotation", 0.0f, 45.0f);
        showSwitch.play(animShow0).with(animShow1).with(animShow2).with(animShow3);
        showSwitch.setDuration(300);
        showSwitch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set at the start rather than the end, because a GONE view would
                // hide the whole fade-in.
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

        ObjectAnimator animOpen0 = ObjectAnimator.ofFloat(fileFloatButton, "rotation", 45.0f, 0.0f);
        // Offsets are converted from dp through PXUtil, so on every screen density the new-folder
        // button sits 65 dp above the main button and the upload button 125 dp above it.
        ObjectAnimator animOpen1 = ObjectAnimator.ofFloat(fileNewFolderFloatButton, "translationY", 0.0f, -PXUtil.dip2px(65f));
        ObjectAnimator animOpen2 = ObjectAnimator.ofFloat(fileUploadFileFloatButton, "translationY", 0.0f, -PXUtil.dip2px(125f));
        openFloatingButton.play(animOpen0).with(animOpen1).with(animOpen2);
        openFloatingButton.setDuration(300);
        openFloatingButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both buttons are made visible before they move. closeFloatingButton hides them
                // again only after they have slid back.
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

        ObjectAnimator animDismiss0 = ObjectAnimator.ofFloat(fileFloatButton, "alpha", 1.0f, 0.0f);
        ObjectAnimator animDismiss1 = ObjectAnimator.ofFloat(fileFloatButton, "scaleY", 1.0f, 0.0f);
        ObjectAnimator animDismiss2 = ObjectAnimator.ofFloat(fileFloatButton, "scaleX", 1.0f, 0.0f);
        dismissSwitch.play(animDismiss0).with(animDismiss1).with(animDismiss2);
        dismissSwitch.setDuration(300);
        dismissSwitch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only when the fade-out ends, so the button stays visible while it
                // shrinks.
                fileFloatButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Rotates back to 45 degrees while the buttons return to their rest position, which
        // reverses openFloatingButton.
        ObjectAnimator animClose0 = ObjectAnimator.ofFloat(fileFloatButton, "rotation", 0.0f, 45.0f);
        ObjectAnimator animClose1 = ObjectAnimator.ofFloat(fileNewFolderFloatButton, "translationY", -PXUtil.dip2px(65f), 0.0f);
        ObjectAnimator animClose2 = ObjectAnimator.ofFloat(fileUploadFileFloatButton, "translationY", -PXUtil.dip2px(125f), 0.0f);
        closeFloatingButton.play(animClose0).with(animClose1).with(animClose2);
        closeFloatingButton.setDuration(300);
        closeFloatingButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE at the end prevents the collapsed buttons, stacked under the main
                // button, from taking touches or showing.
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

    private void initView() {
        llNoFile = (LinearLayout) findViewById(R.id.file_null_file);
        fileFloatButton = (FloatingActionButton) findViewById(R.id.file_floatBt);
        fileNewFolderFloatButton = (FloatingActionButton) findViewById(R.id.file_newFolder_fb);
        fileUploadFileFloatButton = (FloatingActionButton) findViewById(R.id.file_uploadFile_fb);
        searchFileBack = findViewById(R.id.search_back);
        searchFileRefresh = (SmartRefreshLayout) findViewById(R.id.file_search_refresh);
        searchFileRefresh.setOnRefreshLoadmoreListener(this);
        searchView = (SearchView) findViewById(R.id.file_search);
        // Expands the SearchView at once, so the text field is ready without tapping an icon
        // first.
        searchView.onActionViewExpanded();
        //搜索框默认展开，不折叠为图标
        searchView.setIconifiedByDefault(false);
        // Reaches the SearchView's internal text field through the support library's
        // search_src_text id, to restyle the hint colour and text.
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        textView.setHintTextColor(getResources().getColor(R.color.color_99ffffff));
        textView.setHint(R.string.search_file);
        searchView.setOnQueryTextListener(this);
        //显示RecyclerView
        fileSearchRecyclerView = (RecyclerView) findViewById(R.id.file_search_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fileSearchRecyclerView.setLayoutManager(linearLayoutManager);
        fileSearchRecyclerView.addItemDecoration(new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Starts with an empty list. Rows only appear after the presenter calls loadData.
        adapter = new FileAdapter(this, new ArrayList<FileFolderInfo>());
        fileSearchRecyclerView.setAdapter(adapter);
        // This activity handles all four adapter callbacks: click, long click, row menu, and
        // selection.
        adapter.setItemClickListen(this);
        adapter.setItemLongClickListen(this);
        adapter.setItemMenuListen(this);
        adapter.setSelectedListen(this);
    }

    @Override
    public void loadData(List<FileFolderInfo> totalData) {
        // Clears before adding, so each result set replaces the old rows instead of adding to
        // them.
        adapter.cleanData();
        adapter.addData(totalData);
    }

    @Override
    public void toDownloadActivity(FileFolderInfo item) {
        Intent downloadActivityIntent = new Intent(SearchFileActivity.this, FileDownloadActivity.class);
        downloadActivityIntent.putExtra("data", item);
        startActivity(downloadActivityIntent);
    }

    @Override
    public void showUseDataFlowDialog(final FileFolderInfo item) {
        // A new dialog is made on each call. The OK listener captures this call's item, so the
        // confirmed download always uses the row that triggered the dialog.
        useDataFlowDialog = new UseDataFlowDialog(SearchFileActivity.this, MyApplication.windowWidth, new UseDataFlowDialog.UseDataFlowListener() {
            @Override
            public void onCancelClick(View v) {
                useDataFlowDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                present.continueDataFlowDownload(item);
                useDataFlowDialog.dismiss();
            }
        });
        useDataFlowDialog.show();
    }

    @Override
    public void toShowFileActivity(File item) {
        Intent showFileIntent = new Intent(SearchFileActivity.this, ShowLocalFileActivity.class);
        showFileIntent.putExtra("file", item);
        startActivity(showFileIntent);
    }

    @Override
    public void showUploadDialog(boolean isShowWeChat) {
        // Created lazily once, with its listener fixed at that moment. showUploadFileDialog shares
        // this field, so whichever of the two methods runs first decides how the items behave for
        // the rest of the activity's life.
        if (selectUploadFileDialog == null) {
            selectUploadFileDialog = new SelectUploadFileDialog(SearchFileActivity.this, MyApplication.windowWidth,
                    new SelectUploadFileDialog.SelectUploadFileListener() {
                        @Override
                        public void firstItemClick(View view) {
                        }

                        @Override
                        public void secondItemClick(View view) {
                            present.toPhotoSelectActivity();
                        }

                        @Override
                        public void thirdItemClick(View view) {
                            // Below API 23 storage permission is granted at install time, so only
                            // newer versions check it at runtime. When it is missing, a permission
                            // request is made instead of opening the local file screen.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (PermissiosUtil.checkPermissios(SearchFileActivity.this, "android.permission.READ_EXTERNAL_STORAGE")
                                        == PackageManager.PERMISSION_GRANTED) {
                                    present.toLocalFileActivity();
                                } else {
                                    PermissiosUtil.requestPermission(SearchFileActivity.this, "android.permission.READ_EXTERNAL_STORAGE", PermissiosUtil.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                                }
                            } else {
                                present.toLocalFileActivity();
                            }
                            // The dialog closes whether the local file screen opened or a
                            // permission request was made.
                            selectUploadFileDialog.dismiss();
                        }

                        @Override
                        public void fourthItemClick(View view) {
                            selectUploadFileDialog.dismiss();
                        }
                    });
        }
        // Updated on every show, because the shared dialog may have been shown earlier with
        // another value.
        selectUploadFileDialog.setShowWeChat(isShowWeChat);
        selectUploadFileDialog.show();
    }

    @Override
    public void toLocalFileActivity(long ownerId,long fileId) {
        Intent localActivity = new Intent(SearchFileActivity.this, LocalFileActivity.class);
        localActivity.putExtra("ownerId",ownerId);
        localActivity.putExtra("fileId",fileId);
        startActivity(localActivity);
    }

    /**
     * Runs the animation for the current state, then flips the flag. For example, from closed
     * (false) it opens the menu and sets true, and the next call then closes it.
     */
    @Override
    public void startFloatAnimal() {
        if (isOpenFloatButton) {
            closeFloatingButton.start();
        } else {
            openFloatingButton.start();
        }
        isOpenFloatButton = !isOpenFloatButton;
    }

    @Override
    public void onItemClick(View view, int position) {
        FileFolderInfo item = adapter.getData(position);
        // Type 1 is handled as a file and type 0 as a folder. Any other value makes the click do
        // nothing.
        byte fileType = item.getType();
        if (fileType == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Opening a file asks for write storage permission on API 23 and above. Without
                // it, only the permission request is made and the file is not opened.
                if (PermissiosUtil.checkPermissios(SearchFileActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED) {
                    present.openFile(item);
                } else {
                    PermissiosUtil.requestPermission(SearchFileActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", PermissiosUtil.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                }
            } else {
                present.openFile(item);
            }
        } else if (fileType == 0) {
            present.openFolder(item);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether back leaves the activity. When it returns false, the press
        // is handled elsewhere and the screen stays.
        if (present.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Searches only on submit, within this screen's ownerId. Returning true marks the submit
        // as handled by this listener.
        present.search(ownerId, query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing triggers no search. Results change only when a query is submitted.
        return true;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void handleSocketTimeout(SocketTimeoutException e) {
        super.handleSocketTimeout(e);
        // Both indicators are stopped, because a timeout can happen during either a refresh or a
        // load more. The empty view is then shown in place of the list.
        searchFileRefresh.finishLoadmore();
        searchFileRefresh.finishRefresh();
        showNull(true);
    }

    public void search_file_back(View view) {
        // Sends the back view's click through onBackPressed, so the presenter gets the same chance
        // to intercept it.
        onBackPressed();
    }

    @Override
    public void setSearchFileBackVisible(int visible) {
        searchFileBack.setVisibility(visible);
    }

    @Override
    public void setFloatButtonVisible(int visible) {
        // Sets all three buttons at once, which skips the animators and leaves isOpenFloatButton
        // unchanged.
        fileFloatButton.setVisibility(visible);
        fileUploadFileFloatButton.setVisibility(visible);
        fileNewFolderFloatButton.setVisibility(visible);
    }

    @Override
    public void showUploadFileDialog() {
        // Same lazy dialog as showUploadDialog. In the listener made here, the second item also
        // dismisses the dialog, and the WeChat option is always hidden.
        if (selectUploadFileDialog == null) {
            selectUploadFileDialog = new SelectUploadFileDialog(SearchFileActivity.this, MyApplication.windowWidth,
                    new SelectUploadFileDialog.SelectUploadFileListener() {
                        @Override
                        public void firstItemClick(View view) {
                        }

                        @Override
                        public void secondItemClick(View view) {
                            present.toPhotoSelectActivity();
                            selectUploadFileDialog.dismiss();
                        }

                        @Override
                        public void thirdItemClick(View view) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (PermissiosUtil.checkPermissios(SearchFileActivity.this, "android.permission.READ_EXTERNAL_STORAGE")
                                        == PackageManager.PERMISSION_GRANTED) {
                                    present.toLocalFileActivity();
                                } else {
                                    PermissiosUtil.requestPermission(SearchFileActivity.this, "android.permission.READ_EXTERNAL_STORAGE", PermissiosUtil.READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
                                }
                            } else {
                                present.toLocalFileActivity();
                            }

                            selectUploadFileDialog.dismiss();

                        }

                        @Override
                        public void fourthItemClick(View view) {
                            selectUploadFileDialog.dismiss();
                        }
                    });
        }
        selectUploadFileDialog.setShowWeChat(false);
        selectUploadFileDialog.show();
    }

    @Override
    public void showCreateFolderDialog() {
        // Rebuilt on every call, so the name field starts empty each time. OK sends the entered
        // name with ownerId to the presenter, then closes.
        createFolderDialog = new CreateFolderDialog(SearchFileActivity.this, new CreateFolderDialog.CreateFolderListener() {
            @Override
            public void onCancelClick(View v) {
                createFolderDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                present.createFolder(ownerId, createFolderDialog.getCreateFolderName());
                createFolderDialog.dismiss();
            }
        });
        createFolderDialog.show();
    }

    @Override
    public void toPhotoSelectActivity() {
        Intent i = new Intent(SearchFileActivity.this, PhotoSelectActivity.class);
        // The picker result comes back in onActivityResult under PHOTO_SELECTED_REQUEST_CODE.
        i.putExtra("isTakePhoto", true);
        startActivityForResult(i, Constants.PHOTO_SELECTED_REQUEST_CODE);
    }

    @Override
    public void refreshCreateFolderData(FileFolderInfo fileFolderInfo) {
        // Inserts the new folder at position 0, so it appears at the top without reloading the
        // search results.
        adapter.addData(fileFolderInfo, 0);
    }

    @Override
    public void dismissRefresh() {
        searchFileRefresh.finishRefresh();
        // Also takes focus away from the search field, so the keyboard does not stay focused on it
        // once results are in.
        searchView.clearFocus();
    }

    @Override
    public void dismissLoadmore() {
        searchFileRefresh.finishLoadmore();
    }

    @Override
    public void toShareFileActivity(FileFolderInfo data) {
        Intent i = new Intent(SearchFileActivity.this, ShareWithActivity.class);
        i.putExtra("data", data);
        startActivity(i);
    }

    @Override
    public void showDeleteDialog(final FileFolderInfo data) {
        warningDialog = new WarningDialog(SearchFileActivity.this, new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                present.confirmDeleteOperation(data);
                warningDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                warningDialog.dismiss();
            }
        });
        // The name is added to the localized delete_file text after a space. For a file named
        // a.txt the dialog shows that text followed by " a.txt".
        warningDialog.setWarningText(String.format(getResources().getString(R.string.delete_file) + " %s", data.getName()));
        warningDialog.show();
    }

    @Override
    public void deleteFileSuccess(FileFolderInfo fileFolderInfo) {
        // Removes the row in place, without re-running the search.
        adapter.delete(fileFolderInfo);
    }

    @Override
    public void deleteFolderSuccess(FileFolderInfo fileFolderInfo) {
        adapter.delete(fileFolderInfo);
    }

    @Override
    public void showNull(boolean isNull) {
        // Exactly one of the empty view and the refresh layout is visible at a time. For example,
        // showNull(true) shows the empty view and hides the list.
        llNoFile.setVisibility(isNull ? View.VISIBLE : View.GONE);
        searchFileRefresh.setVisibility(isNull ? View.GONE : View.VISIBLE);
    }

    public void searchFileUpload(View view) {
        // The floating button clicks go through the presenter, which then calls back
        // showUploadFileDialog, showCreateFolderDialog, or startFloatAnimal.
        present.showUploadDialogMenu();
    }

    public void searchFileNewFolder(View view) {
        present.showCreateFolderDialog();
    }

    public void searchFileSwitch(View view) {
        present.fileFloatBt();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two request codes. Other request codes, and result codes not listed below (such
        // as a cancel), do nothing and never read data.
        switch (requestCode) {
            case Constants.PHOTO_SELECTED_REQUEST_CODE:
                switch (resultCode) {
                    case Constants.PHOTO_SELECTED_RESULT_CODE:
                        // Multi-select result: the serialized Image list under "data" is uploaded
                        // straight away.
                        ArrayList<Image> uploadImgs = (ArrayList<Image>) data.getSerializableExtra("data");
                        present.uploadImages(uploadImgs);
                        break;
                    case Constants.PHOTO_TAKE_RESULT_CODE:
                        // Take-photo result: the photo's path goes to PreviewImgActivity with
                        // upload enabled, and its answer comes back under
                        // UPLOAD_TAKE_PHOTO_REQUEST_CODE.
                        String imgPath = data.getStringExtra("data");
                        Intent intent = new Intent(this, PreviewImgActivity.class);
                        intent.putExtra("data", imgPath);
                        intent.putExtra("showUpload", true);
                        startActivityForResult(intent, Constants.UPLOAD_TAKE_PHOTO_REQUEST_CODE);
                        break;
                }
                break;
            case Constants.UPLOAD_TAKE_PHOTO_REQUEST_CODE:
                switch (resultCode) {
                    case Constants.UPLOAD_TAKE_PHOTO_RESULT_CODE:
                        // The path read here is the one the preview screen sends back under
                        // "data", and it is uploaded as a single file.
                        String imgPath = data.getStringExtra("data");
                        present.uploadImageFile(imgPath);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemMenuShareListen(View v, int position) {
        // The adapter position is turned into its FileFolderInfo here, so the presenter always
        // gets the row's data, not an index.
        present.itemMenuShareFile(adapter.getData(position));
    }

    @Override
    public void onItemMenuDeleteListen(View v, int position) {
        FileFolderInfo data = adapter.getData(position);
        present.itemMenuDeleteFileFolder(data);
    }

    @Override
    public void onItemSelectedListen(View v, int position, boolean checked) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pull-up load more. The indicator keeps running until the presenter calls dismissLoadmore
        // or a socket timeout stops it.
        present.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-down refresh, ended through dismissRefresh, which also clears focus from the search
        // field.
        present.refresh();
    }
}
