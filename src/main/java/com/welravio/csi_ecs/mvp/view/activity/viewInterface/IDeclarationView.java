/*
 * Declares callbacks for a declaration screen that shows text and routes to password change or to
 * the main screen.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface IDeclarationView extends IView {
    void toWebChangePassword();

    void showChangePasswordDialog();

    void toMainActivity();

    void setDeclaration(String declaration);


}
