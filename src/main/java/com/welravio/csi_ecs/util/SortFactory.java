/*
 * Builds comparators for folder entries, shared files and gallery images. Folder and share
 * comparators take a field and a direction, and fall back to the values saved in
 * SharedPreferencesUtil when either is empty. They first group entries by numeric type, then
 * compare by the chosen key, with names converted through PingyinUtil. Every compare ends in
 * comparatorResult, which reduces the long difference to -1, 0 or 1 and reverses it unless the
 * direction is ASC.
 */
package com.welravio.csi_ecs.util;

import android.text.TextUtils;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.Comparator;

/**
 * 用于排序的工程类,当前文件/文件夹列表(FileFolderInfoComparator)<br/>
 *     后续分享文件列表(ShareFileComparator)等排序需求<br/>
 * 排序结果方向有文件SP存取
 */
public class SortFactory {
    private static final String TAG = "SortFactory";

    //ENC当前文件排序
    public final static String FILE_NAME = "FileFolderInfoName";
    /**
     * These strings are matched by the switch in compare; any other field value takes the default
     * name sort.
     */
    public final static String FILE_SIZE = "FileFolderInfoSize";
    public final static String FILE_TIME = "FileFolderInfoTime";

    //分享文件列表
    public final static String SHARE_FILE_NAME = "ShareFileName";
    public final static String SHARE_FILE_TIME = "ShareFileTime";
    public final static String SHARE_FILE_OWNER = "ShareFileOwner";

    public static FileFolderInfoComparator getFileFolderInfoComparator(String currentSortField, String currentSortDirection) {
        return new FileFolderInfoComparator(currentSortField,currentSortDirection);
    }

    public static ShareFileComparator getShareFileComparator(String currentSortField, String currentSortDirection) {
        return new ShareFileComparator(currentSortField,currentSortDirection);
    }

    public static ImageFileComparator getImageFileComparator (){
        // The fixed DESC direction puts images with the larger date value first.
        return new ImageFileComparator("data","DESC");
    }

    /**
     * Reduces result to its sign, reversed for anything but ASC (ignoring case). Example: result
     * 500 gives 1 for ASC and -1 for DESC; 0 gives 0 for both. Taking the sign avoids the
     * truncation that casting a large long to int would cause.
     */
    private static int comparatorResult(long result,String currentSortDirection){
        if (currentSortDirection.equalsIgnoreCase("ASC")) {
            return result > 0 ? 1 : (result < 0 ? -1 : 0);
        }
        return result > 0 ? -1 : (result >= 0 ? 0 : 1);
    }



    /**
     * 当前文件夹列表的排序
     */
    public static class FileFolderInfoComparator implements Comparator<FileFolderInfo> {

        private String field;
        private String direction;

        /**
         * Empty arguments are read from preferences once, here, so a later preference change does
         * not affect an existing comparator.
         */
        FileFolderInfoComparator(String currentSortField, String currentSortDirection) {
            this.field = TextUtils.isEmpty(currentSortField) ? SharedPreferencesUtil.getCurrentSortField() : currentSortField;
            this.direction = TextUtils.isEmpty(currentSortDirection) ? SharedPreferencesUtil.getCurrentSortDirection() : currentSortDirection;
        }

        @Override
        public int compare(FileFolderInfo o1, FileFolderInfo o2) {
            long result;
            switch (field) {
                case FILE_NAME:
                    if (o1.getType() == o2.getType()) {
                        result = PingyinUtil.getPingYin(o1.getName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getName()));
                    }else{
                        // Entries of different type keep the same order in both directions: for
                        // DESC the difference is flipped here and flipped back by
                        // comparatorResult. Example with types 0 and 1: ASC gives -1, then -1;
                        // DESC gives 1, then -1, so type 0 stays first.
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
                case FILE_TIME:
                    if (o1.getType() == o2.getType()) {
                        // Equal times give 0, so a stable sort keeps such entries in their input
                        // order.
                        result = o1.getModifiedAt() - o2.getModifiedAt();
                    }else{
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
                case FILE_SIZE:
                    if (o1.getType() == o2.getType()) {
                        // Equal sizes fall back to the name, so same-size entries get a
                        // deterministic order.
                        if (o1.getSize()==o2.getSize()){
                            result = PingyinUtil.getPingYin(o1.getName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getName()));
                        }else{
                            result = o1.getSize() - o2.getSize();
                        }
                    }else{
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
                // Any unrecognised field, including the stored default "name", sorts by name.
                default:
                    if (o1.getType() == o2.getType()) {
                        result = PingyinUtil.getPingYin(o1.getName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getName()));
                    }else{
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
            }
            return comparatorResult(result, direction);
        }
    }


    /**
     * 分享文件列表的排序
     */
    public static class ShareFileComparator implements Comparator<ShareFile> {

        private String field;
        private String direction;

        ShareFileComparator(String currentSortField, String currentSortDirection) {
            // Same fallback as the folder comparator; both read the same two preference keys.
            this.field = TextUtils.isEmpty(currentSortField) ? SharedPreferencesUtil.getCurrentSortField() : currentSortField;
            this.direction = TextUtils.isEmpty(currentSortDirection) ? SharedPreferencesUtil.getCurrentSortDirection() : currentSortDirection;
        }

        @Override
        public int compare(ShareFile o1, ShareFile o2) {
            long result;
            switch (field) {
                case SHARE_FILE_NAME:
                    if (o1.getType() == o2.getType()) {
                        result = PingyinUtil.getPingYin(o1.getName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getName()));
                    }else{
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
                case SHARE_FILE_TIME:
                    if (o1.getType() == o2.getType()) {
                        result = o1.getModifiedAt() - o2.getModifiedAt();
                    }else{
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
                case SHARE_FILE_OWNER:
                    if (o1.getType() == o2.getType()) {
                        // Compares owner names first; item names break ties only between items
                        // with the same owner.
                        result = PingyinUtil.getPingYin(o1.getOwnerName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getOwnerName()));
                        if (result==0){
                            result= PingyinUtil.getPingYin(o1.getName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getName()));
                        }
                    }else{
                        // Same type grouping as the folder comparator, fixed in both directions.
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
                default:
                    if (o1.getType() == o2.getType()) {
                        result = PingyinUtil.getPingYin(o1.getName()).compareToIgnoreCase(PingyinUtil.getPingYin(o2.getName()));
                    }else{
                        result = "ASC".equalsIgnoreCase(direction) ? o1.getType()-o2.getType(): o2.getType()-o1.getType();
                    }
                    break;
            }
            return comparatorResult(result, direction);
        }
    }


    public static class ImageFileComparator implements Comparator<Image>{
        private String field;
        private String direction;

        public ImageFileComparator(String currentSortField, String currentSortDirection) {
            this.field = currentSortField;
            this.direction = currentSortDirection;
        }

        @Override
        public int compare(Image o1, Image o2) {
            // Example: dates 200 and 100 give result 100, which DESC turns into -1, placing the
            // later date first.
            long result = o1.getDate()- o2.getDate();
            return comparatorResult(result, direction);
        }
    }

}
