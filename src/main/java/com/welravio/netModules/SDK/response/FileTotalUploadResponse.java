package com.welravio.netModules.SDK.response;

/**
 * Reply of a whole-file upload; code "OK" means the file is stored.
 */
public class FileTotalUploadResponse {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
