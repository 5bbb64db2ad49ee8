package com.welravio.netModules.SDK.request;

import com.welravio.netModules.SDK.response.Member;

/**
 * Body of a member addition: the member (id and type), its team role and its file role.
 */
public class AddTeamSpaceMemberRequest {

    private Member member;
    private String teamRole;
    private String role;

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
