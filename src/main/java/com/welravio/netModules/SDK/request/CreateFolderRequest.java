/*
 * Plain bean with four fields, name, parent, creation time and autoMerge, each read and set only
 * through its getter and setter. The numeric and flag fields are primitives, so a field the caller
 * never sets keeps its Java default instead of being null.
 */
package com.welravio.netModules.SDK.request;

/**
 * Body of a folder creation; contentCreatedAt is in epoch milliseconds.
 */
public class CreateFolderRequest {

    private String name;
    /**
     * A primitive long, so a parent never set stays 0.
     */
    private long parent;
    private long contentCreatedAt;
    /**
     * Stays false unless setAutoMerge(true) is called.
     */
    private boolean autoMerge;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public long getContentCreatedAt() {
        return contentCreatedAt;
    }

    public void setContentCreatedAt(long contentCreatedAt) {
        this.contentCreatedAt = contentCreatedAt;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }
}
