/*
 * Presenter for the multi-select share fragment. The constructor binds the given view through
 * BasePresenter and supplies a ShareMultiOperationFragmentModel as the model.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.mvp.model.IModel.IShareMultiOperationFragmentModel;
import com.welravio.csi_ecs.mvp.model.ShareMultiOperationFragmentModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IShareMultiOperationFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareMultiOperationFragmentView;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.ArrayList;

public class ShareMultiOperationFragmentPresenter extends BasePresenter<IShareMultiOperationFragmentView, IShareMultiOperationFragmentModel> implements IShareMultiOperationFragmentPresenter {
    private ArrayList<ShareFile> selectedFile;
    private int selectedSize;

    public ShareMultiOperationFragmentPresenter(IShareMultiOperationFragmentView viewAction) {
        super(viewAction);
        // modeAction is inherited from BasePresenter and is only filled here, so any method that
        // uses the model relies on this constructor having run.
        modeAction = new ShareMultiOperationFragmentModel();
    }
}
