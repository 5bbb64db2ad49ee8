/*
 * Gate screen shown before MainActivity. Based on two stored flags, it either fetches a
 * declaration for the user to accept or reject, or hides the agree controls and may require a
 * password change. The presenter calls setDeclaration to show the text, toMainActivity to move on,
 * showChangePasswordDialog and toWebChangePassword for the password path, and exitApp when the
 * user declines.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.DeclarationPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IDeclarationView;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.dialog.ChangePasswordDialog;
import com.welravio.netModules.BaseActivity;

public class DeclarationActivity extends BaseActivity implements IDeclarationView {
    private DeclarationPresenter presenter;
    private TextView declarationContent;
    private View agreell;
    private ChangePasswordDialog changePassWordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);
        presenter = new DeclarationPresenter(this);
        initView();
        presenter.registerEventBus();// before initData sends its request
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
    }


    private void initData() {
        // The declaration flag wins. The password flag is checked only when no declaration is
        // needed, so with both flags set only getDeclaration runs here.
        if (SharedPreferencesUtil.getNeedDeclaration()) {
            presenter.getDeclaration();
        } else {
            // INVISIBLE hides the agree controls but keeps their space in the layout.
            agreell.setVisibility(View.INVISIBLE);
            if (SharedPreferencesUtil.getNeedChangePassword()) {
                presenter.changePassword();
            }
        }
    }

    private void initView() {
        declarationContent = ((TextView) findViewById(R.id.declaration_content));
        agreell = findViewById(R.id.declaration_agree);
    }


    public void declarationDisagree(View view) {
        presenter.exitApp();
    }

    public void declarationAgree(View view) {
        presenter.signDeclaration();
    }


    @Override
    public void setDeclaration(String declaration) {
        declarationContent.setText(declaration);
    }


    @Override
    public void toMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // finish removes the gate, so pressing back in MainActivity does not return here.
        finish();
    }

    @Override
    public void toWebChangePassword() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Hands the stored server address to whichever app handles ACTION_VIEW for it, such as a
        // browser. This activity stays open underneath.
        Uri content_url = Uri.parse(SharedPreferencesUtil.getServerAddress());
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void showChangePasswordDialog() {
        changePassWordDialog = new ChangePasswordDialog(this, new ChangePasswordDialog.ChangePasswordDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                // The external page is launched first and the dialog is dismissed afterwards.
                presenter.toWebChangePassword();
                changePassWordDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                changePassWordDialog.dismiss();
                presenter.exitApp();
            }
        });
        // Outside taps cannot dismiss the dialog, so the user must pick OK or cancel, and cancel
        // exits the app.
        changePassWordDialog.setCanceledOnTouchOutside(false);
        changePassWordDialog.setWarningText(getString(R.string.change_password_wrring));
        changePassWordDialog.show();
    }


    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getString(sourceId), Toast.LENGTH_SHORT).show();
    }
}
