/*
 * Describes one file as a plain mutable bean: the ids of the node, its owner, parent and users,
 * plus its name, size, checksum, version count, timestamps, flags and a thumbnail list. Each
 * getter returns its field and each setter overwrites it, with no checks or derived values.
 * FileVersionInfo extends it without adding members, so any field added here also appears on every
 * file version. Unlike FolderInfo it keeps the default identity equality, so two instances that
 * describe the same file are not equal.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * A file node (type 1). Times are epoch milliseconds; parent 0 is the root folder. The
 * thumbnail list is present only when the listing asked for thumbnails.
 */
public class FileInfo {

    private long id;
    private long ownedBy;
    private long parent;
    /**
     * type is a byte, so it holds only values from -128 to 127; a wider number would have to be
     * narrowed by the caller.
     */
    private byte type;
    private String name;
    /**
     * size is a long, so files larger than 2,147,483,647 bytes still fit.
     */
    private long size;
    private String objectId;
    private int versions;
    private byte status;
    private String md5;
    /**
     * The four timestamps are primitive longs, so a value that was never set reads as 0 instead of
     * null.
     */
    private long createdAt;
    private long modifiedAt;
    private long contentCreatedAt;
    private long contentModifiedAt;
    private long createdBy;
    private long modifiedBy;
    private String mender;
    private String menderName;
    /**
     * The boolean fields keep an is prefix while their accessors are isShare and setShare, so
     * under JavaBeans rules the property is named share, not isShare; the same holds for isSync,
     * isSharelink and isEncrypt.
     */
    private boolean isShare;
    private boolean isSync;
    private boolean isSharelink;
    private boolean isEncrypt;
    private int linkCount;
    /**
     * previewable has no is prefix, so its JavaBeans property name matches the field name.
     */
    private boolean previewable;
    /**
     * kiaStatus is a plain int and reads 0 when never set.
     */
    private int kiaStatus;
    /**
     * thumbnailUrlList stays null, not empty, until it is set; the setter keeps the reference it
     * is given, so later changes to that list show through the getter.
     */
    private List<ThumbnailUrlList> thumbnailUrlList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOwnedBy() {
        return ownedBy;
    }

    public void setOwnedBy(long ownedBy) {
        this.ownedBy = ownedBy;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getVersions() {
        return versions;
    }

    public void setVersions(int versions) {
        this.versions = versions;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public long getContentCreatedAt() {
        return contentCreatedAt;
    }

    public void setContentCreatedAt(long contentCreatedAt) {
        this.contentCreatedAt = contentCreatedAt;
    }

    public long getContentModifiedAt() {
        return contentModifiedAt;
    }

    public void setContentModifiedAt(long contentModifiedAt) {
        this.contentModifiedAt = contentModifiedAt;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public long getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(long modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getMender() {
        return mender;
    }

    public void setMender(String mender) {
        this.mender = mender;
    }

    public String getMenderName() {
        return menderName;
    }

    public void setMenderName(String menderName) {
        this.menderName = menderName;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isSharelink() {
        return isSharelink;
    }

    public void setSharelink(boolean sharelink) {
        isSharelink = sharelink;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public int getLinkCount() {
        return linkCount;
    }

    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    public boolean isPreviewable() {
        return previewable;
    }

    public void setPreviewable(boolean previewable) {
        this.previewable = previewable;
    }

    public int getKiaStatus() {
        return kiaStatus;
    }

    public void setKiaStatus(int kiaStatus) {
        this.kiaStatus = kiaStatus;
    }

    public List<ThumbnailUrlList> getThumbnailUrlList() {
        return thumbnailUrlList;
    }

    public void setThumbnailUrlList(List<ThumbnailUrlList> thumbnailUrlList) {
        this.thumbnailUrlList = thumbnailUrlList;
    }
}
