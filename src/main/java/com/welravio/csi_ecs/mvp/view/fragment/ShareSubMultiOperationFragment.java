/*
 * Bottom action bar with two buttons, version and copy/move, that forwards each tap to the hosting
 * activity. The host must implement this class's own nested ShareMultiOperationBottomListen, which
 * onAttach checks and stores and onDetach clears. That interface is a different type from the one
 * nested in ShareRootMultiOperationFragment despite the same simple name, so a host serving both
 * bars implements both.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.ShareMultiOperationFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareMultiOperationFragmentView;

public class ShareSubMultiOperationFragment extends BaseFragment implements View.OnClickListener, IShareMultiOperationFragmentView {


    /**
     * Set in onAttach, cleared in onDetach; onClick calls it only while it is non-null.
     */
    private ShareMultiOperationBottomListen mListener;
    private ShareMultiOperationFragmentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_sub_bottom_multi_fragment, null);
        initView(view);
        // The presenter gets this fragment as its view and reports back through the toast methods.
        presenter = new ShareMultiOperationFragmentPresenter(this);
        return view;
    }

    private void initView(View view) {
        // The version button id here differs from the one used by the three-button bar, while the
        // copy/move id is shared.
        view.findViewById(R.id.share_bottom_version).setOnClickListener(this);
        view.findViewById(R.id.share_bottom_copy_move).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Copy/move and version each map to one listener method; any other id is ignored.
        switch (v.getId()) {
            case R.id.share_bottom_copy_move:
                if (mListener != null) {
                    mListener.shareCopyMoveToMySpace();
                }
                break;
            case R.id.share_bottom_version:
                if (mListener != null) {
                    mListener.toVersionActivity();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Always returns false for a back press.
     */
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
        // sourceId is passed to getString, so it must name a string resource.
        Toast.makeText(getContext(), getString(sourceId), Toast.LENGTH_SHORT).show();
    }


    /**
     * 在fragment创建时被调用(初始化回调)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Adding this fragment to a context that lacks the nested interface throws at attach time.
        if (context instanceof ShareMultiOperationBottomListen) {
            mListener = (ShareMultiOperationBottomListen) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ShareMultiOperationBotoomLisen");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a late tap cannot reach the detached activity.
        mListener = null;
    }

    /**
     * 自定义fragment监听器
     */
    public interface ShareMultiOperationBottomListen {
        /**
         * 添加到个人空间
         */
        void shareCopyMoveToMySpace();

        /**
         * 文件版本
         */
        void toVersionActivity();
    }

}
