/*
 * Holds the current user's memberships as TeamSpaceMemberShip entries, the same element type that
 * a team space's member listing uses.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * The current user's memberships, one per team space.
 */
public class ListUserTeamSpaceResponse {

    /**
     * totalCount is stored independently of the size of memberships.
     */
    private long totalCount;
    private List<TeamSpaceMemberShip> memberships;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<TeamSpaceMemberShip> getMemberships() {
        return memberships;
    }

    public void setMemberships(List<TeamSpaceMemberShip> memberships) {
        this.memberships = memberships;
    }
}
