package com.welravio.netModules.SDK.response;

/**
 * Reply of the uam address discovery: the absolute base address, without trailing slash.
 */
public class UamServerResponse {

    private String serverUrl;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
