package com.welravio.netModules.SDK.request;

/**
 * Body of a pre-upload. md5 is the hex digest of the whole file, blockMD5 that of its first
 * block (left out when null).
 */
public class PreUploadRequest {

    private long parent;
    private String name;
    private long size;
    private String md5;
    private String blockMD5;

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getBlockMD5() {
        return blockMD5;
    }

    public void setBlockMD5(String blockMD5) {
        this.blockMD5 = blockMD5;
    }
}
