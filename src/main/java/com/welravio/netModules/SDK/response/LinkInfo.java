package com.welravio.netModules.SDK.response;

import java.io.Serializable;

/**
 * A link to a node. id is the link code. Times are epoch milliseconds, 0 or less meaning
 * none. Serializable because it travels in an Intent.
 */
public class LinkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private long ownedBy;
    private long nodeId;
    private String role;
    private String plainAccessCode;
    private long effectiveAt;
    private long expireAt;
    private long modifiedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOwnedBy() {
        return ownedBy;
    }

    public void setOwnedBy(long ownedBy) {
        this.ownedBy = ownedBy;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPlainAccessCode() {
        return plainAccessCode;
    }

    public void setPlainAccessCode(String plainAccessCode) {
        this.plainAccessCode = plainAccessCode;
    }

    public long getEffectiveAt() {
        return effectiveAt;
    }

    public void setEffectiveAt(long effectiveAt) {
        this.effectiveAt = effectiveAt;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    /** The same link when the link codes are equal, so a saved link replaces its row in the list. */
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof LinkInfo && id != null && id.equals(((LinkInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
