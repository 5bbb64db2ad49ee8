/*
 * Walks a directory tree on disk either to total its file lengths, formatted by
 * PublicTools.formatFileLength, or to delete everything under it depth first. Both walks treat a
 * null listFiles result (a plain file, a missing path or an unreadable folder) as having no
 * children. A missing path therefore sizes to "0B", and cleaning it does nothing.
 */
package com.welravio.csi_ecs.util;

import java.io.File;

/**
 * 缓存大小统计与清理
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the folder at filePath; the folder itself stays.
     */
    public static void cleanCustomCache(String filePath) {
        File[] children = new File(filePath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * 文件或文件夹（含子文件夹）的总大小，格式化后返回
     */
    public static String getCacheSize(File file) {
        return PublicTools.formatFileLength(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children are removed first because a folder can only be deleted once it is empty. The
        // result of delete is not checked, so cleanCustomCache gives no sign of whether every
        // entry went.
        file.delete();
    }
}
