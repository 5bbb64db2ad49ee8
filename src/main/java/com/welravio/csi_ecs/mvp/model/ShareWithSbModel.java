/*
 * Manages who a file or folder is shared with: it lists a node's share relations, removes one or
 * all of them, and changes a recipient's role. Each request stores its callback in a field and
 * starts a share operation, and the matching EventBus handler later forwards the posted response
 * on the main thread. The node's owner and id come from the FileFolderInfo, except in single
 * deletes, which use the ids held in the ShareInfo.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IShareWithSbModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.ListShareShipResponse;
import com.welravio.netModules.SDK.response.SetShareShipResponse;
import com.welravio.netModules.SDK.response.ShareInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareWithSbModel implements IShareWithSbModel {
    private ICallBack2<List<ShareInfo>, Long> listShareInfoCallBack;
    /**
     * Both deleteShareSet and deleteAllShareSet use this field, so whichever was called last
     * receives the DeleteShareShip response.
     */
    private ICallBack<DeleteShareShip> deleteShareSetCallBack;
    private ICallBack2<ShareInfo, Long> changeRoleCallBack;


    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void listShareInfo(FileFolderInfo shareFile, ICallBack2<List<ShareInfo>, Long> listShareInfoCallBack) {
        this.listShareInfoCallBack = listShareInfoCallBack;
        // Both trailing nulls are fixed; the reply arrives as a ListShareShipResponse with the
        // contents and total count.
        OperationServers.getShareOperation().listShareShip(shareFile.getOwnedBy(), shareFile.getId(), null, null);

    }

    @Override
    public void deleteShareSet(ShareInfo shareInfo, ICallBack<DeleteShareShip> deleteShareSetCallBack) {
        this.deleteShareSetCallBack = deleteShareSetCallBack;
        OperationServers.getShareOperation().deleteShareShip(shareInfo.getOwnerId(), shareInfo.getNodeId(), Long.valueOf(shareInfo.getSharedUserId()), shareInfo.getSharedUserType());
    }

    @Override
    public void deleteAllShareSet(FileFolderInfo shareFile, ICallBack<DeleteShareShip> deleteShareSetCallBack) {
        this.deleteShareSetCallBack = deleteShareSetCallBack;
        // Passes null for the recipient id and type where deleteShareSet passes the entry's
        // values; the response type is the same.
        OperationServers.getShareOperation().deleteShareShip(shareFile.getOwnedBy(), shareFile.getId(), null, null);
    }

    @Override
    public void changeShareRole(FileFolderInfo shareFile, ShareInfo shareInfo, ICallBack2<ShareInfo, Long> changeRoleCallBack) {
        this.changeRoleCallBack = changeRoleCallBack;
        // The recipient id, the type and the role sent all come from shareInfo, so the new role is
        // whatever shareInfo.getRoleName returns at call time.
        OperationServers.getShareOperation().setShareShip(shareFile.getOwnedBy(), shareFile.getId(), Long.valueOf(shareInfo.getSharedUserId()), shareInfo.getSharedUserType(), shareInfo.getRoleName(), null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListShareShipResponse response) {
        if (listShareInfoCallBack != null) {
            listShareInfoCallBack.onSuccess(response.getContents(), response.getTotalCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SetShareShipResponse response) {
        if (changeRoleCallBack != null) {
            changeRoleCallBack.onSuccess(null, null);
        }
    }

    /**
     * ShareFragmentModel also subscribes to DeleteShareShip, so a delete started from either
     * screen reaches both when both are registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteShareShip response) {
        if (deleteShareSetCallBack != null) {
            deleteShareSetCallBack.success(response);
        }
    }
}
