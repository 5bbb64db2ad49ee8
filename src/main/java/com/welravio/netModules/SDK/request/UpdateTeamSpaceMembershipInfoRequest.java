package com.welravio.netModules.SDK.request;

/**
 * Body of a membership change. A null role is left out.
 */
public class UpdateTeamSpaceMembershipInfoRequest {

    private String teamRole;
    private String role;

    public String getTeamRole() {
        return teamRole;
    }

    public void setTeamRole(String teamRole) {
        this.teamRole = teamRole;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
