/*
 * Local cache row for one team space node. greenDAO maps each of the 26 fields to a column, the
 * single all-field constructor builds every instance, and plain getters and setters read and
 * change fields without checks. The id column is the only constrained one: it is declared unique,
 * and there is no @Id key. Values are stored exactly as given, so null strings, zero times and
 * negative sizes all pass through.
 */
package com.welravio.csi_ecs.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 团队空间文件/文件夹的本地缓存行（TeamSpaceFileFolderInfoDao）。无主键，id为服务器节点id并唯一。
 */
@Entity
public class TeamSpaceFileFolderInfo {
    private String extraType;
    @Unique
    private long id;
    private long parent;
    /**
     * A byte holds only -128 to 127; an int code narrowed into it wraps, e.g. (byte) 200 becomes
     * -56.
     */
    private byte type;
    private String name;
    /**
     * Held as a long, so values past the int limit of 2147483647 fit without overflow.
     */
    private long size;
    private String objectId;
    private int versions;
    /**
     * Same byte range as type, -128 to 127.
     */
    private byte status;
    private String md5;
    /**
     * Times are kept as raw longs; no unit or conversion is applied here.
     */
    private long createdAt;
    private long modifiedAt;
    private long ownedBy;
    private long createdBy;
    private long modifiedBy;
    private String mender;
    private String menderName;
    private long contentCreatedAt;
    private long contentModifiedAt;
    /**
     * These four flags are primitives, so they cannot hold an unknown value; whoever builds the
     * object must map absent data to true or false.
     */
    private boolean isShare;
    private boolean isSync;
    private boolean isSharelink;
    private boolean isEncrypt;
    private int linkCount;
    private boolean previewable;
    private int kiaStatus;

    /**
     * Parameters follow field declaration order. Many neighbours share a type: five longs run from
     * createdAt to modifiedBy, and four booleans from isShare to isEncrypt. Swapped arguments
     * therefore compile without error and are stored in the wrong fields.
     */
    public TeamSpaceFileFolderInfo(String extraType, long id, long parent, byte type, String name, long size,
            String objectId, int versions, byte status, String md5, long createdAt, long modifiedAt, long ownedBy,
            long createdBy, long modifiedBy, String mender, String menderName, long contentCreatedAt,
            long contentModifiedAt, boolean isShare, boolean isSync, boolean isSharelink, boolean isEncrypt,
            int linkCount, boolean previewable, int kiaStatus) {
        this.extraType = extraType;
        this.id = id;
        this.parent = parent;
        this.type = type;
        this.name = name;
        this.size = size;
        this.objectId = objectId;
        this.versions = versions;
        this.status = status;
        this.md5 = md5;
        this.createdAt = createdAt;
        this.modifiedAt = modifiedAt;
        this.ownedBy = ownedBy;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
        this.mender = mender;
        this.menderName = menderName;
        this.contentCreatedAt = contentCreatedAt;
        this.contentModifiedAt = contentModifiedAt;
        this.isShare = isShare;
        this.isSync = isSync;
        this.isSharelink = isSharelink;
        this.isEncrypt = isEncrypt;
        this.linkCount = linkCount;
        this.previewable = previewable;
        this.kiaStatus = kiaStatus;
    }

    public String getExtraType() {
        return this.extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Since id is the unique column, when two objects are given the same id only the first one can
     * be inserted.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getParent() {
        return this.parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getVersions() {
        return this.versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

    public byte getStatus() {
        return this.status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getModifiedAt() {
        return this.modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public long getOwnedBy() {
        return this.ownedBy;
    }

    public void setOwnedBy(long ownedBy) {
        this.ownedBy = ownedBy;
    }

    public long getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public long getModifiedBy() {
        return this.modifiedBy;
    }

    public void setModifiedBy(long modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getMender() {
        return this.mender;
    }

    public void setMender(String mender) {
        this.mender = mender;
    }

    public String getMenderName() {
        return this.menderName;
    }

    public void setMenderName(String menderName) {
        this.menderName = menderName;
    }

    public long getContentCreatedAt() {
        return this.contentCreatedAt;
    }

    public void setContentCreatedAt(long contentCreatedAt) {
        this.contentCreatedAt = contentCreatedAt;
    }

    public long getContentModifiedAt() {
        return this.contentModifiedAt;
    }

    public void setContentModifiedAt(long contentModifiedAt) {
        this.contentModifiedAt = contentModifiedAt;
    }

    /**
     * The boolean getters take the getIs prefix from their field names instead of the usual is
     * prefix, e.g. getIsShare, getIsSync.
     */
    public boolean getIsShare() {
        return this.isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean getIsSync() {
        return this.isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public boolean getIsSharelink() {
        return this.isSharelink;
    }

    public void setIsSharelink(boolean isSharelink) {
        this.isSharelink = isSharelink;
    }

    public boolean getIsEncrypt() {
        return this.isEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getLinkCount() {
        return this.linkCount;
    }

    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    public boolean getPreviewable() {
        return this.previewable;
    }

    public void setPreviewable(boolean previewable) {
        this.previewable = previewable;
    }

    public int getKiaStatus() {
        return this.kiaStatus;
    }

    public void setKiaStatus(int kiaStatus) {
        this.kiaStatus = kiaStatus;
    }
}
