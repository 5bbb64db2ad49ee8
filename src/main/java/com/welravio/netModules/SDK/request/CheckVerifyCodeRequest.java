/*
 * Holds a contact phone and an identify code as plain strings, each with a getter and setter that
 * store values unchecked, null included.
 */
package com.welravio.netModules.SDK.request;

public class CheckVerifyCodeRequest {

    private String contactPhone;
    private String identifyCode;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
