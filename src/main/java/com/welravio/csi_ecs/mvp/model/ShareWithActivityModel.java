/*
 * Creates a share link for a node. createLink stores the callback and starts the operation, and
 * once registerEventBus has run, the posted CreateLinkInfoResponse is passed to that callback on
 * the main thread.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IShareMultiOperationFragmentModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareWithActivityModel implements IShareMultiOperationFragmentModel.IShareWithActivityModel {
    private ICallBack<CreateLinkInfoResponse> createLinkCallBack;

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void createLink(long ownerId, long nodeId, String plainAccessCode, Long effectiveAt, Long expireAt, String role, ICallBack<CreateLinkInfoResponse> callBack) {
        this.createLinkCallBack = callBack;
        // The two string arguments and the trailing null are fixed here; ShareWithLinkMode.addLink
        // sends the same fixed values.
        OperationServers.getLinkOperation().createLink(ownerId, nodeId, "direct", plainAccessCode, effectiveAt, expireAt, role, "static", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CreateLinkInfoResponse result) {
        if (createLinkCallBack != null) {
            createLinkCallBack.success(result);
        }
    }


}
