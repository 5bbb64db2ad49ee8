/*
 * A File built from a path string, plus a selection flag that starts false and plays no part in
 * File equality.
 */
package com.welravio.csi_ecs.bean;

import java.io.File;

/**
 * 本地文件浏览列表的一项：文件本身加上是否被选中上传
 */
public class LocalFile extends File {
    private boolean selected;

    public LocalFile(String path) {
        super(path);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
