package com.welravio.netModules.SDK.response;

/**
 * Reply of one part upload; code "OK" means the part is stored.
 */
public class FileSliceUploadResponse {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
