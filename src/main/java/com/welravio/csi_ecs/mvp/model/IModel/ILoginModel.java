package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.netModules.SDK.response.LoginResponse;

/**
 * Does not extend IModel, so implementations carry no EventBus registration methods. saveUserInfo
 * hands back a long directly, with no callback.
 */
public interface ILoginModel {
    /**
     * 获取账号密码
     * @return
     * [账号，密码]
     */
    String getAccountInfo();

    /**
     * 获取默认IP地址
     *
     * @return
     */
    String getDefaultServerAddress();

    /**
     * 获取服务器地址
     * @return
     */
    String getServerAddress();

    /**
     * 记录账号信息
     * @param account
     * [账号,密码]
     */
    void recordAccountInfo(String account);

    /**
     * 保存用户信息
     *
     * @param userInfo
     * @param loginResponse
     * @return
     */
    long saveUserInfo(UserInfo userInfo, LoginResponse loginResponse);

    /**
     * 保存服务器地址
     * @param address
     */
    void saveServerAddress(String address);

    /**
     * 是否自动登录
     */
    boolean isAutoLogin();

    /**
     * 是否记住密码
     */
    boolean isRememberPassword();
}
