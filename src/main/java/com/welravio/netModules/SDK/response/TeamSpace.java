/*
 * Holds one team space's identity, its creator and owner, status, space quota and usage, and
 * limits on versions and members. Every field is a plain value set and read through its own
 * accessor. Nothing here checks one field against another, such as the member count against the
 * member limit or the space used against the quota.
 */
package com.welravio.netModules.SDK.response;

/**
 * A team space. Its id is the owner id of the team files; status 0 is normal.
 */
public class TeamSpace {

    private long id;
    private String name;
    private String description;
    /**
     * curNumbers is an int kept next to maxMembers. Nothing here keeps it at or below maxMembers.
     */
    private int curNumbers;
    /**
     * createdAt is a long with no unit given in this class.
     */
    private long createdAt;
    /**
     * createdBy and ownedBy are separate ids, each paired with a name field that is stored without
     * any check against the id.
     */
    private long createdBy;
    private String createdByUserName;
    private long ownedBy;
    private String ownedByUserName;
    /**
     * status is a byte, so it holds values from -128 to 127. Only 0 has a meaning stated for this
     * class.
     */
    private byte status;
    /**
     * spaceQuota and spaceUsed are longs with no unit given. Nothing here keeps spaceUsed at or
     * below spaceQuota.
     */
    private long spaceQuota;
    private long spaceUsed;
    /**
     * maxVersions and maxMembers are ints stored as received and are not enforced by this class.
     */
    private int maxVersions;
    private int maxMembers;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
