/*
 * Plain holder for one transfer task's record: ids, pre-upload URL, parent id, a type byte, a
 * status string, a length, progress indexes, a local path, a file name and a direction string. It
 * can be filled through the full constructor, through setters, or by copying every field from a
 * Task with fromTask.
 */
package com.welravio.csi_ecs.bean.task;

public class FolderUnderTask {
    protected Long _Id;
    protected Long ownerId;
    protected Long fileId;
    protected String preUploadUrl;
    protected Long parentId;
    /**
     * Stored as a byte and copied unchanged; this class gives its values no meaning.
     */
    protected byte type;
    protected String stringStatus;
    protected long fileLength;
    /**
     * Progress index kept alongside currentIndexByte; both are copied as given and never compared
     * here.
     */
    protected long currentIndex;
    //下子任务的
    protected long currentIndexByte;
    protected String localFilePath;
    protected String fileName;
    /**
     * Kept as a free-form string; nothing here limits its values.
     */
    protected String upOrDown;

    /**
     * Arguments follow the field declaration order; no value is checked or defaulted.
     */
    public FolderUnderTask(Long _Id, Long ownerId, Long fileId, String preUploadUrl, Long parentId, byte type, String stringStatus, long fileLength, long currentIndex, long currentIndexByte, String localFilePath, String fileName, String upOrDown) {
        this._Id = _Id;
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.preUploadUrl = preUploadUrl;
        this.parentId = parentId;
        this.type = type;
        this.stringStatus = stringStatus;
        this.fileLength = fileLength;
        this.currentIndex = currentIndex;
        this.currentIndexByte = currentIndexByte;
        this.localFilePath = localFilePath;
        this.fileName = fileName;
        this.upOrDown = upOrDown;
    }

    /**
     * Leaves the Long and String fields null and type, fileLength, currentIndex and
     * currentIndexByte at 0.
     */
    public FolderUnderTask() {
    }

    /**
     * Overwrites all thirteen fields of this instance from task, which must be non-null, and
     * returns this same instance, so new FolderUnderTask().fromTask(task) builds a filled record
     * in one expression; no earlier values are kept.
     */
    public FolderUnderTask fromTask(Task task) {
        this._Id = task.get_Id();
        this.ownerId = task.getOwnerId();
        this.fileId = task.getFileId();
        this.preUploadUrl = task.getPreUploadUrl();
        this.parentId = task.getParentId();
        this.type = task.getType();
        this.stringStatus = task.getStringStatus();
        this.fileLength = task.getFileLength();
        this.currentIndex = task.getCurrentIndex();
        this.currentIndexByte = task.getCurrentIndexByte();
        this.localFilePath = task.getLocalFilePath();
        this.fileName = task.getFileName();
        this.upOrDown = task.getUpOrDown();
        return this;
    }

    /**
     * The accessors below each read or write one field with no checks or side effects.
     */
    public Long get_Id() {
        return _Id;
    }

    public void set_Id(Long _Id) {
        this._Id = _Id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getPreUploadUrl() {
        return preUploadUrl;
    }

    public void setPreUploadUrl(String preUploadUrl) {
        this.preUploadUrl = preUploadUrl;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getStringStatus() {
        return stringStatus;
    }

    public void setStringStatus(String stringStatus) {
        this.stringStatus = stringStatus;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(long currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(String upOrDown) {
        this.upOrDown = upOrDown;
    }

    public long getCurrentIndexByte() {
        return currentIndexByte;
    }

    public void setCurrentIndexByte(long currentIndexByte) {
        this.currentIndexByte = currentIndexByte;
    }
}
