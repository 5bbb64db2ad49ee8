/*
 * Presenter for the list of people a file is shared with. listShareInfo fetches share entries
 * through ShareWithSbModel and pushes both the list and its size to the view. Removing one user,
 * removing all users or changing a user's role each goes through the model. On success, each of
 * these calls listShareInfo again, so the view reloads from the server instead of patching its
 * list locally.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IShareWithSbModel;
import com.welravio.csi_ecs.mvp.model.ShareWithSbModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IShareWithSbPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareWithSbView;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.ShareInfo;

import java.util.List;

public class ShareWithSbPresenter extends BasePresenter<IShareWithSbView, IShareWithSbModel> implements IShareWithSbPresenter {

    public ShareWithSbPresenter(IShareWithSbView view) {
        super(view);
        modeAction = new ShareWithSbModel();
    }

    @Override
    public void listShareInfo(final FileFolderInfo shareFile) {
        modeAction.listShareInfo(shareFile, new ICallBack2<List<ShareInfo>, Long>() {
            @Override
            public void onSuccess(List<ShareInfo> data, Long totalCount) {

                viewAction.loadData(data);

                // The count given to the view is data.size(), the number of entries actually
                // loaded; the totalCount argument is not used.
                viewAction.setsShareWithSbInfo(data.size());
            }

            @Override
            public void onNetFailure() { }
        });
    }

    /**
     * 删除该使用者
     *
     * @param shareFile
     * @param shareInfo
     */
    @Override
    public void deleteShareSet(final FileFolderInfo shareFile, final ShareInfo shareInfo) {
        // Only the ShareInfo is sent to the model. shareFile is kept final solely so the success
        // callback can reload that file's list.
        modeAction.deleteShareSet(shareInfo, new ICallBack<DeleteShareShip>() {

            @Override
            public void success(DeleteShareShip obj) {
                //重新加载列表数据
                listShareInfo(shareFile);
            }
        });
    }

    @Override
    public void deleteAllShareSet(final FileFolderInfo shareFile) {
        // Removes every share entry of the file in one model call, then refreshes the list the
        // same way as a single removal.
        modeAction.deleteAllShareSet(shareFile, new ICallBack<DeleteShareShip>() {

            @Override
            public void success(DeleteShareShip obj) {
                //重新加载列表数据
                listShareInfo(shareFile);
            }
        });
    }

    @Override
    public void changeShareRole(final FileFolderInfo shareFile, ShareInfo shareInfo) {

        // The changed ShareInfo returned by the server is not applied directly; the full list is
        // fetched again instead.
        modeAction.changeShareRole(shareFile, shareInfo, new ICallBack2<ShareInfo, Long>() {
            @Override
            public void onSuccess(ShareInfo changedInfo, Long count) {
                //重新加载列表数据
                listShareInfo(shareFile);
            }

            @Override
            public void onNetFailure() {

            }
        });
    }
}
