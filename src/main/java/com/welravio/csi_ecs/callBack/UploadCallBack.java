/*
 * Mirrors each upload task's lifecycle into three places: the task table via the task DAO, a
 * progress notification whose id is the task's database id narrowed to int, and the default
 * EventBus, where the Task itself is posted after running, stop, failure and success. Failure and
 * success also post an UploadSuccess event with the owner, file and parent ids, local path and
 * status string so lists can refresh. Success cancels the notification, deletes the task row and
 * stores a TaskSuccess record.
 */
package com.welravio.csi_ecs.callBack;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.bean.task.UploadSuccess;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * description：上传任务的回调函数
 */

public class UploadCallBack implements BaseTask.TaskCallBack<Task> {
    private static final String TAG = "UploadCallBack";

    @Override
    public void start(Task task) {
        insertOrUpdateUploadTask(task);
        // get_Id() is unboxed, so the task must have a non-null id by this point; the notification
        // starts at 0% with fixed text.
        showUploadNotify(task.get_Id().intValue(), task.getFileName(), 0, "Loading...");
    }

    @Override
    public void running(Task task, long totalSize, long currentSize) {
        int notifyId = task.get_Id().intValue();
        // For example, 3 MB of 12 MB gives 25; repeated notify calls with the same id replace the
        // notification, so the bar advances in place.
        int currentIndex = (int) (((double) currentSize / totalSize) * 100);
        Log.i(TAG, totalSize + " " + currentSize + " " + currentIndex);
        task.setCurrentIndex(currentIndex);
        showUploadNotify(notifyId, task.getFileName(), currentIndex, "Uploading...");
        // Uses update rather than insertOrReplace, so it writes onto the row already saved by
        // start.
        updateUploadTask(task);
        EventBus.getDefault().post(task);
    }

    @Override
    public void pause(Task task) {
        insertOrUpdateUploadTask(task);
    }

    @Override
    public void stop(Task task) {
        if (!task.isDeleteDao()) {
            insertOrUpdateUploadTask(task);
        } else {
            deleteTask(task);
        }
        EventBus.getDefault().post(task);
    }

    @Override
    public void finished(Task task) {

    }

    @Override
    public void failed(Task task, Exception e) {
        int notifyId = task.get_Id().intValue();
        // The same notification id now shows the exception text with the bar reset to 0.
        showUploadNotify(notifyId, task.getFileName(), 0, e.toString());
        insertOrUpdateUploadTask(task);

        //上传有问题时广播从更新列表状态
        EventBus.getDefault().post(new UploadSuccess(task.getOwnerId(),
                task.getFileId(),
                task.getParentId(),
                task.getLocalFilePath(),
                task.getStringStatus()));
        EventBus.getDefault().post(task);
    }

    @Override
    public void success(Task task) {
        int notifyId = task.get_Id().intValue();
        // Cancelling by the same id removes the progress notification left by running.
        cancelUploadNotify(notifyId);

        //成功后应当删除上传任务，往成功文件表插入一条记录
        DaoFactory.getTaskDao().delete(task);
        TaskSuccess taskSuccess = new TaskSuccess().fromTask(task);
        DaoFactory.getTaskSuccessDao().insertOrReplace(taskSuccess);
        EventBus.getDefault().post(task);

        //上传成功后发广播更新列表
        EventBus.getDefault().post(new UploadSuccess(task.getOwnerId(),
                task.getFileId(),
                task.getParentId(),
                task.getLocalFilePath(),
                task.getStringStatus()));
    }

    /**
     * Returns the row id from insertOrReplace; the callers here ignore it.
     */
    private long insertOrUpdateUploadTask(Task task) {
        return DaoFactory.getTaskDao().insertOrReplace(task);
    }


    private void updateUploadTask(Task task) {
        DaoFactory.getTaskDao().update(task);
    }

    private void deleteTask(Task task) {
        DaoFactory.getTaskDao().delete(task);
    }

    private void cancelUploadNotify(int notifyId) {
        NotificationManager mNotifyManager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.cancel(notifyId);
    }

    private void showUploadNotify(
            int notifyId,
            String notifyTitle,
            int progress,
            String contentText) {
        NotificationManager mNotifyManager = (NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress is out of 100 and determinate, matching the 0–100 percent computed in running.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyApplication.getInstance())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notifyTitle)
                .setProgress(100, progress, false)
                .setContentText(contentText);
        mNotifyManager.notify(notifyId, mBuilder.build());
    }
}
