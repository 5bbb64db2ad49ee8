/*
 * Transfer task screen with two tabs in a ViewPager: in-progress transfers (Transporting) and
 * finished ones (Transported). The menu button sends the selected tab index to
 * TransportTaskPresenter, and this activity implements the two popup callbacks that offer bulk
 * actions. Popup items call the matching presenter method and close the popup. The presenter
 * reports results through the ...Success callbacks, and the activity forwards each one to the
 * fragment that shows the affected list. The fragment fields set in initView are shared between
 * the adapter and those callbacks, so the callbacks reach the instances on screen.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.TransportTaskPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ITransportTaskView;
import com.welravio.csi_ecs.mvp.view.adapter.TransportAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.Transported;
import com.welravio.csi_ecs.mvp.view.fragment.Transporting;
import com.welravio.csi_ecs.view.popupwindow.PopupWindowFactory;
import com.welravio.netModules.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TransportTaskActivity extends BaseActivity implements View.OnClickListener, ITransportTaskView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept so the success callbacks reach the same fragment instance the adapter displays.
     */
    private Transported transportEdFragment;

    private Transporting transportIngFragment;

    /**
     * Built lazily on first use and then reused; null means not yet built.
     */
    private PopupWindow transportIngPopupWindowMenu;
    private PopupWindow transportEdPopupWindowMenu;

    private TransportTaskPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_task);

        presenter = new TransportTaskPresenter(this);
        initView();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.transport_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.transport_viewPager);
        tabLayout.setupWithViewPager(viewPager);

        List<Fragment> fragments = new ArrayList<>();
        transportIngFragment = new Transporting();
        transportEdFragment = new Transported();
        // List order fixes tab positions: 0 is in-progress and 1 is finished. The index sent to
        // the presenter in onClick relies on this order.
        fragments.add(transportIngFragment);
        fragments.add(transportEdFragment);

        TransportAdapter transPortAdapter = new TransportAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(transPortAdapter);

        findViewById(R.id.transfer_back).setOnClickListener(this);
        findViewById(R.id.transfer_menu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_back:
                onBackPressed();
                break;
            case R.id.transfer_menu:
                // The selected tab index, 0 or 1 from the list in initView, tells the presenter
                // which menu applies; the menu button is passed as the anchor.
                presenter.showMenuPopupWindow(v, tabLayout.getSelectedTabPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 显示Toast
     *
     * @param content 信息
     */
    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTransportIngPopupWindow(View view) {
        // The window is created once; later calls only show the existing one again.
        if (transportIngPopupWindowMenu == null) {
            transportIngPopupWindowMenu = PopupWindowFactory.getTransferIngMenuPopupWindow(this, new PopupWindowFactory.ThreeItemClickListener() {

                @Override
                public void firstItemClick(View view) {
                    // Each item asks the presenter for one bulk action on in-progress tasks (stop,
                    // start, delete), then closes the popup at once without waiting for a result.
                    presenter.stopAllTransportIngTask();
                    transportIngPopupWindowMenu.dismiss();
                }

                @Override
                public void secondItemClick(View view) {
                    presenter.startAllTransportIngTask();
                    transportIngPopupWindowMenu.dismiss();
                }

                @Override
                public void thirdItemClick(View view) {
                    presenter.deleteAllTransportIngTask();
                    transportIngPopupWindowMenu.dismiss();
                }
            });
        }
        // Shown as a drop-down below the given view.
        transportIngPopupWindowMenu.showAsDropDown(view);
    }

    @Override
    public void showTransportEdPopupWindow(View view) {
        if (transportEdPopupWindowMenu == null) {
            // The finished-tab menu has a single item, which deletes all finished tasks.
            transportEdPopupWindowMenu = PopupWindowFactory.getTransportEdMenuPopupWindow(this, new PopupWindowFactory.OneItemClickListener() {

                @Override
                public void firstItemClick(View view) {
                    presenter.deleteAllTransportEdTask();
                    transportEdPopupWindowMenu.dismiss();
                }
            });
        }
        transportEdPopupWindowMenu.showAsDropDown(view);
    }

    /**
     * From here on, presenter callbacks route results by tab: delete-finished goes to the finished
     * fragment, and the three in-progress results go to the in-progress fragment.
     */
    @Override
    public void deleteAllTransportEdTaskSuccess() {
        transportEdFragment.deleteAllTransportEdTaskSuccess();
    }

    @Override
    public void stopAllTransportIngTaskSuccess() {
        transportIngFragment.stopAllTransportIngTaskSuccess();
    }

    @Override
    public void startAllTransportIngTaskSuccess() {
        transportIngFragment.startAllTransportIngTaskSuccess();
    }

    @Override
    public void deleteAllTransportIngTaskSuccess() {
        transportIngFragment.deleteAllTransportIngTaskSuccess();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
