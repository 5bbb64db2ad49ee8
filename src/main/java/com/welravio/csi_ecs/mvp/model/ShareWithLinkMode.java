/*
 * Lists, creates and deletes the links of one node. Each request method stores its callback and
 * starts a link operation. The response comes back as an EventBus event, and the matching handler
 * passes it to the stored callback on the main thread. Only the latest callback of each kind is
 * kept, and nothing is delivered unless registerEventBus has been called first.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IShareWithLinkMode;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;
import com.welravio.netModules.SDK.response.ListLinkInfoResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareWithLinkMode implements IShareWithLinkMode {
    private ICallBack2<List<LinkInfo>, Long> listLinkInfoCallBack;
    private ICallBack<DeleteLinkResponse> deleteLinkCallBack;
    private ICallBack<CreateLinkInfoResponse> createLinkCallback;

    @Override
    public void listLinkInfo(long currentOwnerId, long currentFileId, ICallBack2<List<LinkInfo>, Long> callBack) {
        this.listLinkInfoCallBack = callBack;
        // The listing comes back as a ListLinkInfoResponse; its links and total count are passed
        // to the callback.
        OperationServers.getLinkOperation().listLinkInfo(currentOwnerId, currentFileId);
    }

    @Override
    public void deleteLink(long currentOwnerId, long currentNodeId, String currentLinkCode, ICallBack<DeleteLinkResponse> deleteLinkCallBack) {
        this.deleteLinkCallBack = deleteLinkCallBack;
        // The trailing null is fixed; the result arrives as a DeleteLinkResponse, which the
        // handler below forwards unchanged.
        OperationServers.getLinkOperation().deleteLink(currentOwnerId, currentNodeId, currentLinkCode, null);
    }

    @Override
    public void addLink(long currentOwnerId, long currentNodeId, String accessCode, Long timeLine, Long expiration, String addLinkRole, ICallBack<CreateLinkInfoResponse> createLinkCallback) {
        this.createLinkCallback = createLinkCallback;
        // Sends the same fixed arguments as ShareWithActivityModel.createLink, so both models
        // receive each CreateLinkInfoResponse when they are registered together.
        OperationServers.getLinkOperation().createLink(currentOwnerId, currentNodeId, "direct", accessCode, timeLine, expiration, addLinkRole, "static", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteLinkResponse response) {
        if (deleteLinkCallBack != null) {
            deleteLinkCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListLinkInfoResponse response) {
        if (listLinkInfoCallBack != null) {
            listLinkInfoCallBack.onSuccess(response.getLinks(), response.getTotalCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CreateLinkInfoResponse response) {
        if (createLinkCallback != null) {
            createLinkCallback.success(response);
        }
    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
