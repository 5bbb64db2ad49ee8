/*
 * Holds three reply values: whether the user exists, a password level as an int and whether a code
 * was sent. The flags default to false and the level to 0.
 */
package com.welravio.netModules.SDK.response;

public class GetVerifyResponse {

    private boolean isUserExist;
    private int pwdLevel;
    private boolean isCodeSend;

    public boolean isUserExist() {
        return isUserExist;
    }

    public void setUserExist(boolean userExist) {
        isUserExist = userExist;
    }

    public int getPwdLevel() {
        return pwdLevel;
    }

    public void setPwdLevel(int pwdLevel) {
        this.pwdLevel = pwdLevel;
    }

    public boolean isCodeSend() {
        return isCodeSend;
    }

    public void setCodeSend(boolean codeSend) {
        isCodeSend = codeSend;
    }

    /**
     * Prints the three fields in declaration order, for example
     * GetVerifyResponse{isUserExist=true, pwdLevel=2, isCodeSend=false}.
     */
    @Override
    public String toString() {
        return "GetVerifyResponse{" +
                "isUserExist=" + isUserExist +
                ", pwdLevel=" + pwdLevel +
                ", isCodeSend=" + isCodeSend +
                '}';
    }
}
