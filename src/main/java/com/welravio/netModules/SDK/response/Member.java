package com.welravio.netModules.SDK.response;

/**
 * A team space member: a user (by cloud user id), a group or "system". Sent with id and type
 * when adding a member; name comes back in listings.
 */
public class Member {

    private long id;
    private String type;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
