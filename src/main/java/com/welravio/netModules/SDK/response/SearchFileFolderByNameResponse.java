/*
 * Splits a page of name-search hits into a folder list and a file list. They are typed
 * SearchFoldersInfo and SearchFilesInfo, so each entry carries the keys of a folder or file node.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * One page of a name search, shaped like a folder listing.
 */
public class SearchFileFolderByNameResponse {

    /**
     * One totalCount sits beside both lists and is not computed from either size. Either list may
     * be null if its setter is never called.
     */
    private long totalCount;
    private List<SearchFoldersInfo> folders;
    private List<SearchFilesInfo> files;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<SearchFoldersInfo> getFolders() {
        return folders;
    }

    public void setFolders(List<SearchFoldersInfo> folders) {
        this.folders = folders;
    }

    public List<SearchFilesInfo> getFiles() {
        return files;
    }

    public void setFiles(List<SearchFilesInfo> files) {
        this.files = files;
    }
}
