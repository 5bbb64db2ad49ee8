package com.welravio.netModules.SDK.request;

/**
 * Body of a team space member listing. offset and limit are always sent; null teamRole,
 * keyword and order are left out.
 */
public class ListTeamSpaceMemberRequest {

    private String teamRole;
    private String keyword;
    private long offset;
    private int limit;
    private Order order;

    public String getTeamRole() {
        return teamRole;
    }

    public void setTeamRole(String teamRole) {
        this.teamRole = teamRole;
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

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
