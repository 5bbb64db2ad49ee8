package com.welravio.csi_ecs.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welravio.csi_ecs.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileLocalUtil {
    private final static String TAG = "FileLocalUtil";
    /**
     * Moves srcFile into targetFolder under fileName, or under srcFile's own name when fileName is
     * empty. Returns false if the source is missing, the target path is a regular file, mkdirs
     * fails, or the copy that follows a failed rename fails.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean moveFile(@NonNull File srcFile, @NonNull File targetFolder, @Nullable String fileName) {
        boolean isSuccess = true;
        if (!srcFile.exists()) return false;
        if (targetFolder.exists() && targetFolder.isFile()) return false;

        if(!targetFolder.exists()) {
            if(!targetFolder.mkdirs() && !targetFolder.isDirectory()){// another task may have just made it
                LogUtil.e(TAG , "Create download folder failed");
                return false;
            }
        }
        fileName = TextUtils.isEmpty(fileName) ? srcFile.getName() : fileName;

        File file = new File(targetFolder, fileName);
        //先尝试直接移动文件
        if (!srcFile.renameTo(file)){
            FileChannel fi = null, fo = null;
            try {
                fi = new FileInputStream(srcFile).getChannel();
                fo = new FileOutputStream(file).getChannel();
                fi.transferTo(0, fi.size(), fo);

                //移动之后，删除原文件
                srcFile.delete();
            } catch (IOException e) {
                isSuccess = false;
                LogUtil.e(TAG , e.toString());
            } finally {
                // Each channel is closed on its own, so a failing close does not skip the other.
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return isSuccess;
    }
}
