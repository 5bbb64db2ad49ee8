/*
 * Login account record for the global database. greenDAO keys each row on cloudUserId, and plain
 * getters and setters read and write the fields without checks. The two-argument constructor fills
 * only the login name and password and leaves the rest at defaults; the full constructor sets
 * every field. The class is Serializable with a fixed serialVersionUID.
 */
package com.welravio.csi_ecs.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 登录用户信息，存于全局数据库（UserInfoDao）。一个云用户一行，以cloudUserId为主键，
 * isLastLogin标记最后登录的用户；passWord为AES加密后的密码。
 */
@Entity
public class UserInfo implements Serializable {
    /**
     * Keep this value when adding fields compatibly; changing it makes copies serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5238461770623148297L;

    private String loginName;// 登录账号（可带"域/"前缀）
    private String passWord;
    private boolean isLastLogin;
    private String userName;// 昵称
    /**
     * A boxed Long, so it can be null until the server id is set. Two objects with the same value
     * refer to the same database row.
     */
    @Id
    private Long cloudUserId;
    private long userId;
    private String email;
    private String description;

    /**
     * Leaves cloudUserId null, userId 0, isLastLogin false, and the name, e-mail and description
     * null.
     */
    public UserInfo(String loginName, String passWord) {
        this.loginName = loginName;
        this.passWord = passWord;
    }

    public UserInfo(String loginName, String passWord, boolean isLastLogin, String userName, Long cloudUserId,
                    long userId, String email, String description) {
        this.loginName = loginName;
        this.passWord = passWord;
        this.isLastLogin = isLastLogin;
        this.userName = userName;
        this.cloudUserId = cloudUserId;
        this.userId = userId;
        this.email = email;
        this.description = description;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassWord() {
        return passWord;
    }

    /**
     * Stored as given; no encryption happens in this class.
     */
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public boolean isLastLogin() {
        return isLastLogin;
    }

    /**
     * Nothing here limits the flag to a single row; clearing it on the other users is up to the
     * caller.
     */
    public void setLastLogin(boolean lastLogin) {
        isLastLogin = lastLogin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getCloudUserId() {
        return cloudUserId;
    }

    public void setCloudUserId(Long cloudUserId) {
        this.cloudUserId = cloudUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
