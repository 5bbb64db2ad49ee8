package com.welravio.netModules.SDK.response;

/**
 * Reply of a download URL request: the absolute URL the content is fetched from.
 */
public class DownloadUrlResponse {

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
