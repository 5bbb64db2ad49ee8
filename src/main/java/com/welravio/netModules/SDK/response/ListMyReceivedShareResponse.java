/*
 * Pairs a total count with a page of ShareFile entries. The setters keep whatever list reference
 * they are given.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * One page of the nodes shared with the current user.
 */
public class ListMyReceivedShareResponse {

    /**
     * totalCount is stored apart from contents, so it can differ from contents.size().
     */
    private long totalCount;
    private List<ShareFile> contents;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<ShareFile> getContents() {
        return contents;
    }

    public void setContents(List<ShareFile> contents) {
        this.contents = contents;
    }
}
