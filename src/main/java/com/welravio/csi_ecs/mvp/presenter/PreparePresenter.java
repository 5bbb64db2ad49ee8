/*
 * Drives the startup screen. Once permissions are granted, it sets up logging and the view, then
 * reads the saved login type to choose between the guide, the login screen or automatic login.
 * Without a network, automatic login uses the model's offline check. Online, it chains login, then
 * the UAM address, then the UFM address, saving each result before asking for the next, and opens
 * the main screen only at the end. Socket timeouts, unknown hosts and authorization failures all
 * fall back to the login screen.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.log.LogManger;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.mvp.model.PrepareModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IPreparePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IPrepareView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.SDK.response.LoginResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class PreparePresenter extends BasePresenter<IPrepareView, PrepareModel> implements IPreparePresenter {
    private static final String TAG = "PreparePresenter";

    public PreparePresenter(IPrepareView viewAction) {
        super(viewAction);
        this.modeAction = new PrepareModel();
    }

    /**
     * LOGIN and REMEMBER_PASSWORD both open the login screen, and only AUTO_LOGIN stays here while
     * it logs in. A null login type makes the enum switch throw NullPointerException.
     */
    public void choseActivity() {
        LOGIN_TYPE loginType = SharedPreferencesUtil.getLoginType();
        switch (loginType) {
            case FIRST_LOGIN:
                viewAction.toGuideActivity();
                break;
            case AUTO_LOGIN:
                LogUtil.i(TAG, "star auto login");
                autoLogin();
                break;
            case LOGIN:
                LogUtil.i(TAG, "star login");
                viewAction.toLoginActivity();
                break;
            case REMEMBER_PASSWORD:
                viewAction.toLoginActivity();
                break;
        }
    }


    /**
     * The exception and reason arguments are not read; each of these three handlers only sends the
     * user to the login screen.
     */
    public void handleSocketTimeout(SocketTimeoutException event) {
        viewAction.toLoginActivity();
    }

    public void handlerUnknownHostException(UnknownHostException event) {
        viewAction.toLoginActivity();

    }

    public void handlerAuthorized(String reason, String metaInfo) {
        viewAction.toLoginActivity();
    }

    public void autoLogin() {
        // An empty network status is taken as offline.
        if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
            boolean offLineLogin = modeAction.offlineAutoLogin();
            if (offLineLogin) {
                viewAction.toMainActivity();
                // The offline success path finishes this screen itself; the online path below only
                // opens the main screen.
                viewAction.finish();
                viewAction.showToast(R.string.offline_login_success);
            } else {
                viewAction.showToast(R.string.offline_login_fail);
                viewAction.toLoginActivity();
            }
        } else {
            modeAction.registerEventBus();// the reply may come before the screen's onStart
            modeAction.autoLogin(new ICallBack4<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse loginResult) {
                    // Only the login call has a failure branch. The two address callbacks override
                    // only success, so the main screen opens only after both addresses are saved.
                    modeAction.saveLoginResult(loginResult);
                    modeAction.getUamAddress(new ICallBack<String>() {
                        @Override
                        public void success(String obj) {
                            modeAction.saveUamAddress(obj);
                            modeAction.getUfmAddress(new ICallBack<String>() {
                                @Override
                                public void success(String obj) {
                                    modeAction.saveUfmAddress(obj);
                                    viewAction.toMainActivity();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailed(int code, String detailed) {
                    // Every failure code, whatever the detail, leads to the login screen.
                    viewAction.toLoginActivity();
                }
            });
        }
    }

    public void showPermissionDialog(ArrayList<String> deniedPermission, int requestCode) {
        viewAction.showPermissionDialog(deniedPermission, requestCode);
    }

    public void handlerAccredit(ArrayList<String> needPermissions) {
        // Converts the list to an exactly sized array, as requestPermission takes an array.
        viewAction.requestPermission(needPermissions.toArray(new String[needPermissions.size()]));
    }

    public void requestNeedPermission(String[] needPermission) {
        viewAction.requestPermission(needPermission);
    }

    /**
     * handleInit runs before choseActivity, so logging is configured before choseActivity writes
     * its log lines.
     */
    public void permissionOk() {
        handleInit();
        choseActivity();
    }

    private void handleInit() {
        initLog();
        viewAction.handleInit();
    }

    private void initLog() {
        // Sets the crash and normal log paths and the INFO level on the shared log manager, then
        // calls cleanTimeOutLogFile on it.
        LogManger.getInstance(MyApplication.getInstance())
                .setCrashLogPath(Constants.CRASH_LOG_PATH)
                .setLogPath(Constants.LOG_PATH)
                .setLogLevel(LogManger.INFO)
                .cleanTimeOutLogFile();
    }


    /**
     * Saved login types that choseActivity switches on; each value has its own case there.
     */
    public enum LOGIN_TYPE {
        FIRST_LOGIN, AUTO_LOGIN, LOGIN, REMEMBER_PASSWORD,
    }

    public void checkNeedPermission() {
        viewAction.checkNeedPermission(Constants.PERMISSION_NEED);
    }

    @Override
    public void checkDeclarationAndChangePassWord() {
        // If either a declaration or a password change is pending, the declaration screen opens
        // first; the real main screen opens only when neither is needed.
        if (SharedPreferencesUtil.getNeedDeclaration() || SharedPreferencesUtil.getNeedChangePassword()) {
            viewAction.toDeclarationActivity();
        } else {
            viewAction.toRealMainActivity();
        }
    }
}
