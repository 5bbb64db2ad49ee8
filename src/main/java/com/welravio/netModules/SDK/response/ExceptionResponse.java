package com.welravio.netModules.SDK.response;

/**
 * Error body of any call with a status other than 200 or 201. code names the error (e.g.
 * RepeatNameConflict); statusCode is overwritten with the HTTP status by most callers.
 */
public class ExceptionResponse {

    private String code;
    private String message;
    private int statusCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
