/*
 * Bundles a contact phone, an identify code and the new password as plain strings, each set and
 * read through its own accessor without checks.
 */
package com.welravio.netModules.SDK.request;

public class ResetPasswordRequest {

    private String contactPhone;
    private String identifyCode;
    /**
     * The new password is held as given in an ordinary String field.
     */
    private String newPassword;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
