/*
 * Screen for searching contacts and choosing some to invite to a shared file. The activity builds
 * a search box, a paged list and a waiting dialog, then passes each user action (query submit,
 * checkbox toggle, load-more, invite button) to the presenter. The presenter answers through the
 * view-interface methods to fill the list, change selection, show the empty state and stop
 * loading. The file to share comes from the launching intent's "data" extra. The presenter's
 * event-bus registration covers only the span between onStart and onStop.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.mvp.presenter.SearchContactsActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ISearchContactsActivityView;
import com.welravio.csi_ecs.mvp.view.adapter.ConstantAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.view.dialog.WaitingDialog;
import com.welravio.netModules.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class SearchContactsActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, ISearchContactsActivityView, ConstantAdapter.ContactsSelectedListen, OnLoadmoreListener {

    private SearchView contactsSearchView;
    private RecyclerView contactsRv;
    private ConstantAdapter constantAdapter;
    private WaitingDialog waitingDialog;
    /**
     * Read from the intent in initData and handed unchanged to the presenter on invite; it is null
     * if the intent has no "data" extra.
     */
    private FileFolderInfo shareFile;
    private SearchContactsActivityPresenter presenter;
    private TextView tvNoContacts;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts);
        presenter = new SearchContactsActivityPresenter(this);
        initView();
        initData();
    }

    private void initData() {
        shareFile = (FileFolderInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
    }

    private void initView() {
        findViewById(R.id.contacts_cancel).setOnClickListener(this);
        findViewById(R.id.contacts_invite_bt).setOnClickListener(this);
        contactsSearchView = (SearchView) findViewById(R.id.contacts_searchView);
        // Expands the search field at once, so the screen opens ready for typing instead of
        // showing only the search icon.
        contactsSearchView.onActionViewExpanded();
        contactsSearchView.setOnQueryTextListener(this);
        // search_src_text is the SearchView's inner text field; its size is set here because
        // SearchView itself exposes no text-size setter.
        SearchView.SearchAutoComplete mSearchSrcTextView = (SearchView.SearchAutoComplete) contactsSearchView.findViewById(R.id.search_src_text);
        mSearchSrcTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvNoContacts = (TextView) findViewById(R.id.tvNoContacts);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh stays off for good, and load-more stays off until loadContacts delivers
        // the first result set. Pulling up before any search therefore does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        contactsRv = (RecyclerView) findViewById(R.id.contacts_search_contacts);
        contactsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactsRv.addItemDecoration(new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Starts empty; rows appear only through loadContacts.
        constantAdapter = new ConstantAdapter(this, new ArrayList<>());
        constantAdapter.setContactsSelectedListen(this);
        contactsRv.setAdapter(constantAdapter);
    }

    @Override
    public void loadContacts(List<UserGroupInfo> data) {
        // Clearing before adding means the list shows exactly the given data, not earlier results
        // plus new ones.
        constantAdapter.cleanData();
        constantAdapter.addData(data);
        refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void showWaitingDialog() {
        // Created lazily on first use and then reused for later shows.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }

    @Override
    public void disMissWaitingDialog() {
        // Skips dismiss when the dialog was never created or is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void cleanFocusSearchView() {
        contactsSearchView.clearFocus();
    }

    @Override
    public void setUserSelectedStatus(UserGroupInfo user) {
        constantAdapter.setUserSelectedStatus(user);
    }

    @Override
    public void dissmissLoadmore() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showNull(boolean isNull) {
        // Exactly one of the "no contacts" message and the list is visible at a time.
        tvNoContacts.setVisibility(isNull ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(!isNull ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_cancel:
                finish();
                break;

            case R.id.contacts_invite_bt:
                // Sends the file from the intent, which may be null, together with whatever
                // selection the presenter has gathered.
                presenter.invited(shareFile);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        presenter.searchContacts(s);
        if (constantAdapter != null) {
            // Resets the adapter's selection counter so counting starts from zero for the new
            // search. Returning true tells SearchView the query is handled, so it runs no default
            // search action.
            constantAdapter.selectCount = 0;
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false leaves text edits to SearchView, so a search runs only on submit.
        return false;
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
    protected void handleSocketTimeout(SocketTimeoutException ex) {
        super.handleSocketTimeout(ex);
        // A timeout also hides the dialog so the screen is not left blocked behind it.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void selected(View v, int position, boolean isChecked) {
        // Maps the row position to its contact and passes the new checked state to the presenter,
        // which can reply through setUserSelectedStatus.
        presenter.selectedConstant(constantAdapter.getData(position), isChecked);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The presenter fetches the next page and ends the spinner through dissmissLoadmore.
        presenter.loadMore();
    }
}
