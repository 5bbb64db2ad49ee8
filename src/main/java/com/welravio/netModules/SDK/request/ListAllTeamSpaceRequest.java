package com.welravio.netModules.SDK.request;

/**
 * Body of the listing of all team spaces. Null keyword, limit and order are left out.
 */
public class ListAllTeamSpaceRequest {

    private String keyword;
    private Long offset;
    private Integer limit;
    private Order order;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
