/*
 * Holds one row of a file or folder list, filled from one of three server response types. Each
 * from* method writes fields of this instance from its source and returns this, so it can be
 * chained after the no-argument constructor. Fields the source does not carry keep whatever value
 * they already had. Equality uses the pair id and ownedBy, and isSelected carries list selection
 * state that none of the builders touch.
 */
package com.welravio.csi_ecs.bean;

import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ShareFile;
import com.welravio.netModules.SDK.response.ThumbnailUrlList;

import java.io.Serializable;
import java.util.List;

/**
 * RecyclerView显示数据的bean
 */
public class FileFolderInfo implements Serializable{
    /**
     * Fixed so that recompiling the class does not change the stream identifier Java checks when
     * reading back a serialized instance.
     */
    private static final long serialVersionUID = -7515418781002965846L;

    /**
     * Boxed Long that equals and hashCode dereference, so it must be non-null before either is
     * called; the no-argument constructor leaves it null.
     */
    private Long id;
    private long parent;
    private byte type;
    private String name;
    private long size; // 文件大小
    private String objectId;// 对象Id
    private int versions; // 当前版本数
    private byte status;
    private String md5;// MD5为文件内容的MD5
    private long createdAt;
    private long modifiedAt;
    /**
     * Boxed and, like id, part of identity; all three from* methods set it, but the empty
     * constructor leaves it null.
     */
    private Long ownedBy;
    private long createdBy;
    private long modifiedBy;
    private String mender;
    private String menderName;
    private long contentCreatedAt;
    private long contentModifiedAt;
    private boolean isShare;
    private boolean isSync; // 是否是同步目录
    private boolean isSharelink; // 是否是共享目录
    private boolean isEncrypt; // 是否加密目录
    private int linkCount;
    private boolean previewable;// 是否可以预览
    private int kiaStatus;
    private String extraType;// 扩展名
    private String thumbnailUrl;// 图片对应的缩略图地址
    /**
     * Not in equals or hashCode, and not set by the constructor or any from* method; it starts
     * false.
     */
    private boolean isSelected;//用于多选

