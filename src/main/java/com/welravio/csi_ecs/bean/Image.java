/*
 * Describes one local gallery image as read from MediaStore, plus backup-task fields (status,
 * parent folder, current size) and a selection flag. PROJECTION lists the columns to query, and
 * the constructors take the matching values. Equality and hashing use the pair id and filePath. A
 * placeholder entry with id "-1" and an empty path is recognised by isTakePhotoImg.
 */
package com.welravio.csi_ecs.bean;

import android.provider.MediaStore;

import java.io.Serializable;

/**
 * 本地相册 图片实体类
 */

public class Image implements Serializable {

    private static final long serialVersionUID = 7401864698796329162L;

    /**
     * Column order is id, path, display name, date added, size, MIME type; the six-parameter
     * constructor takes the same values but with size before date.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE
    };

    private String id;// 图片id
    private String filePath;// 图片路径
    private String fileName;// 图片名
    private long size;// 图片大小
    private long date;// 图片添加的时间
    private String parentFolder;// 图片父文件夹名
    private String status;
    private String mimeType;// 文件MIME格式
    private boolean isSelected;// 是否选中
    private long currentSize;// 当前自动备份任务文件大小

    public Image() {
    }

    public Image(String id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }

    /**
     * file_size comes before date here but after it in the nine-parameter constructor;
     * parentFolder, status and currentSize stay null or 0.
     */
    public Image(String id, String filePath, String fileName, long file_size, long date, String mimeType) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.date = date;
        this.size = file_size;
        this.mimeType = mimeType;
    }

    /**
     * Sets every field except isSelected, which stays false.
     */
    public Image(String id, String filePath, String fileName, long date, long file_size, long currentSize, String parentFolder, String status, String mimeType) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.date = date;
        this.size = file_size;
        this.currentSize = currentSize;
        this.parentFolder = parentFolder;
        this.status = status;
        this.mimeType = mimeType;
    }

    public static String[] getPROJECTION() {
        return PROJECTION;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "Image{" +
                "id='" + id + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", date=" + date +
                ", isSelected=" + isSelected +
                ", size=" + size +
                ", currentSize=" + currentSize +
                ", parentFolder='" + parentFolder + '\'' +
                ", status='" + status + '\'' +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Image image = (Image) o;
        // Needs a non-null id and filePath on this object; size, status and selection do not
        // affect equality.
        return id.equals(image.id) &&
                filePath.equals(image.filePath);
    }

    @Override
    public int hashCode() {
        // For example, with id "1" and filePath "a", the result is 31 * "1".hashCode() +
        // "a".hashCode().
        int result = id.hashCode();
        result = 31 * result + filePath.hashCode();
        return result;
    }

    /**
     * 判断是否是拍照的图标
     * @param image 图片
     * @return 是否是拍照的图标
     */
    public boolean isTakePhotoImg(Image image) {
        // Tests the argument, not this object, and is true only for id "-1" together with an empty
        // path; a null id or path throws.
        return image.getId().equals("-1") && image.getFilePath().equals("");
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
