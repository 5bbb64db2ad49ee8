package com.welravio.netModules.SDK.request;

/**
 * Requested thumbnail size in pixels, sent as {"width": w, "height": h}.
 */
public class Thumbnail {

    private int width;
    private int height;

    public Thumbnail(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
