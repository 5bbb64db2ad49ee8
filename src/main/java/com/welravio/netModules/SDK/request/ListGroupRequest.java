package com.welravio.netModules.SDK.request;

/**
 * Body of a group search. Every field may be null and is then left out.
 */
public class ListGroupRequest {

    private Long offset;
    private Integer limit;
    private String keyword;
    private String range;

    public Long getOffset() {
        return offset;
    }

    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
