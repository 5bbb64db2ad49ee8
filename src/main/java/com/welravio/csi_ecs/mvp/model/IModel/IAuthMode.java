/*
 * Declares the authentication model. Offline login from locally stored user info returns a boolean
 * directly. Token refresh, auto-login and password login report a LoginResponse through
 * ICallBack4, and the two address lookups report a String through ICallBack.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.netModules.SDK.response.LoginResponse;

public interface IAuthMode extends IModel {
    /**
     * 获取用户最后一次完整登录时的用户信息
     */
    UserInfo getLastLoginUser();

    /**
     * 通过保存在本地登录结果离线登录
     * @param userInfo
     * @return 是否能够离线登录。
     */
    boolean offlineLogin(UserInfo userInfo);

    /**
     * App启动时通过本地保存的登录信息离线登录
     */
    boolean offlineAutoLogin();

    /**
     * 刷新Token
     * @param iCallBack
     */
    void refreshToken(ICallBack4<LoginResponse> iCallBack);

    /**
     * 自动登录
     */
    void autoLogin(ICallBack4<LoginResponse> iCallBack);

    /**
     * 登录
     */
    void login(String userName, String password, String domain, ICallBack4<LoginResponse> iCallBack);

    /**
     * 保存登录结果
     */
    void saveLoginResult(LoginResponse loginResponse);

    /**
     * 获取用户管理中心地址
     */
    void getUamAddress(ICallBack<String> callBack);

    /**
     * 获取用户自治中心地址
     */
    void getUfmAddress(ICallBack<String> callBack);

    /**
     * Takes a plain String and reports no result, unlike getUamAddress, which answers through a
     * callback.
     */
    void saveUamAddress(String uamAddress);
}