    /**
     * Sets every field except isSelected, which stays false.
     */
    public FileFolderInfo(Long id, long parent, byte type, String name, long size, String objectId, int versions, byte status, String md5, long createdAt, long modifiedAt, Long ownedBy, long createdBy, long modifiedBy, String mender, String menderName, long contentCreatedAt, long contentModifiedAt, boolean isShare, boolean isSync, boolean isSharelink, boolean isEncrypt, int linkCount, boolean previewable, int kiaStatus, String extraType, String thumbnailUrl) {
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
        this.extraType = extraType;
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Object fields start null and numbers zero, so id and ownedBy must be filled, for example by
     * a from* method, before equality or hashing is used.
     */
    public FileFolderInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getOwnedBy() {
        return ownedBy;
    }

    public void setOwnedBy(Long ownedBy) {
        this.ownedBy = ownedBy;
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

    public String getExtraType() {
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * @param fileInfo
     * @return 根据文件信息组装对象
     */
    public FileFolderInfo fromFileInfo(FileInfo fileInfo){
        // Copies every field the file response shares with this bean, then picks a thumbnail;
        // extraType is not written here and keeps its earlier value.
        setEncrypt(fileInfo.isEncrypt());
        setId(fileInfo.getId());
        setParent(fileInfo.getParent());
        setType(fileInfo.getType());
        setName(fileInfo.getName());
        setSize(fileInfo.getSize());
        setObjectId(fileInfo.getObjectId());
        setVersions(fileInfo.getVersions());
        setStatus(fileInfo.getStatus());
        setMd5(fileInfo.getMd5());
        setCreatedAt(fileInfo.getCreatedAt());
        setModifiedAt(fileInfo.getModifiedAt());
        setOwnedBy(fileInfo.getOwnedBy());
        setCreatedBy(fileInfo.getCreatedBy());
        setModifiedBy(fileInfo.getModifiedBy());
        setMender(fileInfo.getMender());
        setMenderName(fileInfo.getMenderName());
        setContentCreatedAt(fileInfo.getContentCreatedAt());
        setContentModifiedAt(fileInfo.getContentModifiedAt());
        setShare(fileInfo.isShare());
        setSync(fileInfo.isSync());
        setSharelink(fileInfo.isSharelink());
        setEncrypt(fileInfo.isEncrypt());
        setLinkCount(fileInfo.getLinkCount());
        setPreviewable(fileInfo.isPreviewable());
        setKiaStatus(fileInfo.getKiaStatus());
        // Only the first thumbnail entry is used, and a null or empty list gives "" rather than
        // null; for example, a list of two entries yields the first entry's URL.
        List<ThumbnailUrlList> thumbnailUrlList = fileInfo.getThumbnailUrlList();
        setThumbnailUrl((thumbnailUrlList != null && !thumbnailUrlList.isEmpty()) ? thumbnailUrlList.get(0).getThumbnailUrl() : "");
        return this;
    }

    /**
     * @param folderInfo
     * @return 根据目录信息组装对象
     */
    public FileFolderInfo fromFolderInfo(FolderInfo folderInfo){
        // Folders bring no size, objectId, versions, md5, previewable, kiaStatus, extraType or
        // thumbnail here, so on a reused instance those keep the values from an earlier call, and
        // on a fresh one they stay 0, false or null.
        setEncrypt(folderInfo.isEncrypt());
        setId(folderInfo.getId());
        setParent(folderInfo.getParent());
        setType(folderInfo.getType());
        setName(folderInfo.getName());
        setStatus(folderInfo.getStatus());
        setCreatedAt(folderInfo.getCreatedAt());
        setModifiedAt(folderInfo.getModifiedAt());
        setOwnedBy(folderInfo.getOwnedBy());
        setCreatedBy(folderInfo.getCreatedBy());
        setModifiedBy(folderInfo.getModifiedBy());
        setMender(folderInfo.getMender());
        setMenderName(folderInfo.getMenderName());
        setContentCreatedAt(folderInfo.getContentCreatedAt());
        setContentModifiedAt(folderInfo.getContentModifiedAt());
        setShare(folderInfo.isShare());
        setSync(folderInfo.isSync());
        setSharelink(folderInfo.isSharelink());
        setEncrypt(folderInfo.isEncrypt());
        setLinkCount(folderInfo.getLinkCount());
        return this;
    }

    /**
     * @param shareFile
     * @return 根据分享信息组装对象
     */
    public FileFolderInfo fromSharefile(ShareFile shareFile) {
        // The share's nodeId becomes id and its ownerId becomes ownedBy, so equals matches a share
        // against a file or folder entry with the same node and owner. Only these eight fields
        // plus the thumbnail are copied; parent, createdAt, the flags and the rest are left as
        // they were.
        setId(shareFile.getNodeId());
        setOwnedBy(shareFile.getOwnerId());
        setType(shareFile.getType());
        setName(shareFile.getName());
        setSize(shareFile.getSize());
        setStatus(shareFile.getStatus());
        setModifiedAt(shareFile.getModifiedAt());
        setModifiedBy(shareFile.getModifiedBy());
        List<ThumbnailUrlList> thumbnailUrlList = shareFile.getThumbnailUrlList();
        // Same first-entry-or-empty thumbnail rule as fromFileInfo.
        setThumbnailUrl(thumbnailUrlList != null && !thumbnailUrlList.isEmpty() ? thumbnailUrlList.get(0).getThumbnailUrl() : "");
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain FileFolderInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FileFolderInfo that = (FileFolderInfo) o;
        // Only id and ownedBy decide equality; name, size and selection may differ. A null id or
        // ownedBy on this object throws NullPointerException, while a null on the other object
        // just gives false.
        return id.equals(that.id) &&
                ownedBy.equals(that.ownedBy);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, with multiplier 31. For id 5 and ownedBy 7,
        // Long.hashCode gives 5 and 7, so the result is 31 * 5 + 7 = 162.
        int result = id.hashCode();
        result = 31 * result + ownedBy.hashCode();
        return result;
    }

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

    /**
     * Returns the same field as isPreviewable.
     */
    public boolean getPreviewable() {
        return this.previewable;
    }

    @Override
    public String toString() {
        // Lists every field, isSelected included; an unset id or ownedBy prints as "null".
        return "FileFolderInfo{" +
                "id=" + id +
                ", parent=" + parent +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", objectId='" + objectId + '\'' +
                ", versions=" + versions +
                ", status=" + status +
                ", md5='" + md5 + '\'' +
                ", createdAt=" + createdAt +
                ", modifiedAt=" + modifiedAt +
                ", ownedBy=" + ownedBy +
                ", createdBy=" + createdBy +
                ", modifiedBy=" + modifiedBy +
                ", mender='" + mender + '\'' +
                ", menderName='" + menderName + '\'' +
                ", contentCreatedAt=" + contentCreatedAt +
                ", contentModifiedAt=" + contentModifiedAt +
                ", isShare=" + isShare +
                ", isSync=" + isSync +
                ", isSharelink=" + isSharelink +
                ", isEncrypt=" + isEncrypt +
                ", linkCount=" + linkCount +
                ", previewable=" + previewable +
                ", kiaStatus=" + kiaStatus +
                ", extraType='" + extraType + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
