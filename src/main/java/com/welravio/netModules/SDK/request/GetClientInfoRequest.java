package com.welravio.netModules.SDK.request;

/**
 * Body of a client info request, e.g. {"clientType": "android"}.
 */
public class GetClientInfoRequest {

    private String clientType;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
