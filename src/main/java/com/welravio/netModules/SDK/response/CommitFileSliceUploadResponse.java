package com.welravio.netModules.SDK.response;

/**
 * Reply of a sliced upload commit; code "OK" means the parts are joined into the file.
 */
public class CommitFileSliceUploadResponse {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
