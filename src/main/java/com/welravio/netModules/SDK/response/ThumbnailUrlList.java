package com.welravio.netModules.SDK.response;

import java.io.Serializable;

/**
 * One thumbnail of a node: the absolute URL its image is fetched from.
 */
public class ThumbnailUrlList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
