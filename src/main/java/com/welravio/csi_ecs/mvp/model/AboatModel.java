/*
 * Fetches client info from the server and passes the EventBus response to the callback stored by
 * the latest request; APK downloads go straight to the network layer. registerEventBus must run
 * before getServerClientInfo, or the response is never delivered here.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.IAboatModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.ClientInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboatModel implements IAboatModel {
    private ICallBack<ClientInfoResponse> clientInfoCallBack;
    
    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only one callback is kept, so a second request replaces the first and both responses reach
     * the newer callback.
     */
    @Override
    public void getServerClientInfo(ICallBack<ClientInfoResponse> clientInfo) {
        this.clientInfoCallBack = clientInfo;
        OperationServers.getUserOperation().getClientInfo(Constants.clientType);
    }
    
    @Override
    public void downloadApk(VersionInfo versionInfo, DownloadApkCallBack downloadApkCallBack) {
        OperationServers.getUserOperation().downloadApk(versionInfo, downloadApkCallBack);
    }

    /**
     * Runs on the main thread for every ClientInfoResponse posted, whether or not this instance
     * made the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ClientInfoResponse reponse) {
        if (clientInfoCallBack != null) {
            clientInfoCallBack.success(reponse);
        }
    }
}
