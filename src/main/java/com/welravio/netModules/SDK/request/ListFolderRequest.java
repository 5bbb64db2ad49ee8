package com.welravio.netModules.SDK.request;

import java.util.List;

/**
 * Body of a folder listing. offset and limit are primitives, so they are always sent;
 * null order and thumbnail lists are left out.
 */
public class ListFolderRequest {

    private long offset;
    private int limit;
    private List<Order> order;
    private List<Thumbnail> thumbnail;
    private boolean withExtraType;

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

    public List<Order> getOrder() {
        return order;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public List<Thumbnail> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<Thumbnail> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isWithExtraType() {
        return withExtraType;
    }

    public void setWithExtraType(boolean withExtraType) {
        this.withExtraType = withExtraType;
    }
}
