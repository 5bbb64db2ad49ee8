/*
 * Connects the share activity's view to ShareWithActivityModel. createLink asks the model to
 * create a link for the file's owner and id, and on success hands both the file and the server
 * response to the view, which opens the link editor. searchContacts only navigates and makes no
 * model call.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IShareMultiOperationFragmentModel;
import com.welravio.csi_ecs.mvp.model.ShareWithActivityModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShareWithActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShareWithActivityView;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;

public class ShareWithActivityPresenter extends BasePresenter<IShareWithActivityView, IShareMultiOperationFragmentModel.IShareWithActivityModel> implements IShareWithActivityPresenter {
    public ShareWithActivityPresenter(IShareWithActivityView viewAction) {
        super(viewAction);
        modeAction = new ShareWithActivityModel();
    }

    /**
     * 新建链接（去服务器获取）
     *
     * @param shareFile
     */
    @Override
    public void createLink(final FileFolderInfo shareFile) {
        // Only the owner id and node id come from the file. The four nulls are passed for the
        // model's remaining createLink parameters, and only the success path is overridden in this
        // callback.
        modeAction.createLink(shareFile.getOwnedBy(), shareFile.getId(), null, null, null, null, new ICallBack<CreateLinkInfoResponse>() {
            @Override
            public void success(CreateLinkInfoResponse obj) {
                // shareFile is final so the anonymous callback can capture it and pass the same
                // object on to the editor together with the new link.
                viewAction.toLinkEditorActivity(shareFile, obj);
            }
        });
    }

    /**
     * Switches the view straight to contact search without going through the model.
     */
    public void searchContacts(FileFolderInfo shareFile) {
        viewAction.toSearchContactsActivity();
    }


}
