/*
 * Declares login-screen callbacks for navigation targets, a server-address dialog, and showing or
 * dismissing a waiting dialog.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface ILoginActivityView extends IView {
    void finish();

    void toMainActivity();

    void toDeclarationActivity();

    void toRealMainActivity();

    void showServerAddressDialog();

    void showWaitingDialog();

    void disMissWaitingDialog();

}
