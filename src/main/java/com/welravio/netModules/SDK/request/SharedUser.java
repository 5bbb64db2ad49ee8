package com.welravio.netModules.SDK.request;

/**
 * The user or group a node is shared with: its id and type ("user" or "group").
 */
public class SharedUser {

    private long id;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
