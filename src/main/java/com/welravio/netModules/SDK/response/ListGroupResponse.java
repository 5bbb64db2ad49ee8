/*
 * Wraps the result of a group search in a single list field that stays null until it is set; the
 * setter keeps the reference it is given.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * The groups found by a group search.
 */
public class ListGroupResponse {

    private List<GroupMemberships> memberships;

    public List<GroupMemberships> getMemberships() {
        return memberships;
    }

    public void setMemberships(List<GroupMemberships> memberships) {
        this.memberships = memberships;
    }
}
