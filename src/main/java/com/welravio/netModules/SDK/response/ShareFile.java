/*
 * Holds one shared file or folder entry as flat, serializable fields, and converts it to and from
 * FileFolderInfo. toFileFolderInfo copies the node fields of a given instance into a new
 * FileFolderInfo and keeps only the first thumbnail URL. fromFileFolderinfo overwrites this
 * instance's node fields from a FileFolderInfo and returns this for chaining. Owner name,
 * shared-user fields, role name, and the read and selection flags take no part in either
 * conversion. Identity for equals and hashCode rests only on ownerId plus nodeId, so two entries
 * for the same owner and node compare equal whatever their other fields hold.
 */
package com.welravio.netModules.SDK.response;

import com.welravio.csi_ecs.bean.FileFolderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 共享文件/文件夹
 * <pre>
 *     "type": (Byte) type of Node,
 *     "ownerId": (Long) owner id,
 *     "ownerName": (String) name of the owner,
 *     "sharedUserId": (Long) shared User Id,
 *     "sharedUserType": (String) type of shared User,
 *     "sharedUserName": (String) name of shared User,
 *     "sharedUserLoginName": (String) loginName of shared User,
 *     "sharedUserDescription": (String) description of shared User,
 *     "nodeId": (Long) id of Node,
 *     "name": (String) name of Node,
 *     "modifiedAt": (Long) modified Time of Node,
 *     "modifiedBy": (Long) User id who modified Node,
 *     "status": (Byte) status of Node,
 *     "size": (Long) size of Node, in Byte,
 *     "thumbnailUrlList": thumbnails of Node,
 *     "roleName": (String) role name for this share request,
 *     "previewalbe": (Boolean) if true shared file can be previewed
 * </pre>
 */
