package com.welravio.netModules.SDK.response;

/**
 * Reply of a login: the token sent as Authorization on later calls, the user id for the uam
 * calls, the cloud user id that owns the personal files, and two flags that send the user to
 * the declaration screen first.
 */
public class LoginResponse {

    private String token;
    private long userId;
    private long cloudUserId;
    private boolean needChangePassword;
    private boolean needDeclaration;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCloudUserId() {
        return cloudUserId;
    }

    public void setCloudUserId(long cloudUserId) {
        this.cloudUserId = cloudUserId;
    }

    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public boolean isNeedDeclaration() {
        return needDeclaration;
    }

    public void setNeedDeclaration(boolean needDeclaration) {
        this.needDeclaration = needDeclaration;
    }
}
