package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.greendao.gen.UserInfoDao;

import java.util.List;

/**
 * 用户表操作，使用全局数据库（MyApplication.getDaoSession），不随登录用户切换。
 */
public class UserInfoDaoOperation extends CommonDaoOperation<UserInfoDao, UserInfo> {

    public UserInfoDaoOperation() {
        super(MyApplication.getInstance().getDaoSession().getUserInfoDao());
    }

    /**
     * Does nothing. User rows are only written by login and profile sync.
     */
    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<UserInfo> remoteFiles) {

    }
}
