package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Contract for the startup screen: permission requests, auto-login and routing; the two exception
 * handlers keep intranet lookup failures apart from external timeouts.
 */
public interface IPreparePresenter {

    /**
     * 权限申请
     */
    void checkNeedPermission();

    /**
     * 权限申请ok
     */
    void permissionOk();

    /**
     * 需要申请的权限
     * 申请敏感权限
     */
    void requestNeedPermission(String[] needPermissionList);

   /**
     * 判断是否可以自动登录
     * 从数据库取出登录用户的信息，判断是否可用
     */
    void autoLogin();

    /**
     * 跳转到另一个界面
     */
    void choseActivity();

    /**
     * 检测声明与密码
     */
    void checkDeclarationAndChangePassWord();




    /**
     * 内网已登录时点击任务或新信息 触发跳转
     */
    void handlerAuthorized(String accountName,String accountPassword);

    /**
     * 通讯录权限处理
     */
    void handlerAccredit(ArrayList<String> requestPermissionList);

     /**
     * 缺失权限 显示相关信息弹框
     * @param permissionFlags
     * @param code
     */
    void showPermissionDialog(ArrayList<String> permissionFlags,int code);

    /**
     * @param e
     * 内网无法连接
     * UnknownHostException
     */
    void handlerUnknownHostException(final UnknownHostException e);
    /**
     * @param e
     * 外网无法连接
     * SocketTimeoutException
     */
    void handleSocketTimeout(SocketTimeoutException e);

}
