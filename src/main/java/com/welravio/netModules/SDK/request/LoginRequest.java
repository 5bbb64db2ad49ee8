/*
 * Carries the login name, password and domain of a login as a mutable bean whose setters store
 * each value unchanged.
 */
package com.welravio.netModules.SDK.request;

/**
 * Body of a login. A null domain is left out.
 */
public class LoginRequest {

    private String loginName;
    private String password;
    /**
     * domain starts as null and keeps that value unless setDomain is called.
     */
    private String domain;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
