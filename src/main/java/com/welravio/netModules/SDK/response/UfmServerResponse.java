package com.welravio.netModules.SDK.response;

/**
 * Reply of the ufm address discovery: the absolute base address, without trailing slash.
 * It does not extend UamServerResponse, so the bus never hands one to the other's subscribers.
 */
public class UfmServerResponse {

    private String serverUrl;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
