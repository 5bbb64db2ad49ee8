package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * One page of a folder listing: folders first, then files. totalCount counts both. Both
 * lists are iterated without a null check.
 */
public class ListFolderResponse {

    private long totalCount;
    private List<FolderInfo> folders;
    private List<FileInfo> files;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<FolderInfo> getFolders() {
        return folders;
    }

    public void setFolders(List<FolderInfo> folders) {
        this.folders = folders;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }
}
