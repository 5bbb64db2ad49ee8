/*
 * Flattens a server membership record into a view object. The constructor copies the membership id
 * and both roles, and copies the team space id and the member's id, name and type only when those
 * nested objects are present. Name and both roles can be changed later through setters, while the
 * ids and type keep the values set at construction.
 */
package com.welravio.csi_ecs.bean;

import com.welravio.netModules.SDK.response.Member;
import com.welravio.netModules.SDK.response.TeamSpaceMemberShip;

/**
 * 团队空间的一个成员：成员关系 id、所在空间、成员（用户/群组/系统）本身及其角色
 */
public class TeamSpaceMemberInfo {
    private long memberShipsID;
    private long teamSpaceID;
    private long userID;
    private String name;
    private String type;
    private String teamRole;
    private String role;

    /**
     * Also takes the add/update member replies, which are memberships themselves.
     */
    public TeamSpaceMemberInfo(TeamSpaceMemberShip memberShip) {
        this.memberShipsID = memberShip.getId();
        // If the reply has no team space, teamSpaceID stays 0.
        if (memberShip.getTeamspace() != null) {
            this.teamSpaceID = memberShip.getTeamspace().getId();
        }
        Member member = memberShip.getMember();
        // If there is no member, userID stays 0 and name and type stay null, so callers cannot
        // count on having a name.
        if (member != null) {
            this.userID = member.getId();
            this.name = member.getName();
            this.type = member.getType();
        }
        this.teamRole = memberShip.getTeamRole();
        this.role = memberShip.getRole();
    }

    public long getMemberShipsID() {
        return memberShipsID;
    }

    public long getTeamSpaceID() {
        return teamSpaceID;
    }

    /**
     * cloudUserId of a user member, or the group id of a group member.
     */
    public long getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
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
