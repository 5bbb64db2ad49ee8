/*
 * Names where a folder moves to: the target parent folder ID, the target area owner ID and an
 * auto-rename flag. Unlike the copy requests, it has no link field.
 */
package com.welravio.netModules.SDK.request;

/**
 * Until set, both IDs read as 0 and autoRename as false.
 */
public class MoveFolderRequest {

    /**
     * 目标父文件夹ID
     */
    private long destParent;

    /**
     * 文件所在区域ID
     */
    private long destOwnerId;

    /**
     * 是否自动重命名
     */
    private boolean autoRename;

    public long getDestParent() {
        return destParent;
    }

    public void setDestParent(long destParent) {
        this.destParent = destParent;
    }

    public long getDestOwnerId() {
        return destOwnerId;
    }

    public void setDestOwnerId(long destOwnerId) {
        this.destOwnerId = destOwnerId;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
