package com.welravio.netModules.SDK.request;

/**
 * Body of an upload URL refresh: the URL obtained before.
 */
public class RefreshUploadUrlRequest {

    private String uploadUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
