/*
 * Describes one share of a node as plain fields: the node's owner and id, the recipient's id,
 * type, name and description, the granted role name and a modification time. The getters and
 * setters only store and return values and validate nothing.
 */
package com.welravio.netModules.SDK.response;

/**
 * One share of a node: the user or group it is shared with and the role granted.
 */
public class ShareInfo {

    private long ownerId;
    private long nodeId;
    /**
     * Read sharedUserId together with sharedUserType: the type says whether the id names a user or
     * a group.
     */
    private long sharedUserId;
    private String sharedUserType;
    private String sharedUserName;
    /**
     * The field is named sharedUserDescrip, so its getter and setter use that shortened name.
     */
    private String sharedUserDescrip;
    private String roleName;
    /**
     * modifiedAt is a long, and no unit is stated in this class.
     */
    private long modifiedAt;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getSharedUserId() {
        return sharedUserId;
    }

    public void setSharedUserId(long sharedUserId) {
        this.sharedUserId = sharedUserId;
    }

    public String getSharedUserType() {
        return sharedUserType;
    }

    public void setSharedUserType(String sharedUserType) {
        this.sharedUserType = sharedUserType;
    }

    public String getSharedUserName() {
        return sharedUserName;
    }

    public void setSharedUserName(String sharedUserName) {
        this.sharedUserName = sharedUserName;
    }

    public String getSharedUserDescrip() {
        return sharedUserDescrip;
    }

    public void setSharedUserDescrip(String sharedUserDescrip) {
        this.sharedUserDescrip = sharedUserDescrip;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
}
