package com.welravio.csi_ecs.bean.task;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TaskSuccess {

    @Id(autoincrement = true)
    protected Long _Id;
    protected Long ownerId;
    protected Long fileId;
    protected String preUploadUrl;
    protected Long parentId;
    protected byte type;
    protected String stringStatus;
    protected long fileLength;
    protected long currentIndex;
    protected long currentIndexByte;
    protected String localFilePath;
    protected String fileName;
    protected String upOrDown;

    @Generated(hash = 1158931270)
    public TaskSuccess(Long _Id, Long ownerId, Long fileId, String preUploadUrl,
            Long parentId, byte type, String stringStatus, long fileLength,
            long currentIndex, long currentIndexByte, String localFilePath,
            String fileName, String upOrDown) {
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

    @Generated(hash = 872238679)
    public TaskSuccess() {
    }

    public Long get_Id() {
        return this._Id;
    }

    public void set_Id(Long _Id) {
        this._Id = _Id;
    }

    public Long getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getPreUploadUrl() {
        return this.preUploadUrl;
    }

    public void setPreUploadUrl(String preUploadUrl) {
        this.preUploadUrl = preUploadUrl;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getStringStatus() {
        return this.stringStatus;
    }

    public void setStringStatus(String stringStatus) {
        this.stringStatus = stringStatus;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getCurrentIndex() {
        return this.currentIndex;
    }

    public void setCurrentIndex(long currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpOrDown() {
        return this.upOrDown;
    }

    public void setUpOrDown(String upOrDown) {
        this.upOrDown = upOrDown;
    }

    public TaskSuccess fromTask(Task task) {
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

    public long getCurrentIndexByte() {
        return currentIndexByte;
    }

    public void setCurrentIndexByte(long currentIndexByte) {
        this.currentIndexByte = currentIndexByte;
    }
}
