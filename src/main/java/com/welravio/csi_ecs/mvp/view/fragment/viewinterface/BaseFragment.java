package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base of the fragments hosted by the main and transfer screens: the back key goes to the
 * fragment first, the host can stop its refresh indicators, and the title bar's menu icon opens
 * the host's left drawer through the listener.
 */
public abstract class BaseFragment extends Fragment {
    protected ShowLeftDrawerLayoutListener showLeftDrawerLayoutListener;

    public interface ShowLeftDrawerLayoutListener {
        void showLeftDrawerLayout();
    }

    public void setShowLeftDrawerLayoutListener(ShowLeftDrawerLayoutListener showLeftDrawerLayoutListener) {
        this.showLeftDrawerLayoutListener = showLeftDrawerLayoutListener;
    }

    /**
     * @return true when the fragment used the back key itself, false to let the host handle it.
     */
    public abstract boolean onBackPressed();

    /**
     * Stops every refresh / load-more indicator in this fragment's views, e.g. after a request
     * failed and no answer will come to stop them.
     */
    public void dismissMissRefresh() {
        if (getView() != null) {
            finishRefresh(getView());
        }
    }

    private void finishRefresh(View view) {
        if (view instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) view).finishRefresh();
            ((SmartRefreshLayout) view).finishLoadmore();
        } else if (view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view).setRefreshing(false);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                finishRefresh(group.getChildAt(i));
            }
        }
    }
}
