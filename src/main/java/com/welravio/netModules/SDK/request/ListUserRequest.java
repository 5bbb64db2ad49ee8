/*
 * Holds a user search's match type, keyword and paging window as a mutable bean; each accessor
 * reads or writes one field directly.
 */
package com.welravio.netModules.SDK.request;

/**
 * Body of a user search; type "auto" lets the server match any user field.
 */
public class ListUserRequest {

    private String type;
    private String keyword;
    /**
     * The primitive paging fields default to 0, so an unset request asks for offset 0 with limit
     * 0.
     */
    private long offset;
    private int limit;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
