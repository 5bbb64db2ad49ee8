package com.welravio.netModules.SDK.response;

/**
 * One membership of a team space: its own id, the team space, the member, its team role
 * (admin, manager, member) and its file role.
 */
public class TeamSpaceMemberShip {

    private long id;
    private TeamSpace teamspace;
    private Member member;
    private String teamRole;
    private String role;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TeamSpace getTeamspace() {
        return teamspace;
    }

    public void setTeamspace(TeamSpace teamspace) {
        this.teamspace = teamspace;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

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
