package com.welravio.netModules.SDK.response;

/**
 * Reply of an upload URL refresh: the URL to go on with.
 */
public class RefreshUploadUrlResponse {

    private String uploadUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
