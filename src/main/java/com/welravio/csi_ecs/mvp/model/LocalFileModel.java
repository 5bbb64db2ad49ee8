/*
 * Lists usable storage roots and starts file uploads. When the task table already holds a task for
 * the same local path, the upload reuses that task's saved progress. It subscribes to no EventBus
 * events, so its register and unregister methods do nothing. Both public methods run on the
 * calling thread, and upload progress is left to UploadTask and the given callback.
 */
package com.welravio.csi_ecs.mvp.model;

import android.content.Context;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.upload.UploadTask;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.mvp.model.IModel.ILocalFileModel;
import com.welravio.greendao.gen.TaskDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class LocalFileModel implements ILocalFileModel {

    private static final String TAG = "LocalFileModel";

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unregisterEventBus() {

    }

    @Override
    public List<String> getRootPath() {
        StorageManager sm = (StorageManager) MyApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
        List<String> result = new ArrayList<>();
        try {
            // getVolumePaths 为隐藏接口，只能通过反射调用
            Method getvolumepaths = sm.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getvolumepaths.invoke(sm);

            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // A path is kept only if it is non-empty, exists, is a directory and lists at
                    // least one entry. An empty volume, or one whose list() returns null, is
                    // dropped.
                    if (file.exists() && file.isDirectory() && file.list() != null && file.list().length > 0) {
                        result.add(path);
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            // Reflection fails only at getMethod or invoke, both before the loop, so the method
            // then returns an empty list instead of throwing.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 上传文件
     *
     * @param localFilePath 本地文件路径
     * @param ownerId       用户id
     * @param parentId      需要上传到的父目录id
     */
    @Override
    public void uploadFile(String localFilePath, long ownerId, long parentId, BaseTask.TaskCallBack<Task> callBack) {
        final File uploadFile = new File(localFilePath);
        if (uploadFile.exists() && uploadFile.length() > 0) {
            // Looks up a saved task by local file path to choose between a fresh upload and a
            // resumed one.
            Task task = DaoFactory.getTaskDao().uniqueQuery(null, new WhereCondition[]{TaskDao.Properties.LocalFilePath.eq(localFilePath)});
            UploadTask uploadTask;
            if (task == null) {
                uploadTask = new UploadTask(ownerId, parentId, (byte) 1, localFilePath, uploadFile.getName(), uploadFile.length());
            } else {
                // Owner, parent, name and size still come from this call and the file on disk.
                // Only the row id and upload progress are carried over from the saved task.
                uploadTask = new UploadTask(ownerId, parentId, (byte) 1, localFilePath, uploadFile.getName(), uploadFile.length());
                //沿用已有任务的id和上传进度
                uploadTask.set_Id(task.get_Id());
                uploadTask.setFileId(task.getFileId());
                uploadTask.setCurrentIndex(task.getCurrentIndex());
                uploadTask.setPreUploadUrl(task.getPreUploadUrl());
            }
            uploadTask.setCallBack(callBack);
            uploadTask.start();
        } else {
            // A missing or zero-length file is only logged, and the callback is never called in
            // that case.
            LogUtil.e(TAG, "uploadFile not exists or length is 0");
        }
    }

}
