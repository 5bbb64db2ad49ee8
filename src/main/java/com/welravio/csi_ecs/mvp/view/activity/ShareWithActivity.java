/*
 * Shows sharing options for the FileFolderInfo received as the "data" extra, swapping
 * ShareWithSbFragment and ShareWithLinkFragment in one container as tabs change. When the file's
 * owner differs from MyApplication.cloudUserId, only a link tab is added and the add button is
 * hidden; otherwise both tabs are added and this activity handles selection. currentFragment
 * tracks the fragment on screen so activity results can be forwarded to it. The presenter listens
 * on its event bus between onStart and onStop and calls back through IShareWithActivityView to
 * navigate or show toasts.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.mvp.presenter.ShareWithActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShareWithActivityView;
import com.welravio.csi_ecs.mvp.view.fragment.ShareWithLinkFragment;
import com.welravio.csi_ecs.mvp.view.fragment.ShareWithSbFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.netModules.BaseActivity;
import com.welravio.netModules.SDK.response.LinkInfo;
import com.welravio.csi_ecs.constant.Constants;

public class ShareWithActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, IShareWithActivityView {

    private static final String TAG = "ShareWithActivity";

    private TabLayout tabLayout;

    private View shareWithSbTitle;
    private View shareWithLinkTitle;
    private View shareAdd;

    private ShareWithSbFragment shareWithSbFragment;
    private ShareWithLinkFragment shareWithLinkFragment;

    /**
     * The fragment that receives forwarded onActivityResult calls.
     */
    private BaseFragment currentFragment;

    private FileFolderInfo shareFile;

    private ShareWithActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_with);
        presenter = new ShareWithActivityPresenter(this);
        initView();
        // Must run after initView, because it uses tabLayout and shareAdd.
        initData();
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

    private void initData() {
        shareFile = (FileFolderInfo) getIntent().getSerializableExtra("data");
        shareWithSbFragment = new ShareWithSbFragment();
        shareWithSbFragment.setData(shareFile);
        // The person-share fragment is shown first in both branches. Adding the first tab to an
        // empty TabLayout selects it and fires the listener registered just before, which then
        // swaps in the fragment for that tab.
        currentFragment = shareWithSbFragment;
        transFragment(R.id.share_with_frameLayout, currentFragment);

        // The file's owner id is compared with MyApplication.cloudUserId to decide whether the
        // person-share tab and add button are offered.
        if (shareFile.getOwnedBy().longValue() != MyApplication.cloudUserId) {//共享来的文件是不可编辑的，只显示链接分享
            shareAdd.setVisibility(View.GONE);
            // This listener ignores the tab position, since only the link tab exists in this
            // branch.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Created lazily on first selection and reused afterwards.
                    if (shareWithLinkFragment == null) {
                        shareWithLinkFragment = new ShareWithLinkFragment();
                        shareWithLinkFragment.setData(shareFile);
                    }
                    currentFragment = shareWithLinkFragment;
                    transFragment(R.id.share_with_frameLayout, currentFragment);
                    shareWithLinkTitle.setVisibility(View.VISIBLE);
                    shareWithSbTitle.setVisibility(View.GONE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            tabLayout.addTab(tabLayout.newTab().setText(R.string.share_link));
        } else {
            shareAdd.setVisibility(View.VISIBLE);
            tabLayout.addOnTabSelectedListener(this);//分享文件不是共享来的，可完全编辑
            tabLayout.addTab(tabLayout.newTab().setText(R.string.share_with));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.share_link));
        }
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.share_with_tabLayout);
        shareWithSbTitle = findViewById(R.id.share_with_sb_title);
        shareWithLinkTitle = findViewById(R.id.share_with_link_title);

        findViewById(R.id.share_with_sb_back).setOnClickListener(this);
        shareAdd = findViewById(R.id.share_with_sb_add);
        shareAdd.setOnClickListener(this);

        findViewById(R.id.share_with_link_back).setOnClickListener(this);
        findViewById(R.id.share_with_link_add).setOnClickListener(this);
    }


    /**
     * replace removes whatever fragment is in the container; commit schedules the transaction
     * rather than running it at once.
     */
    void transFragment(int id, Fragment fragment) {
        FragmentTransaction transFragment = getSupportFragmentManager().beginTransaction();
        transFragment.replace(id, fragment);
        transFragment.commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 and 1 follow the order in which the tabs are added in the owner branch.
        switch (tab.getPosition()) {
            case 0:
                currentFragment = shareWithSbFragment;
                transFragment(R.id.share_with_frameLayout, currentFragment);
                shareWithSbTitle.setVisibility(View.VISIBLE);
                shareWithLinkTitle.setVisibility(View.GONE);
                break;
            case 1:
                if (shareWithLinkFragment == null) {
                    shareWithLinkFragment = new ShareWithLinkFragment();
                    shareWithLinkFragment.setData(shareFile);
                }
                currentFragment = shareWithLinkFragment;
                transFragment(R.id.share_with_frameLayout, currentFragment);
                shareWithLinkTitle.setVisibility(View.VISIBLE);
                shareWithSbTitle.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_with_sb_back:
                onBackPressed();
                break;
            case R.id.share_with_sb_add:
                presenter.searchContacts(shareFile);
                break;
            case R.id.share_with_link_back:
                onBackPressed();
                break;
            case R.id.share_with_link_add:
                presenter.createLink(shareFile);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently on screen receives the result; the hidden one never sees it.
        currentFragment.onActivityResult(requestCode, resultCode, data);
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
    public void toLinkEditorActivity(FileFolderInfo shareFile, LinkInfo linkInfo) {
        Intent i = new Intent(this, LinkEditorActivity.class);
        i.putExtra("data", linkInfo);
        i.putExtra("backIsDeleteLink", true);
        i.putExtra("file", shareFile);
        // The request code sends the editor's result back through onActivityResult to the current
        // fragment.
        startActivityForResult(i, Constants.LINK_EDITOR_REQUEST_CODE);
    }

    @Override
    public void toSearchContactsActivity() {
        Intent i = new Intent(this, SearchContactsActivity.class);
        i.putExtra("data", shareFile);
        // The file is passed again here, taken from the field rather than from a parameter.
        startActivityForResult(i, Constants.SHARE_WITHSB_REQUEST_CODE);
    }

    @Override
    protected void onException_412_ExceedMaxLinkNum(String message, String code) {
        showToast(R.string.max_link_num);
    }
}
