/*
 * Carries where a copy goes: the target parent folder ID, the target area owner ID, an auto-rename
 * flag and the link the source sits in. The setters store values as given, with no validation.
 */
package com.welravio.netModules.SDK.request;

/**
 * Primitive fields default to zero and false until set, so an unset destination reads as ID 0 and
 * autoRename as false.
 */
public class CopyFileRequest {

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

    /**
     * 被复制的文件或文件夹所在外链
     */
    private CopyLinkRequest link;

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

    public CopyLinkRequest getLink() {
        return link;
    }

    public void setLink(CopyLinkRequest link) {
        this.link = link;
    }
}
