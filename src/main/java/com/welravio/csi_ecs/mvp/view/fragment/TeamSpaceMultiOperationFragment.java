/*
 * Bottom action bar for multiple selection in the team space: it inflates four buttons (download,
 * share, delete, more) and routes every click to the TeamSpacePresenter obtained from getInstance
 * rather than built here.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.TeamSpacePresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;

public class TeamSpaceMultiOperationFragment extends BaseFragment implements View.OnClickListener {
    private TeamSpacePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_multi_fragment, null);
        presenter = TeamSpacePresenter.getInstance();
        initView(v);
        return v;
    }

    private void initView(View v) {
        v.findViewById(R.id.main_bottom_multi_download).setOnClickListener(this);
        v.findViewById(R.id.main_bottom_multi_share).setOnClickListener(this);
        v.findViewById(R.id.main_bottom_multi_delete).setOnClickListener(this);
        v.findViewById(R.id.main_bottom_multi_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged, leaving the choice of action to the presenter;
        // the fragment keeps no selection state of its own.
        presenter.bottomOperation(v);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
