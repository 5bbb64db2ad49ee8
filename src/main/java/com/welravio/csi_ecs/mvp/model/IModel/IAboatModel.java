package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.netModules.SDK.response.ClientInfoResponse;

//AboatActivity 引用的Model
public interface IAboatModel extends IModel{
    //获取
    void getServerClientInfo(ICallBack<ClientInfoResponse> iCallBack);

    //下载
    void downloadApk(VersionInfo versionInfo, DownloadApkCallBack callBack);
}
