/*
 * Serializable model of one image folder: its name and path, an optional list of images, a cover
 * image, a selection flag and a sync finish time. Equality and hashing use only the path, so two
 * folders with the same path collide in sets and maps whatever their other fields hold. setCover
 * keeps whichever image has the later date.
 */
package com.welravio.csi_ecs.bean;

import java.io.Serializable;
import java.util.List;

public class ImageFolder implements Serializable {
    private static final long serialVersionUID = -2397474179732377465L;
    private String name;//文件夹名字
    private String path;//文件夹路径
    private List<Image> images;//文件夹下的图片
    private Image cover;//文件夹的封面
    private boolean selected;
    private long syncFinishTime;


    public ImageFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Leaves path null, and path must be set before equals or hashCode is used, since both
     * dereference it.
     */
    public ImageFolder() {
    }

    public ImageFolder(String name, String path, boolean selected, long syncFinishTime) {
        this.name = name;
        this.path = path;
        this.selected = selected;
        this.syncFinishTime = syncFinishTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Image getCover() {
        return cover;
    }

    /**
     * Keeps the cover with the larger getDate: with a current cover dated 100, a new one dated 150
     * gives 50 and replaces it, while one dated 100 or earlier is ignored. The first call stores
     * any value, but later calls read the argument's date, so the argument must then be non-null.
     */
    public void setCover(Image cover) {
        if (this.cover != null) {
            long time = cover.getDate() - this.cover.getDate();
            if (time > 0) {
                this.cover = cover;
            }
        } else {
            this.cover = cover;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageFolder that = (ImageFolder) o;

        return path.equals(that.path);

    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Omits selected and syncFinishTime, and prints images through the list's own toString.
        return "ImageFolder{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", images=" + images +
                ", cover=" + cover +
                '}';
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSyncFinishTime() {
        return syncFinishTime;
    }

    public void setSyncFinishTime(long syncFinishTime) {
        this.syncFinishTime = syncFinishTime;
    }

    /**
     * Returns the same field as isSelected.
     */
    public boolean getSelected() {
        return selected;
    }
}
