/*
 * Lists finished transfer tasks (TaskSuccess) in a swipe-to-refresh list backed by
 * TransportedPresent. The list is reloaded through the presenter on every onResume, on each swipe,
 * and whenever the fragment becomes visible to the user, as when a pager shows it. Deleting a row
 * goes to the presenter, and deleteSuccess then removes that item from the adapter;
 * deleteAllTransportEdTaskSuccess empties the list.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.mvp.presenter.TransportedPresent;
import com.welravio.csi_ecs.mvp.view.adapter.TransportedTaskAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.ITransportedView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Transported extends BaseFragment implements ITransportedView, TransportedTaskAdapter.ControlListen, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView transportedRv;
    private TransportedTaskAdapter transportEdAdapter;
    private TransportedPresent presenter;
    private SwipeRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transported, container, false);
        initView(view);
        // Created after initView; until then presenter is null, which is why the visibility hint
        // below checks for it.
        presenter = new TransportedPresent(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, and not only at creation, refreshes the list each time the screen comes
        // back to the foreground.
        initData();
    }

    private void initData() {
        presenter.loadData();
    }

    private void initView(View view) {
        transportedRv = (RecyclerView) view.findViewById(R.id.transported_rv);
        transportedRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        transportedRv.addItemDecoration(new LinerRecyclerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        transportEdAdapter = new TransportedTaskAdapter(getContext(), new ArrayList<TaskSuccess>());
        transportEdAdapter.setControlListen(this);
        transportedRv.setAdapter(transportEdAdapter);
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.transported_refresh);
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
    public void loadData(List<TaskSuccess> obj) {
        // Contents are replaced rather than appended to, then any running refresh spinner is
        // stopped.
        transportEdAdapter.cleanData();
        transportEdAdapter.addData(obj);
        if (refresh != null && refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

    @Override
    public void deleteSuccess(TaskSuccess obj) {
        // Only the single reported item is removed; the rest of the list is left as it is.
        transportEdAdapter.delete(obj);
    }


    @Override
    public void delete(View v, int adapterPosition) {
        // Resolves the row to its TaskSuccess before asking the presenter to delete it.
        presenter.deleteTransportEdTask(transportEdAdapter.getData(adapterPosition));
    }

    public void deleteAllTransportEdTaskSuccess() {
        transportEdAdapter.cleanData();
        // notifyDataSetChanged makes the RecyclerView redraw the emptied list.
        transportEdAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while presenter is still null, so
        // loading waits until the view has been created.
        if (isVisibleToUser && presenter != null) {
            //相当于Fragment的onResume
            presenter.loadData();
        }
    }
}
