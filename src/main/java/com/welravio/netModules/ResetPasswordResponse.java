package com.welravio.netModules;

/**
 * Result of a password reset: "ResetSuccess", or the plain text of a 400 reply (e.g.
 * RuleNotMatchException, CodeExpiredException).
 */
public class ResetPasswordResponse {

    private String resultMsg;

    public ResetPasswordResponse(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
