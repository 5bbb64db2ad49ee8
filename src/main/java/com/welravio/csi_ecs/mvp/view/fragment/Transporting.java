/*
 * Shows transfer tasks still in progress and keeps them current from two sources. Full reloads
 * come through TransportingPresenter on onStart, on swipe, and after start-all or stop-all. Single
 * Task events come from EventBus and are received only between onStart and onStop. Row buttons
 * hand the row's Task to the presenter for delete or control, and the ITransportingView callbacks
 * below update, remove or clear adapter items. getData exposes the adapter's current list.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.mvp.presenter.TransportingPresenter;
import com.welravio.csi_ecs.mvp.view.adapter.TransportIngTaskAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.ITransportingView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 传输中的view层，继承于BaseFragment
 */


public class Transporting extends BaseFragment implements ITransportingView, TransportIngTaskAdapter.ControlListen, SwipeRefreshLayout.OnRefreshListener {
    private TransportingPresenter presenter;
    private RecyclerView transportingRv;
    private TransportIngTaskAdapter transportIngAdapter;
    private SwipeRefreshLayout refresh;
    private static final String TAG = "Transporting";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transporting, container, false);
        // Created before initView, so the presenter exists before the adapter can call back into
        // this fragment.
        presenter = new TransportingPresenter(this);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
        EventBus.getDefault().register(this);//eventBus最重要的一点,要收信息的地方先注册
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with the register in onStart, so each start registers once
        // and a stopped fragment receives no Task events.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
         presenter.loadData();//传递到presenter层
    }

    private void initView(View view) {
        transportingRv = (RecyclerView) view.findViewById(R.id.transporting_rv);
        transportingRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        transportingRv.addItemDecoration(new LinerRecyclerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        transportIngAdapter = new TransportIngTaskAdapter(getContext(), new ArrayList<Task>());
        transportIngAdapter.setControlListen(this);
        transportingRv.setAdapter(transportIngAdapter);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.transporting_refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
        refresh.setOnRefreshListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(getContext(), getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(List<Task> obj) {
        transportIngAdapter.cleanData();//更新列表前清空现有的列表
        transportIngAdapter.addData(obj);//转发到内层方法
        if(refresh != null && refresh.isRefreshing())
            refresh.setRefreshing(false);
    }


    @Override
    public void delete(View v, int adapterPosition) {
        presenter.delete(v, transportIngAdapter.getData(adapterPosition));
    }

    @Override
    public void control(View v, int adapterPosition) {
        // Passes both the clicked view and the row's Task on; the fragment does not change the row
        // itself here.
        presenter.control(v, transportIngAdapter.getData(adapterPosition));
    }

    @Override
    public void stopAllTransportIngTaskSuccess() {
        // After a bulk stop or start, every row's status may have changed, so the whole list is
        // reloaded rather than patched.
        presenter.loadData();
    }

    @Override
    public void startAllTransportIngTaskSuccess() {
        presenter.loadData();
    }

    @Override
    public void deleteAllTransportIngTaskSuccess() {
        // Delete-all only needs an empty list, so no reload is requested.
        transportIngAdapter.cleanData();
        transportIngAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteTaskSuccess(Task data) {
        // Upload tasks, matched case-insensitively against upload_task, also have their
        // notification cancelled; the notification id is the task's _Id cut to an int, so it must
        // match the id used when that notification was posted.
        if(data.getUpOrDown().equalsIgnoreCase("upload_task")){
            NotificationManager mNotifyManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyManager.cancel(data.get_Id().intValue());
        }
        transportIngAdapter.delete(data);
    }






    @Override
    public void setControlStatus(Task obj) {
        // Uses the same insertOrUpdate path as running and failed events.
        transportIngAdapter.insertOrUpdate(obj);
    }

    @Override
    public List<Task> getData() {
        return transportIngAdapter.getDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Task taskObj) {
        // valueOf throws IllegalArgumentException when the status string names no TaskStatus
        // constant; statuses not handled below leave the list unchanged.
        switch (TaskStatus.valueOf(taskObj.getStringStatus())) {
            // Running and failed tasks stay visible with their latest status.
            case RUNNING:
                transportIngAdapter.insertOrUpdate(taskObj);
                break;
            // A finished task leaves this list.
            case SUCCESS:
                transportIngAdapter.delete(taskObj);
                break;
            case FAILED:
                transportIngAdapter.insertOrUpdate(taskObj);
                break;
            // A stopped task is removed when isDeleteDao is set; otherwise its row is updated.
            case STOP:
                if (taskObj.isDeleteDao()) {
                    transportIngAdapter.delete(taskObj);
                } else {
                    transportIngAdapter.insertOrUpdate(taskObj);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }
}
