package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * One page of the memberships of a team space; totalCount counts all of them.
 */
public class ListTeamSpaceMemberResponse {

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
