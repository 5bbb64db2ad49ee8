package com.welravio.netModules.SDK.request;

/**
 * Body of a verify code request: the phone number the code goes to.
 */
public class GetVerifyCodeRequest {

    private String contactPhone;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
