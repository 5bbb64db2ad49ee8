/*
 * Shows a team space's members and lets the user search contacts to add, delete members after a
 * warning dialog, and change a member's role from a long-press dialog. The activity is the passive
 * side of an MVP pair: clicks, search submissions and dialog choices go to
 * ManageTeamSpaceMembersPresenter, which calls back through the view interface to switch panels,
 * fill the two adapters, and show or hide the dialogs and the OK button. The presenter must exist
 * before initView, because both adapters and every listener built there take or call it. Its
 * EventBus subscription lasts from onCreate to onDestroy.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.ManageTeamSpaceMembersPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IManageTeamSpaceMembersView;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceContactsAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceMemberAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.view.dialog.ChangeRoleDialog;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.netModules.BaseActivity;

import java.util.List;
import com.welravio.csi_ecs.constant.IntentConstant;

/**
 * 管理团队空间数据(添加/删除成员，修改成员的权限)
 */
public class ManageTeamSpaceMembersActivity extends BaseActivity implements
        IManageTeamSpaceMembersView, View.OnClickListener {

    /**
     * Created in onCreate before initView, since the member adapter, the contacts adapter and all
     * dialog callbacks hold or call it.
     */
    private ManageTeamSpaceMembersPresenter presenter;

    private RecyclerView rv_members;
    private RecyclerView rv_contacts;
    private TeamSpaceMemberAdapter memberAdapter;
    private TeamSpaceContactsAdapter contactsAdapter;
    private SearchView sv_contacts;
    private View tv_ok;
    private View rl_loading;
    private View ll_members;
    private WarningDialog warningDialog; //提示对话框，给用户基础的信息反馈
    private ChangeRoleDialog changeRoleDialog;  //修改团队成员权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView runs, because initView looks up every view
        // by id in it.
        setContentView(R.layout.activity_manage_team_space_members);

        //初始化管理团队空间成员的逻辑层
        presenter = new ManageTeamSpaceMembersPresenter(this);
        //注册EventBus
        presenter.registerEventBus();

        //初始化UI
        initView();

        //获取团队空间的成员列表
        presenter.getMembersList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onCreate, so the presenter stops receiving events once
        // the screen is destroyed.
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

    /**
     * Compares the member count stored in the launching intent's TeamSpaceInfo with the adapter's
     * current row count. Only when they differ is the updated object sent back with
     * RESULT_SUCCESS; otherwise no result is set here. Example: the intent says 5 members and the
     * adapter now holds 6 after additions, so setCurNumbers(6) is stored and returned.
     */
    @Override
    public void finishActivity() {
        //返回的时候更新一下团队空间的成员人数
        TeamSpaceInfo teamSpaceInfo = getTeamSpaceInfo();
        if (teamSpaceInfo.getCurNumbers() != memberAdapter.getItemCount()) {
            teamSpaceInfo.setCurNumbers(memberAdapter.getItemCount());

            //返回更新后的团队空间信息
            Intent intent = new Intent();
            // Uses the same "data" key that getTeamSpaceInfo reads, so the caller can read the
            // result the same way it supplied the input.
            intent.putExtra("data", teamSpaceInfo);
            setResult(IntentConstant.RESULT_SUCCESS, intent);
        }

        finish();
    }

    @Override
    public void showCommitButton() {
        tv_ok.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissCommitButton() {
        tv_ok.setVisibility(View.GONE);
    }

    /**
     * showMembers, showContacts and onLoading each make exactly one of the loading panel, the
     * member panel and the contact list visible and hide the other two, so the presenter switches
     * screen state with a single call.
     */
    @Override
    public void showMembers() {
        rl_loading.setVisibility(View.GONE);
        ll_members.setVisibility(View.VISIBLE);
        rv_contacts.setVisibility(View.GONE);
    }

    @Override
    public void showContacts() {
        rl_loading.setVisibility(View.GONE);
        ll_members.setVisibility(View.GONE);
        rv_contacts.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading() {
        rl_loading.setVisibility(View.VISIBLE);
        ll_members.setVisibility(View.GONE);
        rv_contacts.setVisibility(View.GONE);
    }

    @Override
    public String getUserInput() {
        // getQuery returns a CharSequence; an empty search box gives an empty string rather than
        // null.
        return sv_contacts.getQuery().toString();
    }

    @Override
    public void clearUserInput() {
        // Passing false means no submit callback and so no search. The text change still reaches
        // onQueryTextChange, which for empty text goes back to the member list and hides the OK
        // button.
        sv_contacts.setQuery("", false);
    }

    @Override
    public TeamSpaceInfo getTeamSpaceInfo() {
        // The cast relies on the caller having put a TeamSpaceInfo under "data";
        // getSerializableExtra gives null when the extra is absent.
        return (TeamSpaceInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void showChangeRoleDialog(String teamRole, TeamSpaceMemberInfo memberInfo) {
        // Both dialogs are built in initView, so these show and dismiss calls are only valid after
        // onCreate has run.
        changeRoleDialog.show(teamRole, memberInfo);
    }

    @Override
    public void dismissChangeRoleDialog() {
        changeRoleDialog.dismiss();
    }

    @Override
    public void showWarningDialog(String content, Warning warning) {
        warningDialog.show(content, warning);
    }

    @Override
    public void dismissWarningDialog() {
        warningDialog.dismiss();
    }

    @Override
    public void fillContactsData(List<UserGroupInfo> userList) {
        contactsAdapter.updateAll(userList);
    }

    @Override
    public void fillMembersData(List<TeamSpaceMemberInfo> memberInfoList) {
        memberAdapter.updateAll(memberInfoList);
    }

    @Override
    public TeamSpaceMemberAdapter getMemberAdapter() {
        return memberAdapter;
    }

    @Override
    public TeamSpaceContactsAdapter getContactsAdapter() {
        return contactsAdapter;
    }

    @Override
    public void hideSoftInput() {
        // The decor view's window token is used so the keyboard closes whichever child view holds
        // focus.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Clearing focus also takes the cursor out of the search box after the keyboard is hidden.
        sv_contacts.clearFocus();
    }

    @Override
    public void onClick(View view) {
        // Each id handled here gets this listener in initView. tv_search reads the current query,
        // so it takes the same path as a keyboard submit.
        switch (view.getId()) {
            //返回
            case R.id.ll_back:
                presenter.finishActivity();
                break;

            //将选中的联系人添加到团队空间中
            case R.id.tv_ok:
                presenter.addMembers();
                break;

            //执行搜索
            case R.id.tv_search:
                presenter.searchContacts(getUserInput());
                break;
        }
    }

    private void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);

        findViewById(R.id.tv_search).setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        rl_loading = findViewById(R.id.rl_loading);
        ll_members = findViewById(R.id.ll_members);

        //初始化"团队成员列表"RecyclerView
        rv_members = (RecyclerView) findViewById(R.id.rv_members);
        // MANAGE_MEMBERS selects this screen's mode of the shared member adapter. Passing the
        // presenter lets row actions reach it directly.
        memberAdapter = new TeamSpaceMemberAdapter(this,
                TeamSpaceMemberAdapter.Type.MANAGE_MEMBERS, presenter);
        rv_members.setAdapter(memberAdapter);
        rv_members.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_members.addItemDecoration(
                new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // A long press passes only the row position; the presenter resolves the member at that
        // position and decides what the role dialog shows.
        memberAdapter.setItemLongClickListen(new BaseRecycleViewAdapter.OnItemLongClickListen() {
            @Override
            public void onItemLongClick(View view, int position) {
                //显示修改权限的对话框
                presenter.showChangeRoleDialog(position);
            }
        });

        //初始化"联系人"RecyclerView
        rv_contacts = (RecyclerView) findViewById(R.id.rv_contacts);
        contactsAdapter = new TeamSpaceContactsAdapter(this, presenter);
        rv_contacts.setAdapter(contactsAdapter);
        rv_contacts.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_contacts.addItemDecoration(
                new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));

        sv_contacts = (SearchView) findViewById(R.id.sv_contacts);
        // Shows the search field already expanded instead of as a collapsed icon.
        sv_contacts.onActionViewExpanded();
        sv_contacts.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                //点击软键盘提交按钮就会搜索
                presenter.searchContacts(query);
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default submit action.
                return true;
            }

            // Only empty text acts here. Typing non-empty text does not search; searching waits
            // for a keyboard submit or a tv_search click. Returning false leaves default handling
            // to SearchView.
            @Override
            public boolean onQueryTextChange(String newText) {
                //文本框为空时
                if (newText.length() == 0) {
                    //切换到显示"成员列表"
                    showMembers();
                    //隐藏"确定"按钮
                    dismissCommitButton();
                }
                return false;
            }

        });
        // Together with clearFocus, this keeps the expanded search box from taking focus when the
        // screen opens.
        sv_contacts.setFocusable(false);
        sv_contacts.clearFocus();

        //初始化"确认删除"对话框，给用户一些警告
        warningDialog = new WarningDialog(this, new WarningDialog.WarningDialogClickListener() {
            // Deletion runs before the dialog is closed. Both steps go through the presenter
            // rather than dismissing the dialog directly.
            @Override
            public void okClick(View view, Warning warning) {
                //删除团队成员
                presenter.deleteMember(warning);
                //关闭对话框
                presenter.dismissWarningDialog();
            }

            @Override
            public void cancelClick(View view) {
                //关闭对话框，什么都不做
                presenter.dismissWarningDialog();
            }
        });

        //初始化"修改角色"对话框
        changeRoleDialog = new ChangeRoleDialog(this, new ChangeRoleDialog.ChangeRoleDialogClickListener() {
            @Override
            public void onAuthorClick(View view, TeamSpaceMemberInfo memberInfo) {
                presenter.changeRole(memberInfo, ManageTeamSpaceMembersPresenter.Role.AUTHOR);
                presenter.dismissChangeRoleDialog();
            }

            @Override
            public void onEditorClick(View view, TeamSpaceMemberInfo memberInfo) {
                presenter.changeRole(memberInfo, ManageTeamSpaceMembersPresenter.Role.EDITOR);
                presenter.dismissChangeRoleDialog();
            }

            @Override
            public void onPreviewerClick(View view, TeamSpaceMemberInfo memberInfo) {
                presenter.changeRole(memberInfo, ManageTeamSpaceMembersPresenter.Role.PREVIEWER);
                presenter.dismissChangeRoleDialog();
            }

            @Override
            public void onUploadAndViewClick(View view, TeamSpaceMemberInfo memberInfo) {
                presenter.changeRole(memberInfo, ManageTeamSpaceMembersPresenter.Role.UPLOAD_AND_VIEW);
                presenter.dismissChangeRoleDialog();
            }

            @Override
            public void onUploaderClick(View view, TeamSpaceMemberInfo memberInfo) {
                presenter.changeRole(memberInfo, ManageTeamSpaceMembersPresenter.Role.UPLOADER);
                presenter.dismissChangeRoleDialog();
            }

            @Override
            public void onViewerClick(View view, TeamSpaceMemberInfo memberInfo) {
                presenter.changeRole(memberInfo, ManageTeamSpaceMembersPresenter.Role.VIEWER);
                presenter.dismissChangeRoleDialog();
            }

            @Override
            public void onCancelClick(View view) {
                presenter.dismissChangeRoleDialog();
            }
        });
    }
}
