/*
 * Holds a count and a list of ShareInfo entries, one per share of the node. Both are plain stored
 * values.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * The shares of one node.
 */
public class ListShareShipResponse {

    /**
     * Nothing keeps totalCount equal to the number of entries in contents.
     */
    private long totalCount;
    private List<ShareInfo> contents;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<ShareInfo> getContents() {
        return contents;
    }

    public void setContents(List<ShareInfo> contents) {
        this.contents = contents;
    }
}
