package com.welravio.csi_ecs.mvp.presenter.IPresenter;

/**
 * Declaration and password actions; per their notes, some of these end in logging out.
 */
public interface IDeclarationPresenter {

    /**
     * 退出应用菜单处理
     */
    void exitApp();

    /**
     * 初次登陆并修改过密码
     */
    void changePassword();

   /**
     * 声明头部菜单中修改密码 注销
     */
    void toWebChangePassword();

    /**
     * 网盘使用声明   为了处理头部菜单  登出
     */
    void getDeclaration();

    /**
     * 网盘使用声明   为了处理修改密码   登出
     */
    void signDeclaration();
}
