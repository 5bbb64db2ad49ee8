/*
 * Carries two flags, user existence and code validity, both false until set. The setters drop the
 * "is" prefix from the field names.
 */
package com.welravio.netModules.SDK.response;

public class CheckVerifyResponse {

    private boolean isUserExist;
    private boolean isValidCode;

    public boolean isUserExist() {
        return isUserExist;
    }

    public void setUserExist(boolean userExist) {
        isUserExist = userExist;
    }

    public boolean isValidCode() {
        return isValidCode;
    }

    public void setValidCode(boolean validCode) {
        isValidCode = validCode;
    }
}
