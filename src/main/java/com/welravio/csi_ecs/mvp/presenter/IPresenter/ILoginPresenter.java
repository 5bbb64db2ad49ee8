package com.welravio.csi_ecs.mvp.presenter.IPresenter;

/**
 * Contract for login; login carries the auto-login and remember-password flags, and the address
 * getters return the current and the default address.
 */
public interface ILoginPresenter {
    /**
     * 检测声明与密码
     */
    void checkDeclarationAndChangePassWord();

    /**
     * 从登录界面保存服务器地址
     * @param serverAddress
     */
     void saveServerAddress(String serverAddress);

    /**
     * 登录
     * @param account
     * @param password
     * @param autoLogin
     * @param rememberPassword
     */
     void login(String account, String password, boolean autoLogin ,boolean rememberPassword);

    /**
     * 获取默认账号 密码 内网
     * return
     */
     String getAccountInfo();

    /**
     * 是否自动登录
     * return
     */
    boolean isAutoLogin();

    /**
     * 服务器地址输入框
     */
    void showServerAddressDialog();

    /**
     * 获取服务器地址
     * @return
     */
    String getServerAddress();

    /**
     * 获取默认服务器地址
     * @return
     */
    String getDefaultServerAddress();
}
