/*
 * Immutable holder for a count of images, set once in the constructor.
 */
package com.welravio.csi_ecs.bean;

/**
 * 手机相册备份文件统计
 */
public class  ImageBackCount {

    private final int imgCount;

    public ImageBackCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getImgCount() {
        return imgCount;
    }
}
