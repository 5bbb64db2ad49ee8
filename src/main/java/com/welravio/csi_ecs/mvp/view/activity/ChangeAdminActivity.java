/*
 * Lists the members of a team space, passed in as the "data" extra, so the user can choose a new
 * administrator. Every tap goes to ChangeAdminPresenter, which decides what the view does. Tapping
 * a row asks for a confirmation dialog, and the dialog's OK hands its Warning back to
 * confirmTheOperation. The presenter ends the screen either through finishActivity or through
 * returnData, which sends the updated team space back with RESULT_SUCCESS. The event bus
 * subscription lasts from onCreate to onDestroy.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.ChangeAdminPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IChangeAdminView;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceMemberAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.netModules.BaseActivity;

import java.util.List;
import com.welravio.csi_ecs.constant.IntentConstant;

public class ChangeAdminActivity extends BaseActivity implements IChangeAdminView {
    private RecyclerView recyclerView;
    private TeamSpaceMemberAdapter adapter;
    private ChangeAdminPresenter presenter;
    private WarningDialog warningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_admin);
        // The team space is read under the same "data" key that returnData writes back. A missing
        // extra reaches the presenter as null.
        TeamSpaceInfo teamSpaceInfo = (TeamSpaceInfo) getIntent().getSerializableExtra("data");
        presenter = new ChangeAdminPresenter(this, teamSpaceInfo);
        presenter.registerEventBus();
        // initView must run before loadingMemberList, because fillData writes to the adapter that
        // initView creates.
        initView();
        presenter.loadingMemberList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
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
    public void finishActivity() {
        finish();
    }

    @Override
    public void returnData(TeamSpaceInfo teamSpaceInfo) {
        Intent data = new Intent();
        data.putExtra("data", teamSpaceInfo);
        // The caller receives the team space under "data" together with RESULT_SUCCESS. Leaving
        // through finishActivity sets no result.
        setResult(IntentConstant.RESULT_SUCCESS, data);
        finish();
    }

    @Override
    public void fillData(List<TeamSpaceMemberInfo> teamSpaceMemberInfoList) {
        adapter.addData(teamSpaceMemberInfoList);
    }

    @Override
    public void showWarningDialog(String content, Warning warning) {
        // A single dialog instance, built in initView, is reused for every confirmation. The
        // Warning travels with it and comes back in okClick.
        warningDialog.show(content, warning);
    }

    @Override
    public void dismissWarningDialog() {
        warningDialog.dismiss();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_members);
        adapter = new TeamSpaceMemberAdapter(this, TeamSpaceMemberAdapter.Type.CHANGE_ADMIN);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter.setItemClickListen(new BaseRecycleViewAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the row position goes to the presenter, which resolves the member itself.
                presenter.showWarningDialog(position);
            }
        });
        warningDialog = new WarningDialog(this, new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                // The operation is confirmed first and the dialog is dismissed afterwards, and
                // both steps go through the presenter, not the dialog directly.
                presenter.confirmTheOperation(warning);
                presenter.dismissWarningDialog();
            }

            @Override
            public void cancelClick(View view) {
                presenter.dismissWarningDialog();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is routed through the presenter instead of calling finish here.
                presenter.finishActivity();
            }
        });
    }
}
