/*
 * Immutable event for an ended upload, holding five values. Subscribers can read only ownerId and
 * parentId; fileId, localFilePath and status are stored but not exposed.
 */
package com.welravio.csi_ecs.bean.task;

/**
 * 上传结束（成功或失败）时通过 EventBus 发出的事件，status 区分结果
 */
public class UploadSuccess {
    /**
     * Boxed Longs, so any id may be null, and comparing them with == compares references, not
     * numbers.
     */
    private final Long ownerId;
    private final Long fileId;
    private final Long parentId;
    private final String localFilePath;
    private final String status;

    public UploadSuccess(Long ownerId, Long fileId, Long parentId, String localFilePath, String status) {
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.parentId = parentId;
        this.localFilePath = localFilePath;
        this.status = status;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getParentId() {
        return parentId;
    }
}
