/*
 * Pairs a total count with a list of FileVersionInfo entries. The count is a separate long and is
 * not derived from the list size.
 */
package com.welravio.netModules.SDK.response;

import java.util.List;

public class ListFileVersionInfoResponse {

    private long totalCount;
    private List<FileVersionInfo> versions;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<FileVersionInfo> getVersions() {
        return versions;
    }

    public void setVersions(List<FileVersionInfo> versions) {
        this.versions = versions;
    }

    /**
     * Prints the count and the list through the list's own toString, so a null list shows as null.
     */
    @Override
    public String toString() {
        return "ListFileVersionInfoResponse{" +
                "totalCount=" + totalCount +
                ", versions=" + versions +
                '}';
    }
}
