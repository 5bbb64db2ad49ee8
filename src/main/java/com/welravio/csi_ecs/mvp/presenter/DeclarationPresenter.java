/*
 * Shows a declaration and records the user's signature. getDeclaration loads the text into the
 * view and keeps its id, which signDeclaration later sends, so the two must run in that order.
 * After signing, a stored flag decides between prompting for a password change and going to the
 * main screen. exitApp ends the whole process.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.os.Process;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.DeclarationModel;
import com.welravio.csi_ecs.mvp.model.IModel.IDeclarationModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IDeclarationPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IDeclarationView;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.SDK.response.DeclarationResponse;
import com.welravio.netModules.SDK.response.SignDeclarationResponse;

public class DeclarationPresenter extends BasePresenter<IDeclarationView,IDeclarationModel> implements IDeclarationPresenter {
    /**
     * Only set in getDeclaration's success callback; signDeclaration sends whatever value it holds
     * at that moment.
     */
    private String declarationId;

    public DeclarationPresenter(IDeclarationView viewAction) {
        super(viewAction);
        modeAction = new DeclarationModel();
    }

    @Override
    public void getDeclaration() {
        modeAction.getDeclaration(new ICallBack<DeclarationResponse>() {
            @Override
            public void success(DeclarationResponse declarationResponse) {
                viewAction.setDeclaration(declarationResponse.getDeclaration());
                declarationId = declarationResponse.getId();
            }
        });
    }

    @Override
    public void signDeclaration() {
        modeAction.signDeclaration(declarationId, new ICallBack<SignDeclarationResponse>() {
            @Override
            public void success(SignDeclarationResponse signDeclarationResponse) {
                //是否需要修改密码
                if (SharedPreferencesUtil.getNeedChangePassword()) {
                    // The flag is read from shared preferences at the time of signing.
                    changePassword();
                } else {
                    viewAction.toMainActivity();
                }
            }
        });
    }

    @Override
    public void changePassword() {
        viewAction.showChangePasswordDialog();
    }

    @Override
    public void exitApp() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public void toWebChangePassword() {
        viewAction.toWebChangePassword();
        // The view is told to open the web password page first, because nothing in this process
        // runs after exitApp.
        exitApp();
    }
}
