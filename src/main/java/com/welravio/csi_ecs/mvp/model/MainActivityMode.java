/*
 * Serves the main screen. It reads the current user from the local database, asks the user service
 * for profile, avatar and client-version info, and starts APK downloads. Server requests return
 * nothing directly. Each stores its callback, and the onMessage overload for the response type
 * hands the reply to it on the main thread. registerEventBus must precede those requests, and
 * since it does not check isRegistered, a second call without unregistering is rejected by
 * EventBus.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.IMainActivityMode;
import com.welravio.greendao.gen.UserInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.UserInfoDaoOperation;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.ClientInfoResponse;
import com.welravio.netModules.SDK.response.GetUserHeadResponse;
import com.welravio.netModules.SDK.response.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class MainActivityMode implements IMainActivityMode {

    private static final String TAG = "MainActivityMode";
    private ICallBack<GetUserHeadResponse> getUserHeadIconCallBack;
    private ICallBack<UserInfoResponse> getUserInfoCallBack;
    private ICallBack<ClientInfoResponse> clientInfoCallBack;

    public MainActivityMode() {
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
    public UserInfo getCurrentUserInfoFromDao() {
        //获取当前用户信息
        UserInfoDaoOperation userInfoDao = (UserInfoDaoOperation) DaoFactory.getUserInfoDao();
        // The current user is the row flagged IsLastLogin, which LoginModel.saveUserInfo sets on
        // the logged-in user after clearing it on all others.
        return userInfoDao.uniqueQuery(null, new WhereCondition[]{UserInfoDao.Properties.IsLastLogin.eq(true)});
    }

    @Override
    public void getUserInfoServer(Long userId, ICallBack<UserInfoResponse> callBack) {
        getUserInfoCallBack = callBack;
        OperationServers.getUserOperation().getUserInfo(userId);
    }

    @Override
    public void updateCurrentUserInfo(UserInfo userInfo) {
        UserInfoDaoOperation userInfoDao = (UserInfoDaoOperation) DaoFactory.getUserInfoDao();
        // insertOrReplace overwrites the stored row with the same key, so a refreshed profile
        // replaces the old record.
        userInfoDao.insertOrReplace(userInfo);
    }

    @Override
    public int getTransportingCount() {
        // Counts every row in the task table by loading them all and taking the list size.
        return DaoFactory.getTaskDao().query(null, null, null, null, null).size();
    }

    @Override
    public void getUserHeadIcon(ICallBack<GetUserHeadResponse> callBack) {
        getUserHeadIconCallBack = callBack;
        OperationServers.getUserOperation().getUserHeadIcon(null);
    }

    @Override
    public void getServerClientInfo(ICallBack<ClientInfoResponse> callBack) {
        clientInfoCallBack = callBack;
        OperationServers.getUserOperation().getClientInfo(Constants.clientType);
    }

    @Override
    public void downloadApk(VersionInfo versionInfo, DownloadApkCallBack downloadApkCallBack) {
        // The download reports through its own callback, not through EventBus.
        OperationServers.getUserOperation().downloadApk(versionInfo, downloadApkCallBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GetUserHeadResponse result) {
        // Callbacks stay set after answering, so any later event of the same type also reaches the
        // last registered caller.
        if (getUserHeadIconCallBack != null) {
            getUserHeadIconCallBack.success(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserInfoResponse result) {
        if (getUserInfoCallBack != null) {
            getUserInfoCallBack.success(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ClientInfoResponse result) {
        if (clientInfoCallBack != null) {
            clientInfoCallBack.success(result);
        }
    }

}
