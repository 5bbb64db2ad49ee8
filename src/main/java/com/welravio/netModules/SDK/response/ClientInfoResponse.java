package com.welravio.netModules.SDK.response;

/**
 * Reply of a client info request. versionInfo holds key=value lines (VersionNo, Version,
 * TotalSize, ...); an empty versionInfo or downloadUrl means no upgrade.
 */
public class ClientInfoResponse {

    private String versionInfo;
    private String downloadUrl;

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
