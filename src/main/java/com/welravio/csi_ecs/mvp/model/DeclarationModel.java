/*
 * Fetches and signs declarations through the user operation. Each response returns as an EventBus
 * event on the main thread and goes to the callback stored by the latest matching request.
 * Registration is guarded, so calling registerEventBus twice is harmless, but it must happen
 * before the requests.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IDeclarationModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.DeclarationResponse;
import com.welravio.netModules.SDK.response.SignDeclarationResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeclarationModel implements IDeclarationModel {
    private ICallBack<DeclarationResponse> getDeclarationCallBack;
    private ICallBack<SignDeclarationResponse> signCallBack;
    
    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A later call replaces the stored callback, so the earlier caller never receives its
     * response.
     */
    @Override
    public void getDeclaration(ICallBack<DeclarationResponse> callBack) {
        getDeclarationCallBack = callBack;
        OperationServers.getUserOperation().getDeclaration();
    }

    @Override
    public void signDeclaration(String declarationId, ICallBack<SignDeclarationResponse> callBack) {
        signCallBack = callBack;
        OperationServers.getUserOperation().signDeclaration(declarationId);
    }

    /**
     * Events that arrive before any request, when no callback is stored, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeclarationResponse response) {
        if (getDeclarationCallBack != null) {
            getDeclarationCallBack.success(response);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SignDeclarationResponse response) {
        if (signCallBack != null) {
            signCallBack.success(response);
        }
    }

}
