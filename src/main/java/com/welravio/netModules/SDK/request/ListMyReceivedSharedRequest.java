/*
 * Holds the keyword, paging window, sort keys and thumbnail sizes of a share listing as a mutable
 * bean; each setter stores its argument as given and each getter returns the stored field, with no
 * checks in between.
 */
package com.welravio.netModules.SDK.request;

import java.util.List;

/**
 * Body of a share listing. offset and limit are always sent; null keyword, order and
 * thumbnail are left out.
 */
public class ListMyReceivedSharedRequest {

    private String keyword;
    /**
     * offset and limit are primitives, so a request whose setters were never called carries offset
     * 0 and limit 0, not an absent value.
     */
    private long offset;
    private int limit;
    private List<Order> order;
    private List<Thumbnail> thumbnail;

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
}