public class ShareFile implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -3664563177884896054L;

    private byte type;

    private long ownerId;

    private String ownerName;

    private long sharedUserId;

    private String sharedUserType;

    private String sharedUserName;

    private String sharedUserLoginName;

    private String sharedUserDescription;

    private long nodeId;

    private String name;

    private long modifiedAt;

    private long modifiedBy;

    private byte status;

    private long size;

    private List<ThumbnailUrlList> thumbnailUrlList;

    private String roleName;

    private boolean previewalbe;

    /**
     * Read flag, set by the full constructor and by setIsRead; it is left out of toString and of
     * both conversions.
     */
    private boolean isRead;

    /**
     * Selection flag, false until setSelected is called; no constructor sets it and it plays no
     * part in equality.
     */
    private boolean isSelected;

    /**
     * Sets every field except thumbnailUrlList, which stays null, and isSelected, which stays
     * false; the shared-user values are filled only through this constructor or their setters.
     */
    public ShareFile(byte type, long ownerId, String ownerName,
                     long sharedUserId, String sharedUserType, String sharedUserName,
                     String sharedUserLoginName, String sharedUserDescription,
                     long nodeId, String name, long modifiedAt,
                     long modifiedBy, byte status, long size, String roleName, boolean previewalbe, boolean isRead) {
        this.type = type;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.sharedUserId = sharedUserId;
        this.sharedUserType = sharedUserType;
        this.sharedUserName = sharedUserName;
        this.sharedUserLoginName = sharedUserLoginName;
        this.sharedUserDescription = sharedUserDescription;
        this.nodeId = nodeId;
        this.name = name;
        this.modifiedAt = modifiedAt;
        this.modifiedBy = modifiedBy;
        this.status = status;
        this.size = size;
        this.roleName = roleName;
        this.previewalbe = previewalbe;
        this.isRead = isRead;
    }

    /**
     * Leaves numeric fields zero, flags false and references null, so callers fill it through
     * setters or fromFileFolderinfo.
     */
    public ShareFile() {

    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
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

    public String getSharedUserLoginName() {
        return sharedUserLoginName;
    }

    public void setSharedUserLoginName(String sharedUserLoginName) {
        this.sharedUserLoginName = sharedUserLoginName;
    }

    public String getSharedUserDescription() {
        return sharedUserDescription;
    }

    public void setSharedUserDescription(String sharedUserDescription) {
        this.sharedUserDescription = sharedUserDescription;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public long getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(long modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<ThumbnailUrlList> getThumbnailUrlList() {
        return thumbnailUrlList;
    }

    public void setThumbnailUrlList(List<ThumbnailUrlList> thumbnailUrlList) {
        this.thumbnailUrlList = thumbnailUrlList;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isPreviewalbe() {
        return previewalbe;
    }

    public void setPreviewalbe(boolean previewalbe) {
        this.previewalbe = previewalbe;
    }

    /**
     * Reads from the argument, not from this instance, so the receiver's own fields play no part;
     * each call builds a fresh FileFolderInfo. A null argument throws NullPointerException at the
     * first getter.
     */
    public FileFolderInfo toFileFolderInfo(ShareFile shareFile) {
        FileFolderInfo fileFolderInfo = new FileFolderInfo();
        fileFolderInfo.setType(shareFile.getType());
        fileFolderInfo.setName(shareFile.getName());
        fileFolderInfo.setId(shareFile.getNodeId());
        fileFolderInfo.setSize(shareFile.getSize());
        fileFolderInfo.setOwnedBy(shareFile.getOwnerId());
        fileFolderInfo.setModifiedAt(shareFile.getModifiedAt());
        fileFolderInfo.setModifiedBy(shareFile.getModifiedBy());
        fileFolderInfo.setStatus(shareFile.getStatus());
        fileFolderInfo.setSize(shareFile.getSize());
        // Only the first thumbnail survives the conversion; a null or empty list yields an empty
        // string rather than null. For example, a list of two entries gives the first entry's URL
        // and drops the second.
        List<ThumbnailUrlList> thumbnailUrls = shareFile.getThumbnailUrlList();
        fileFolderInfo.setThumbnailUrl(thumbnailUrls == null || thumbnailUrls.isEmpty() ?
                "" : thumbnailUrls.get(0).getThumbnailUrl());
        fileFolderInfo.setPreviewable(shareFile.isPreviewalbe());
        return fileFolderInfo;
    }

    /**
     * Mutates and returns this instance; fields with no counterpart in FileFolderInfo keep
     * whatever values they had, namely owner name, shared-user details, role name and the read and
     * selected flags.
     */
    public ShareFile fromFileFolderinfo(FileFolderInfo fileFolderInfo) {
        setType(fileFolderInfo.getType());
        setOwnerId(fileFolderInfo.getOwnedBy());
        setName(fileFolderInfo.getName());
        setNodeId(fileFolderInfo.getId());
        setModifiedAt(fileFolderInfo.getModifiedAt());
        setModifiedBy(fileFolderInfo.getModifiedBy());
        setStatus(fileFolderInfo.getStatus());
        setSize(fileFolderInfo.getSize());
        // Always replaces the list with a new one-element list, even when the source thumbnail URL
        // is null or empty, so right after this call getThumbnailUrlList is neither null nor
        // empty.
        List<ThumbnailUrlList> thumbnailUrlList = new ArrayList<>();
        ThumbnailUrlList thumbnailUrl = new ThumbnailUrlList();
        thumbnailUrl.setThumbnailUrl(fileFolderInfo.getThumbnailUrl());
        thumbnailUrlList.add(thumbnailUrl);
        setThumbnailUrlList(thumbnailUrlList);
        setPreviewalbe(fileFolderInfo.getPreviewable());
        return this;
    }

    @Override
    public String toString() {
        // Lists every field except isRead; the thumbnail list appears through the list's own
        // toString, wrapped in quotes.
        return "ShareFile{" +
                "type=" + type +
                ", ownerId=" + ownerId +
                ", ownerName='" + ownerName + '\'' +
                ", sharedUserId=" + sharedUserId +
                ", sharedUserType='" + sharedUserType + '\'' +
                ", sharedUserName='" + sharedUserName + '\'' +
                ", sharedUserLoginName='" + sharedUserLoginName + '\'' +
                ", sharedUserDescription='" + sharedUserDescription + '\'' +
                ", nodeId=" + nodeId +
                ", name='" + name + '\'' +
                ", modifiedAt=" + modifiedAt +
                ", modifiedBy=" + modifiedBy +
                ", status=" + status +
                ", size=" + size +
                ", thumbnailUrlList='" + thumbnailUrlList + '\'' +
                ", roleName='" + roleName + '\'' +
                ", previewalbe=" + previewalbe +
                ", isSelected=" + isSelected +
                '}';
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass comparison, not instanceof, so a subclass instance never equals a plain
        // ShareFile even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;

        ShareFile shareFile = (ShareFile) o;

        // Only ownerId and nodeId decide equality; name, status, size and flags are ignored, so
        // updating an entry's details keeps it equal to an older copy held in a set or list.
        if (ownerId != shareFile.ownerId) return false;
        return nodeId == shareFile.nodeId;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into 32 bits by XOR-ing its high and low halves, then combines the
        // two with the usual 31 multiplier, matching the two fields equals compares. For example,
        // ownerId 1 and nodeId 2 give 1, then 31 * 1 + 2 = 33.
        int result = (int) (ownerId ^ (ownerId >>> 32));
        result = 31 * result + (int) (nodeId ^ (nodeId >>> 32));
        return result;
    }

    /**
     * Returns the same previewalbe field as isPreviewalbe.
     */
    public boolean getPreviewalbe() {
        return previewalbe;
    }

    public boolean getIsRead() {
        return isRead;
    }
    public void setIsRead(boolean readed){
        isRead = readed;
    }
}
