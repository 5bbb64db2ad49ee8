/*
 * Handles online and offline sign-in and the lookup of server addresses. Online requests go out
 * through the network layer, and their responses return as EventBus events on the main thread,
 * where onMessage passes each one to the callback stored by the last request; registerEventBus
 * must therefore be called first. The offline paths check the locally stored last-login user and,
 * on success, set an empty token and the stored user ids on MyApplication. saveLoginResult is a
 * separate step that records the session after a successful response.
 */
package com.welravio.csi_ecs.mvp.model;

import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.mvp.model.IModel.IAuthMode;
import com.welravio.csi_ecs.util.EnDecrypUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.UserInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.UserInfoDaoOperation;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.LoginResponse;
import com.welravio.netModules.SDK.response.UamServerResponse;
import com.welravio.netModules.SDK.response.UfmServerResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class AuthMode implements IAuthMode {
    private static final String TAG = "AuthMode";
    /**
     * Each callback field holds only the most recent target; responses are not matched to the
     * request that caused them.
     */
    private ICallBack<String> ufmAddressCallBack;
    private ICallBack<String> uamAddressCallBack;
    private ICallBack4<LoginResponse> loginCallBack;
    public AuthMode(){

    }
    
    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * With no stored last-login user, the callback fails at once with code 901. Otherwise the
     * stored name, encrypted password and domain are taken by index from resolveUserInfo, the
     * password is decrypted, and the result arrives later through onMessage.
     */
    @Override
    public void autoLogin(ICallBack4<LoginResponse> callBack) {
        loginCallBack = callBack;
        UserInfo userInfo = getLastLoginUser();
        if (userInfo == null) {
            callBack.onFailed(901, "user info is null");
        } else {
            String[] result = PublicTools.resolveUserInfo(userInfo);
            String userName = result[0];
            String passWord = result[1];
            String domain = result[2];
            
            OperationServers.getUserOperation().login(userName, EnDecrypUtil.AesDecrypt(passWord), domain);
        }
    }
    
    
    /**
     * Works like autoLogin but goes through login, which stores the callback; in the null-user
     * case the callback is not stored.
     */
    @Override
    public void refreshToken(ICallBack4<LoginResponse> callBack) {
        LogUtil.i(TAG, "refresh token");
        UserInfo userInfo = getLastLoginUser();
        if (userInfo == null) {
            callBack.onFailed(901, "user info is null");
        } else {
            String[] result = PublicTools.resolveUserInfo(userInfo);
            String userName = result[0];
            String passWord = result[1];
            String domain = result[2];
            
            login(userName, EnDecrypUtil.AesDecrypt(passWord), domain, callBack);
        }
    }


    /**
     * Every LoginResponse is passed to onSuccess, and no field of the response is checked here.
     * The log call uses error level, so the message also reaches the log file under the default
     * threshold.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginResponse loginResponse) {
        LogUtil.e("cc", "shoudaoxiaoxi" + loginResponse.toString());
        if (null != loginCallBack) {
            loginCallBack.onSuccess(loginResponse);
        }
    }

    @Override
    public void login(String userAccount, String password, String domain, ICallBack4<LoginResponse> callBack) {
        loginCallBack = callBack;
        OperationServers.getUserOperation().login(userAccount, password, domain);
    }
    
    /**
     * The callback is stored only when none is held yet, so later calls keep reporting to the
     * first caller's callback.
     */
    @Override
    public void getUfmAddress(ICallBack<String> callBack) {
        if (ufmAddressCallBack == null) {
            this.ufmAddressCallBack = callBack;
        }
        OperationServers.getUserOperation().getUfmServerAddress();
    }
    
    /**
     * Follows the same first-callback-wins rule as getUfmAddress.
     */
    @Override
    public void getUamAddress(ICallBack<String> callBack) {
        if (uamAddressCallBack == null) {
            this.uamAddressCallBack = callBack;
        }
        OperationServers.getUserOperation().getUamServerAddress();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UfmServerResponse reponse) {
        if (ufmAddressCallBack != null) {
            ufmAddressCallBack.success(reponse.getServerUrl());
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UamServerResponse reponse) {
        if (uamAddressCallBack != null) {
            uamAddressCallBack.success(reponse.getServerUrl());
        }
    }

    /**
     * Compares the given plaintext password with the decrypted stored one and requires the login
     * names to match exactly; the given user and its password must be non-null. Returns false when
     * no last-login user is stored.
     */
    @Override
    public boolean offlineLogin(UserInfo userInfo) {
        boolean offlineSuccess = false;
        UserInfo localInfo = DaoFactory.getUserInfoDao()
                .uniqueQuery(null, new WhereCondition[]{UserInfoDao.Properties.IsLastLogin.eq(true)});
        if (localInfo != null) {
            String password = localInfo.getPassWord();
            String loginName = localInfo.getLoginName();
            if (userInfo.getPassWord().equals(EnDecrypUtil.AesDecrypt(password)) && userInfo.getLoginName().equals(loginName)) {
                MyApplication.setToken("");
                MyApplication.setUserId(localInfo.getUserId());
                MyApplication.setCloudUserId(localInfo.getCloudUserId());
                offlineSuccess = true;
            }
        }
        return offlineSuccess;
    }
    
    /**
     * Unlike offlineLogin, no password is compared: a stored last-login user with a non-empty name
     * and password is enough.
     */
    @Override
    public boolean offlineAutoLogin() {
        boolean offlineSuccess = false;
        UserInfo userInfo = getLastLoginUser();
        if (userInfo != null) {
            String[] result = PublicTools.resolveUserInfo(userInfo);
            String userName = result[0];
            String passWord = result[1];
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
                MyApplication.setToken("");
                MyApplication.setUserId(userInfo.getUserId());
                MyApplication.setCloudUserId(userInfo.getCloudUserId());
                offlineSuccess = true;
            }   
        }       
        return offlineSuccess;
    }
    
    /**
     * Looks up the row flagged IsLastLogin; callers treat a null result as no saved user.
     */
    @Override
    public UserInfo getLastLoginUser() {
        UserInfoDaoOperation userInfoDaoOperation = (UserInfoDaoOperation)DaoFactory.getUserInfoDao();
        return userInfoDaoOperation.uniqueQuery(null, new WhereCondition[]{UserInfoDao.Properties.IsLastLogin.eq(true)});
    }
    
    /**
     * The two flags are persisted through SharedPreferencesUtil, while the session values live
     * only in MyApplication. The token timeout is now plus 1,500,000 ms, which is 25 minutes.
     */
    @Override
    public void saveLoginResult(LoginResponse loginResponse) {
        SharedPreferencesUtil.saveNeedChangePassword(loginResponse.isNeedChangePassword());
        SharedPreferencesUtil.saveNeedDeclaration(loginResponse.isNeedDeclaration());
        MyApplication.setToken(loginResponse.getToken());
        MyApplication.setTokenTimeout(System.currentTimeMillis()+1500000L);
        MyApplication.setUserId(loginResponse.getUserId());
        MyApplication.setCloudUserId(loginResponse.getCloudUserId());
    }
    
    @Override
    public void saveUamAddress(String address) {
        MyApplication.setUamAddress(address);
    }
    
    public void saveUfmAddress(String address) {
        MyApplication.setUfmAddress(address);
    }
}
