/*
 * Declares startup callbacks: routing to the guide, login, declaration or main screens, checking
 * and requesting permissions, and a permission dialog with a requestCode.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import java.util.ArrayList;

public interface IPrepareView extends IView {
    void finish();

    void toGuideActivity();

    void toLoginActivity();

    void toMainActivity();

    void toDeclarationActivity();

    void toRealMainActivity();

    void checkNeedPermission(String[] permission);

    void requestPermission(String[] permission);

    void showPermissionDialog(ArrayList<String> permission, int requestCode);

    void handleInit();
}
