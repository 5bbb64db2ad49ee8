/*
 * Immutable event carrying five values from a finished download. Only ownerId and parentId have
 * getters; fileId, fileName and status are stored but cannot be read.
 */
package com.welravio.csi_ecs.bean.task;

/**
 * 下载成功时通过 EventBus 发出的事件
 */
public class DownloadSuccess {
    /**
     * Boxed Longs, so any id may be null, and comparing two of them with == compares references,
     * not values.
     */
    private final Long ownerId;
    private final Long fileId;
    private final Long parentId;
    private final String fileName;
    private final String status;

    public DownloadSuccess(Long ownerId, Long fileId, Long parentId, String fileName, String status) {
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.parentId = parentId;
        this.fileName = fileName;
        this.status = status;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getParentId() {
        return parentId;
    }
}
