/*
 * Serializable flat copy of one team space as seen through a membership: the space's own
 * properties, the membership id, the membership's two role strings and a viewer id the caller
 * supplies. The membership constructor reads everything from a TeamSpaceMemberShip and its nested
 * team space once, so later changes to that response object do not show up here. The other
 * constructors and the setters let callers build or adjust a record field by field.
 */
package com.welravio.csi_ecs.bean;

import com.welravio.netModules.SDK.response.TeamSpaceMemberShip;

import java.io.Serializable;

public class TeamSpaceInfo implements Serializable {
    private static final long serialVersionUID = -3937224234562992974L;
    /**
     * Id of the team space itself, taken from the nested team space rather than from the
     * membership.
     */
    private long teamSpaceID;
    /**
     * Id of the membership record, distinct from teamSpaceID.
     */
    private long teamRelationshipID;
    /**
     * Not read from the response; it holds whatever value was passed to the constructor or setter.
     */
    private long observerID;
    private String name;
    private String description;
    private int curNumbers;
    private long createdAt;
    private long createdBy;
    private String createdByUserName;
    private long ownedBy;
    private String ownedByUserName;
    /**
     * Copied as a raw byte; this class gives its values no meaning.
     */
    private byte status;
    private long spaceQuota;
    private long spaceUsed;
    private int maxVersions;
    private int maxMembers;
    /**
     * teamRole and role both come from the membership, not from the nested team space.
     */
    private String teamRole;
    private String role;

    /**
     * Calls getTeamspace() once per field, so memberShip and its team space must both be non-null;
     * each team space value is copied into the field of the same name.
     */
    public TeamSpaceInfo(TeamSpaceMemberShip memberShip, long observerID) {
        this.teamSpaceID = memberShip.getTeamspace().getId();
        this.teamRelationshipID = memberShip.getId();
        this.observerID = observerID;
        this.name = memberShip.getTeamspace().getName();
        this.description = memberShip.getTeamspace().getDescription();
        this.curNumbers = memberShip.getTeamspace().getCurNumbers();
        this.createdAt = memberShip.getTeamspace().getCreatedAt();
        this.createdBy = memberShip.getTeamspace().getCreatedBy();
        this.createdByUserName = memberShip.getTeamspace().getCreatedByUserName();
        this.ownedBy = memberShip.getTeamspace().getOwnedBy();
        this.ownedByUserName = memberShip.getTeamspace().getOwnedByUserName();
        this.status = memberShip.getTeamspace().getStatus();
        this.spaceQuota = memberShip.getTeamspace().getSpaceQuota();
        this.spaceUsed = memberShip.getTeamspace().getSpaceUsed();
        this.maxVersions = memberShip.getTeamspace().getMaxVersions();
        this.maxMembers = memberShip.getTeamspace().getMaxMembers();
        this.teamRole = memberShip.getTeamRole();
        this.role = memberShip.getRole();
    }

    /**
     * Takes every field in declaration order, including the membership id and viewer id, to build
     * a record without a response object.
     */
    public TeamSpaceInfo(long teamSpaceID, long teamRelationshipID, long observerID, String name, String description, int curNumbers, long createdAt, long createdBy, String createdByUserName, long ownedBy, String ownedByUserName, byte status, long spaceQuota, long spaceUsed, int maxVersions, int maxMembers, String teamRole, String role) {
        this.teamSpaceID = teamSpaceID;
        this.teamRelationshipID = teamRelationshipID;
        this.observerID = observerID;
        this.name = name;
        this.description = description;
        this.curNumbers = curNumbers;
        this.createdAt = createdAt;
        this.createdBy = createdBy;
        this.createdByUserName = createdByUserName;
        this.ownedBy = ownedBy;
        this.ownedByUserName = ownedByUserName;
        this.status = status;
        this.spaceQuota = spaceQuota;
        this.spaceUsed = spaceUsed;
        this.maxVersions = maxVersions;
        this.maxMembers = maxMembers;
        this.teamRole = teamRole;
        this.role = role;
    }

    /**
     * Leaves every numeric field at 0 and every string at null.
     */
    public TeamSpaceInfo() {
    }

    /**
     * The getters and setters below read and write single fields with no checks, so nothing here
     * keeps spaceUsed within spaceQuota or curNumbers within maxMembers.
     */
    public long getTeamSpaceID() {
        return teamSpaceID;
    }

    public void setTeamSpaceID(long teamSpaceID) {
        this.teamSpaceID = teamSpaceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCurNumbers() {
        return curNumbers;
    }

    public void setCurNumbers(int curNumbers) {
        this.curNumbers = curNumbers;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public long getOwnedBy() {
        return ownedBy;
    }

    public void setOwnedBy(long ownedBy) {
        this.ownedBy = ownedBy;
    }

    public String getOwnedByUserName() {
        return ownedByUserName;
    }

    public void setOwnedByUserName(String ownedByUserName) {
        this.ownedByUserName = ownedByUserName;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getSpaceQuota() {
        return spaceQuota;
    }

    public void setSpaceQuota(long spaceQuota) {
        this.spaceQuota = spaceQuota;
    }

    public long getSpaceUsed() {
        return spaceUsed;
    }

    public void setSpaceUsed(long spaceUsed) {
        this.spaceUsed = spaceUsed;
    }

    public int getMaxVersions() {
        return maxVersions;
    }

    public void setMaxVersions(int maxVersions) {
        this.maxVersions = maxVersions;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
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

    public long getObserverID() {
        return observerID;
    }

    public void setObserverID(long observerID) {
        this.observerID = observerID;
    }

    public long getTeamRelationshipID() {
        return teamRelationshipID;
    }

    public void setTeamRelationshipID(long teamRelationshipID) {
        this.teamRelationshipID = teamRelationshipID;
    }
}
