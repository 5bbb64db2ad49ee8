/*
 * Lets the user pick a destination folder for copying or moving files, either in personal space or
 * inside a team space. The launching intent supplies the items, the operation type, an owner id
 * and a "file" or "team" target. initData reads these, builds the adapters and asks the presenter
 * for folders or team spaces. The presenter handles navigation and calls back loadFileFolderData
 * or loadTeamSpaceData, which swap the RecyclerView between the two adapters tracked by
 * currentAdapter. Confirming calls transferTargetFolder, each successful item is collected, and
 * finish returns them with a copy or move result code. Name-conflict 409 errors either offer an
 * auto-rename retry or end the screen.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.mvp.presenter.MoveFileActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IMoveFileActivityView;
import com.welravio.csi_ecs.mvp.view.adapter.FileAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.view.dialog.AutoRenameDialog;
import com.welravio.netModules.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import com.welravio.csi_ecs.constant.Constants;

public class MoveFileTargetActivity extends BaseActivity implements IMoveFileActivityView,
        SwipeRefreshLayout.OnRefreshListener, BaseRecycleViewAdapter.OnItemClickListen, View.OnClickListener {

    private TextView moveFileTargetSure,centorTv;
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    private BaseRecycleViewAdapter currentAdapter;
    private MoveFileActivityPresenter presenter;
    private FileAdapter fileAdapter;
    private TeamSpaceAdapter teamAdapter;
    /**
     * Items to transfer. They are passed unchanged to every transferTargetFolder call, including
     * the auto-rename retry.
     */
    private ArrayList<FileFolderInfo> operationData;
    /**
     * Accumulates across confirmations; finish returns it even when it is empty.
     */
    private ArrayList<FileFolderInfo> operationSuccessData = new ArrayList<>();//记录操作成功的数据
    private AutoRenameDialog autoRenameDialog;//自动重命名提示
    private String operationType;//从上个页面获得的操作类型，指示移动、复制等
    private String targetPlace;//从上个页面获得的目标位置，指示个人空间还是团队空间

    /**
     * Defaults to the current cloud user's id when the extra is absent. initData compares it with
     * that id to choose the title for moves.
     */
    private long ownerId;//从上个页面获得的ownerId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_file);

        //初始化
        presenter = new MoveFileActivityPresenter(this);
        presenter.registerEventBus();// before initData sends its request

        initView();
        initData();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // EventBus is registered between onCreate or onStart and onStop, so events posted while the
        // screen is stopped are not delivered here.
        presenter.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
    }

    private void initView() {
        refresh = (SwipeRefreshLayout) findViewById(R.id.movefile_refresh);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.movefile_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
        moveFileTargetSure = (TextView) findViewById(R.id.movefile_tv_ok);
        // Hidden until a folder listing arrives. loadFileFolderData shows it and loadTeamSpaceData
        // hides it, so a bare team space list can never be confirmed as a target.
        moveFileTargetSure.setVisibility(View.GONE);
        moveFileTargetSure.setOnClickListener(this);
        findViewById(R.id.movefile_back_ll).setOnClickListener(this);
        centorTv = (TextView) findViewById(R.id.movefile_tv_centor);
    }

    private void initData() {
        //获得上个页面传递参数
        operationData = (ArrayList<FileFolderInfo>) getIntent().getSerializableExtra("data");
        operationType = (String) getIntent().getSerializableExtra("operationType");
        ownerId = getIntent().getLongExtra("ownerId", MyApplication.getCloudUserId());
        targetPlace = (String) getIntent().getSerializableExtra("FileOrTeam");
        // "file" lists folders for ownerId; "team" first lists team spaces. Any other value builds
        // no adapter and sends no request.
        switch (targetPlace) {
            case "file":
                fileAdapter = new FileAdapter(MoveFileTargetActivity.this, new ArrayList<FileFolderInfo>());
                fileAdapter.setItemClickListen(this);
                recyclerView.setAdapter(fileAdapter);

                currentAdapter = fileAdapter;
                // The owner id is set before listFolder so the presenter has it when it builds the
                // listing request.
                presenter.setOwnerId(ownerId);
                presenter.listFolder();
                break;
            case "team":
                teamAdapter = new TeamSpaceAdapter(MoveFileTargetActivity.this);
                //处理点击跳转事件
                teamAdapter.setItemClickListen(new BaseRecycleViewAdapter.OnItemClickListen() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Passes the tapped TeamSpaceInfo to the presenter. The folders it returns
                        // arrive through loadFileFolderData, which switches the list to
                        // fileAdapter.
                        presenter.openTeamSpace(teamAdapter.getData(position));
                    }
                });
                // fileAdapter is built here so it already exists when a team space is opened. The
                // adapter finally attached in this branch is teamAdapter.
                fileAdapter = new FileAdapter(MoveFileTargetActivity.this, new ArrayList<FileFolderInfo>());
                fileAdapter.setItemClickListen(this);
                recyclerView.setAdapter(fileAdapter);
                presenter.listTeamSpace();

                recyclerView.setAdapter(teamAdapter);
                currentAdapter = teamAdapter;
                break;
        }

        //复制到个人空间
        if ("copy".equalsIgnoreCase(operationType) && "file".equalsIgnoreCase(targetPlace)) {
            centorTv.setText(R.string.personal_space);
        }
        //复制到团队空间
        if ("copy".equalsIgnoreCase(operationType) && "team".equalsIgnoreCase(targetPlace)) {
            centorTv.setText(R.string.nav_team_space_text);
        }

        //移动到个人空间
        if ("move".equalsIgnoreCase(operationType) && ownerId == MyApplication.getCloudUserId()) {
            centorTv.setText(R.string.personal_space);
        }

        //移动到团队空间
        if ("move".equalsIgnoreCase(operationType) && ownerId != MyApplication.getCloudUserId()) {
            centorTv.setText(R.string.nav_team_space_text);
        }

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped later through dismissRefresh, which only acts while it is still
        // refreshing.
        presenter.refresh();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Only fileAdapter uses this activity as its click listener, so the position always
        // indexes folder data.
        presenter.openFolder(fileAdapter.getData(position));
    }

    @Override
    public void onBackPressed() {
        // The normal back handling, which closes the screen through the finish override, runs only
        // when openParentFolder returns true.
        if (presenter.openParentFolder())
            super.onBackPressed();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadFileFolderData(List<FileFolderInfo> totalData) {
        // The adapter is swapped only when a different one is attached. cleanData followed by
        // addData then replaces the whole listing.
        if (!(currentAdapter instanceof FileAdapter)) {
            recyclerView.setAdapter(fileAdapter);
            currentAdapter = fileAdapter;
        }
        moveFileTargetSure.setVisibility(View.VISIBLE);
        fileAdapter.cleanData();
        fileAdapter.addData(totalData);
    }

    @Override
    public void loadTeamSpaceData(ArrayList<TeamSpaceInfo> teamSpaceInfos) {
        if (!(currentAdapter instanceof TeamSpaceAdapter)) {
            recyclerView.setAdapter(teamAdapter);
            currentAdapter = teamAdapter;
        }
        moveFileTargetSure.setVisibility(View.GONE);
        teamAdapter.cleanData();
        teamAdapter.addData(teamSpaceInfos);
    }

    @Override
    public void dismissRefresh() {

        if (null != refresh && refresh.isRefreshing()) refresh.setRefreshing(false);
    }

    @Override
    public BaseRecycleViewAdapter getCurrentAdapter() {

        return currentAdapter;
    }

    @Override
    public void operationSuccess(FileFolderInfo obj) {
        // Shows the new item in the current folder listing and records it for the result sent back
        // in finish.
        fileAdapter.addData(obj);
        operationSuccessData.add(obj);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movefile_back_ll:
                onBackPressed();
                break;
            case R.id.movefile_tv_ok:
                // false means no auto-rename on the first try. A repeat-name 409 opens the dialog
                // below, which retries the same data with true.
                presenter.transferTargetFolder(operationData, operationType, false);
                break;
        }
    }

    /**
     * 提示重命名
     */
    @Override
    protected void onException_409_RepeatNameConflict(String message, String code) {

        // The dialog is built once on the first conflict and reused for later ones.
        if(null == autoRenameDialog) autoRenameDialog = new AutoRenameDialog(MoveFileTargetActivity.this,MyApplication.windowWidth,new AutoRenameDialog.AutoRenameListener(){
            @Override
            public void onCancelClick(View v) {
                autoRenameDialog.dismiss();
            }
            @Override
            public void onOKClick(View v) {
                autoRenameDialog.dismiss();
                presenter.transferTargetFolder(operationData, operationType, true);
            }
        });
        autoRenameDialog.show();
    }

    @Override
    protected void onException_409_SameParentConflict(String message, String code) {
        // Ends the screen after the message; finish still returns any items that succeeded before
        // the conflict.
        showToast(R.string.same_parent_name);
        finish();
    }

    @Override
    protected void onException_409_SubFolderConflict(String message, String code) {
        showToast(R.string.sub_folder_parent);
        finish();
    }

    @Override
    protected void onException_409_SameNodeConflict(String message, String code) {
        showToast(R.string.same_node);
        finish();
    }

    @Override
    public void finish() {
        //如果已经成功操作数据，将其数据反馈给原先的列表
        Intent intent = new Intent();
        intent.putExtra("operationSuccessData", operationSuccessData);
        // Any operationType other than exactly "copy" reports MOVE_SUCCESS_RESULT_CODE. Example:
        // "move" gets the move code, and "copy" gets the copy code.
        if (operationType.equals("copy")) setResult(Constants.COPY_SUCCESS_RESULT_CODE, intent);
        else setResult(Constants.MOVE_SUCCESS_RESULT_CODE, intent);
        super.finish();
    }

    @Override
    public String getFileOrTeam() {
        // Lets the presenter read whether the destination is personal space or a team space.
        return targetPlace;
    }

    /**
     * Its View parameter matches the signature of an XML onClick handler. It routes through
     * onBackPressed, so folder navigation goes up one level before the screen closes.
     */
    public void moveFileTargetBack(View view) {
        onBackPressed();
    }
}
