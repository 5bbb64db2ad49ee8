/*
 * Backs the settings screen: most actions forward straight to the view, the Wi-Fi prompt and login
 * type are written to shared preferences, and cache size comes from the model. Unregistering
 * blanks the stored password of the last-login user, reinitialises the DAO operations, clears the
 * static TeamSpacePresenter and then opens login.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.content.Context;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.mvp.model.IModel.ISettingModel;
import com.welravio.csi_ecs.mvp.model.SettingModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ISettingActivityView;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.UserInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;

import org.greenrobot.greendao.query.WhereCondition;

public class SettingPresenter extends BasePresenter<ISettingActivityView, ISettingModel> implements ISettingPresenter {
    private static final String TAG = SettingPresenter.class.getSimpleName();

    public SettingPresenter(ISettingActivityView viewAction) {
        super(viewAction);
        modeAction = new SettingModel();
    }

    @Override
    public void showClearCacheDialog() {
        viewAction.showClearCacheDialog();
    }

    @Override
    public void dismissDialog() {
        viewAction.dismissDialog();
    }

    @Override
    public void setWifiPrompt(boolean checkState) {
        SharedPreferencesUtil.setWifiPrompt(checkState);
    }

    @Override
    public void setAutoLogin(boolean checkState) {
        // When the switch is on, login type becomes AUTO_LOGIN; when off, it becomes plain LOGIN.
        if (checkState){
            SharedPreferencesUtil.setLoginType(PreparePresenter.LOGIN_TYPE.AUTO_LOGIN);
        }else {
            SharedPreferencesUtil.setLoginType(PreparePresenter.LOGIN_TYPE.LOGIN);
        }
    }

    @Override
    public void setShowCacheSize(Context context) {
        viewAction.showCacheSize(modeAction.getCacheSize(context));
    }

    @Override
    public void clearCache(Context context) {
        modeAction.clearCache();
        // The size is read again after clearing, so the screen shows the cache as it is now.
        viewAction.showCacheSize(modeAction.getCacheSize(context));
    }

    @Override
    public void toBackupAlbumsActivity() {
        // If automatic album backup is already on, the progress screen opens instead of the backup
        // setup screen.
        if (SharedPreferencesUtil.getAlbumBackAuto()) {
            viewAction.toProgressAlbumActivity();
        } else {
            viewAction.toBackupAlbumsActivity();
        }
    }

    @Override
    public void setLanguage() {
        viewAction.showLanguageDialog();
    }

    @Override
    public void unregistered() {
        viewAction.showUnregisterDialog();
    }

    /**
     * Blanks the last user's stored password (so no auto or offline login follows), reinitialises
     * the DAO operations and clears the static TeamSpacePresenter instance before going to login.
     */
    @Override
    public void commitUnregister() {
        setCurrentUserPassword();
        DaoFactory.initDaoOperation();
        clearTeamSpacePresenter();
        viewAction.toLoginActivity();
    }

    private void clearTeamSpacePresenter() {
        TeamSpacePresenter.setPresenterNull();
    }

    /**
     * Expects a row flagged as last login, since lastUser is dereferenced without a check. A copy
     * with every field kept except an empty password is written back with insertOrReplace.
     */
    private void setCurrentUserPassword() {
        IDaoOperation<UserInfo> userDao = DaoFactory.getUserInfoDao();
        UserInfo lastUser = userDao.uniqueQuery(null, new WhereCondition[]{UserInfoDao.Properties.IsLastLogin.eq(true)});
        UserInfo user = new UserInfo(lastUser.getLoginName(), "",
                lastUser.isLastLogin(), lastUser.getUserName(),
                lastUser.getCloudUserId(), lastUser.getUserId(),
                lastUser.getEmail(), lastUser.getDescription());
        userDao.insertOrReplace(user);
    }

    public boolean getWifiPrompt() {
        return SharedPreferencesUtil.getWifiPrompt();
    }

    public void setAppLanguage(String appLanguage) {
        viewAction.setAppLanguage(appLanguage);
        // After a language change the static TeamSpacePresenter is cleared, as it is on
        // unregister.
        TeamSpacePresenter.setPresenterNull();
    }
}
