/*
 * Holds a link count and a list of LinkInfo entries. The setters store the list reference as given
 * and the getter returns that same reference, with no copy and no null check.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

/**
 * The links of one node.
 */
public class ListLinkInfoResponse {

    /**
     * totalCount is a separate long. Nothing here ties it to links.size().
     */
    private long totalCount;
    private List<LinkInfo> links;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public void setLinks(List<LinkInfo> links) {
        this.links = links;
    }
}
