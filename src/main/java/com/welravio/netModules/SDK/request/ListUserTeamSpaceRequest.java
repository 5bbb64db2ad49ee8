package com.welravio.netModules.SDK.request;

/**
 * Body of the listing of one user's team spaces. Null limit and order are left out.
 */
public class ListUserTeamSpaceRequest {

    private Long userId;
    private Long offset;
    private Integer limit;
    private Order order;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
