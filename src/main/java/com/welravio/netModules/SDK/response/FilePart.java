package com.welravio.netModules.SDK.response;

/**
 * One stored part of a sliced upload; only its size in bytes is read.
 */
public class FilePart {

    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
