/*
 * Stores and reads login-related settings: the server address, the remembered account, the login
 * type, and the local user record written after a successful login. saveUserInfo clears the
 * last-login flag on every stored user and sets it on the saved one.
 * MainActivityMode.getCurrentUserInfoFromDao later looks up the current user by that flag.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.constant.ConfigurableConstants;
import com.welravio.csi_ecs.mvp.model.IModel.ILoginModel;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;
import com.welravio.csi_ecs.util.EnDecrypUtil;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.UserInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.UserInfoDaoOperation;
import com.welravio.netModules.SDK.response.LoginResponse;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class LoginModel extends AuthMode implements ILoginModel {

    @Override
    public String getDefaultServerAddress() {
        // Returns the configured default, independent of any address the user saved.
        return ConfigurableConstants.loadConfigurableServerAddress();
    }

    @Override
    public String getServerAddress() {
        return SharedPreferencesUtil.getServerAddress();
    }

    @Override
    public void saveServerAddress(String serverAddress) {
        SharedPreferencesUtil.saveServerAddress(serverAddress);
    }

    @Override
    public long saveUserInfo(UserInfo userInfo, LoginResponse obj) {
        UserInfoDaoOperation userDao = (UserInfoDaoOperation) DaoFactory.getUserInfoDao();//保存用户信息

        //无论哪个用户登陆 都要把之前的设置为 isLastLogin = false
        List<UserInfo> users = userDao.query(null, null, null, null, null);
        for (UserInfo user : users) {
            user.setLastLogin(false);
            userDao.update(user);
        }
        //更新数据
        userInfo.setLastLogin(true);
        // Server ids from the login reply overwrite those on the passed object. That object is
        // changed in place, including its password just below.
        userInfo.setCloudUserId(obj.getCloudUserId());
        userInfo.setUserId(obj.getUserId());
        //密码加密
        userInfo.setPassWord(EnDecrypUtil.AesEncrypt(userInfo.getPassWord()));
        //保留之前登陆用户的昵称邮箱信息
        UserInfo localUser = userDao.uniqueQuery(null, new WhereCondition[]{UserInfoDao.Properties.CloudUserId.eq(obj.getCloudUserId())});
        if (localUser != null) {
            userInfo.setUserName(localUser.getUserName());
            userInfo.setEmail(localUser.getEmail());
        }
        // Returns the value reported by insertOrReplace for the written row.
        return userDao.insertOrReplace(userInfo);
    }

    /**
     * 保存账号信息
     */
    @Override
    public void recordAccountInfo(String account) {
        SharedPreferencesUtil.saveAccountInfo(account);
    }

    /**
     * 获取登录账号信息
     */
    @Override
    public String getAccountInfo() {
        return SharedPreferencesUtil.getAccountInfo();
    }

    @Override
    public boolean isAutoLogin() {
        PreparePresenter.LOGIN_TYPE loginType = SharedPreferencesUtil.getLoginType();
        return loginType == PreparePresenter.LOGIN_TYPE.AUTO_LOGIN;
    }

    @Override
    public boolean isRememberPassword() {
        PreparePresenter.LOGIN_TYPE loginType = SharedPreferencesUtil.getLoginType();
        // Auto login implies a remembered password. AUTO_LOGIN makes both checks true, while
        // REMEMBER_PASSWORD makes only this one true.
        return loginType == PreparePresenter.LOGIN_TYPE.REMEMBER_PASSWORD || loginType == PreparePresenter.LOGIN_TYPE.AUTO_LOGIN;
    }
}
