package com.welravio.netModules.SDK.request;

/**
 * Body of a node rename. A null syncStatus is left out.
 */
public class ModifyNodeNameAndStatusRequest {

    private String name;
    private Boolean syncStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Boolean syncStatus) {
        this.syncStatus = syncStatus;
    }
}
