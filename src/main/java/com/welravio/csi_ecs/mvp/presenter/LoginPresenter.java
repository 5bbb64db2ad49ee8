/*
 * Runs the login screen: it checks input, stores how future logins should behave, then signs in
 * either offline against stored data or online through LoginModel. An online success triggers
 * three steps in order: the login result and user info are saved, the UAM address is fetched and
 * saved, then the UFM address. Only after all three does the waiting dialog close and the main
 * activity open. The presenter also supplies the saved server address, account and password to
 * prefill the form, and picks the screen shown after login from two stored flags.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.csi_ecs.mvp.model.LoginModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ILoginPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ILoginActivityView;
import com.welravio.csi_ecs.util.EnDecrypUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.UserInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.UserInfoDaoOperation;
import com.welravio.netModules.SDK.response.LoginResponse;

public class LoginPresenter extends BasePresenter<ILoginActivityView, LoginModel>
        implements ILoginPresenter {

    private static final String TAG = "LoginPresenter";

    public LoginPresenter(ILoginActivityView viewAction) {
        super(viewAction);
        modeAction = new LoginModel();
    }

    @Override
    public String getServerAddress() {
        return modeAction.getServerAddress();
    }

    @Override
    public String getDefaultServerAddress() {
        return modeAction.getDefaultServerAddress();
    }

    @Override
    public void saveServerAddress(String serverAddress) {
        // An empty address is ignored, leaving the stored one unchanged.
        if (!TextUtils.isEmpty(serverAddress)) {
            modeAction.saveServerAddress(serverAddress);
        }
    }

    @Override
    public void showServerAddressDialog() {
        viewAction.showServerAddressDialog();
    }

    @Override
    public void login(String account, String passWord, boolean autoLogin, boolean rememberPassword) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passWord)) {
            viewAction.showToast(R.string.a_or_p_not_blank);
        } else {
            viewAction.showWaitingDialog();

            // Stored login type: auto login wins over remember password, which wins over a plain
            // login.
            if (autoLogin) {
                SharedPreferencesUtil.setLoginType(PreparePresenter.LOGIN_TYPE.AUTO_LOGIN);
            } else if (rememberPassword) {
                SharedPreferencesUtil.setLoginType(PreparePresenter.LOGIN_TYPE.REMEMBER_PASSWORD);
            } else {
                SharedPreferencesUtil.setLoginType(PreparePresenter.LOGIN_TYPE.LOGIN);
            }

            record(account);

            final UserInfo userInfo = new UserInfo(account, passWord);
            // An empty status from PublicTools.getNetStatus sends the credentials to offlineLogin
            // instead of the server. The waiting dialog is closed in both outcomes.
            if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
                if (modeAction.offlineLogin(userInfo)) {
                    viewAction.toMainActivity();
                    viewAction.showToast(R.string.offline_login_success);
                }else {
                    viewAction.showToast(R.string.offline_login_fail);
                }
                viewAction.disMissWaitingDialog();
            } else {

                // The three strings derived from userInfo are passed to the model in this order.
                String[] result = PublicTools.resolveUserInfo(userInfo);

                modeAction.login(result[0], result[1], result[2], new ICallBack4<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse obj) {

                        Log.e(TAG, "login success");

                        // The login result is saved before any address is fetched. The UFM lookup
                        // starts only inside the UAM callback, so navigation waits until both
                        // addresses are stored.
                        modeAction.saveLoginResult(obj);

                        modeAction.saveUserInfo(userInfo, obj);

                        modeAction.getUamAddress(new ICallBack<String>() {
                            @Override
                            public void success(String obj) {
                                modeAction.saveUamAddress(obj);
                                modeAction.getUfmAddress(new ICallBack<String>() {
                                    @Override
                                    public void success(String obj) {
                                        modeAction.saveUfmAddress(obj);
                                        viewAction.disMissWaitingDialog();
                                        viewAction.toMainActivity();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String detailed) {

                    }
                });
            }


        }
    }

    @Override
    public String getAccountInfo() {
        return modeAction.getAccountInfo();
    }

    public String getPasswordInfo() {
        // Only when remember password is set is the stored password of the user flagged as last
        // login AES-decrypted and returned. Otherwise, or when no such user exists, an empty
        // string is returned.
        if (modeAction.isRememberPassword()) {
            UserInfoDaoOperation userInfoDao = (UserInfoDaoOperation) DaoFactory.getUserInfoDao();
            UserInfo userInfo = userInfoDao.uniqueQuery(null, UserInfoDao.Properties.IsLastLogin.eq(true));
            if (userInfo != null) {
                return EnDecrypUtil.AesDecrypt(userInfo.getPassWord());
            }
        }
        return "";
    }



    @Override
    public boolean isAutoLogin() {
        return modeAction.isAutoLogin();
    }



    @Override
    public void checkDeclarationAndChangePassWord() {
        // Either a pending declaration or a required password change leads to the declaration
        // screen first.
        if (SharedPreferencesUtil.getNeedDeclaration() || SharedPreferencesUtil.getNeedChangePassword()) {
            viewAction.toDeclarationActivity();
        } else {
            viewAction.toRealMainActivity();
        }
    }

    public boolean isRememberPassword() {
        return modeAction.isRememberPassword();
    }

    private void record(String account) {
        modeAction.recordAccountInfo(account);
    }


}
