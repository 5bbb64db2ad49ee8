/*
 * Declares the main screen's model. Server calls for user info, head icon and client version
 * answer through ICallBack, and downloadApk reports through DownloadApkCallBack. The local user
 * record and the transfer count are read or written directly, with no callback.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.netModules.SDK.response.ClientInfoResponse;
import com.welravio.netModules.SDK.response.GetUserHeadResponse;
import com.welravio.netModules.SDK.response.UserInfoResponse;

/**
 * getUserInfoServer takes a boxed Long, so a null user id can be passed.
 */
public interface IMainActivityMode extends IModel {

    //获取服务器上的用户信息
    void getUserInfoServer(Long userId, ICallBack<UserInfoResponse> iCallBack);

    //获取当前用户信息从greenDao
    UserInfo getCurrentUserInfoFromDao();

    //获取服务器上的用户头像
    void getUserHeadIcon(ICallBack<GetUserHeadResponse> iCallBack);

    //获取服务器版本信息
    void getServerClientInfo(ICallBack<ClientInfoResponse> iCallBack);

    //下载服务端最新版本
    void downloadApk(VersionInfo versionInfo, DownloadApkCallBack callBack);

    //获取传输列表中的任务数量
    int getTransportingCount();

    //存储用户信息
    void updateCurrentUserInfo(UserInfo userInfo);

}
