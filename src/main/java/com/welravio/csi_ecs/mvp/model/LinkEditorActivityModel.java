/*
 * Sends link delete and edit requests to the link service and answers each one through a stored
 * callback when the matching response type arrives on EventBus on the main thread.
 * registerEventBus must come before the requests, or replies are not delivered here. It does not
 * check isRegistered, so calling it twice without unregistering is rejected by EventBus.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ILinkEditorActivityModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkEditorActivityModel implements ILinkEditorActivityModel {

    private ICallBack<DeleteLinkResponse> deleteLinkCallBack;
    private ICallBack<LinkInfo> saveLinkCallBack;

    public LinkEditorActivityModel() {
    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteLink(LinkInfo linkData, ICallBack<DeleteLinkResponse> callBack) {
        deleteLinkCallBack = callBack;
        // The link is addressed by its owner, node id and link id. The reply returns as a
        // DeleteLinkResponse event.
        OperationServers.getLinkOperation().deleteLink(linkData.getOwnedBy(), linkData.getNodeId(), linkData.getId(), null);
    }

    @Override
    public void saveLink(LinkInfo linkData, String linkAccessCode, Long startTime, Long endTime, String role, ICallBack<LinkInfo> callBack) {
        saveLinkCallBack = callBack;
        // Only the access code, time window and role are sent with the link's ids. The updated
        // link returns as a LinkInfo event, and neither callback is cleared after use.
        OperationServers.getLinkOperation().modificationLInk(linkData.getOwnedBy(), linkData.getNodeId(), linkData.getId(), linkAccessCode, startTime, endTime, role, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LinkInfo result) {
        if (saveLinkCallBack != null) {
            saveLinkCallBack.success(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteLinkResponse result) {
        if (deleteLinkCallBack != null) {
            deleteLinkCallBack.success(result);
        }
    }
}
