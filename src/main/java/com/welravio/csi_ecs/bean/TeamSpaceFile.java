/*
 * Holds one folder's listing together with that folder's id and name and two int values, position
 * and offset, which callers set and read back unchanged.
 */
package com.welravio.csi_ecs.bean;

import java.util.List;

public class TeamSpaceFile {
    private long currentFolderId;
    private String currentFolderName;
    private int position;
    private int offset;
    private List<FileFolderInfo> fileFolderInfo;

    /**
     * Only the listing is set here; currentFolderId, position and offset start at 0 and
     * currentFolderName at null until their setters are called.
     */
    public TeamSpaceFile(List<FileFolderInfo> fileFolderInfo) {
        this.fileFolderInfo = fileFolderInfo;
    }

    public long getCurrentFolderId() {
        return currentFolderId;
    }

    public void setCurrentFolderId(long currentFolderId) {
        this.currentFolderId = currentFolderId;
    }

    public List<FileFolderInfo> getFileFolderInfo() {
        return fileFolderInfo;
    }

    public void setFileFolderInfo(List<FileFolderInfo> fileFolderInfo) {
        this.fileFolderInfo = fileFolderInfo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCurrentFolderName() {
        return currentFolderName;
    }

    public void setCurrentFolderName(String currentFolderName) {
        this.currentFolderName = currentFolderName;
    }
}
