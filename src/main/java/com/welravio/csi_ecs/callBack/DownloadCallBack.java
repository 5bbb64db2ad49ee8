/*
 * Persists download tasks through the task DAO as they start, progress, stop or fail, and posts
 * the Task on the default EventBus after each change except start. On success the task row gives
 * way to a TaskSuccess record and a DownloadSuccess event follows the Task event. The task's
 * deleteDao flag decides whether progress is recorded and whether stop removes or keeps the row.
 */
package com.welravio.csi_ecs.callBack;

import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * description：下载任务回调函数
 */

public class DownloadCallBack implements BaseTask.TaskCallBack<Task> {
    private static final String TAG = "DownloadCallBack";

    @Override
    public void start(Task task) {
        insertOrUpdateDownloadTask(task);
    }

    @Override
    public void running(Task task, long totalSize, long currentSize) {
        // Once the task is flagged for deletion, progress calls are dropped, so they do not write
        // the row back after stop removed it.
        if (!task.isDeleteDao()) {  //未删除则开始起作用
            // For example, 50 of 200 bytes gives 25; the percent is stored on the task before it
            // is saved and posted.
            int currentIndex = (int) (((double) currentSize / totalSize) * 100);
            task.setCurrentIndex(currentIndex);
            insertOrUpdateDownloadTask(task);
            EventBus.getDefault().post(task);
        }
    }

    @Override
    public void pause(Task task) {

    }

    @Override
    public void stop(Task task) {
        if (task.isDeleteDao()) {   //逻辑删除则删除数据库记录
            DaoFactory.getTaskDao().delete(task);
            EventBus.getDefault().post(task);
        } else {
            insertOrUpdateDownloadTask(task);
            EventBus.getDefault().post(task);
        }
    }

    @Override
    public void finished(Task task) {

    }

    @Override
    public void failed(Task task, Exception e) {
        insertOrUpdateDownloadTask(task);
        EventBus.getDefault().post(task);
    }

    @Override
    public void success(Task task) {
        //成功后应当删除下载任务，往成功文件表插入一条记录
        DaoFactory.getTaskDao().delete(task);
        TaskSuccess taskSuccess = new TaskSuccess().fromTask(task);
        DaoFactory.getTaskSuccessDao().insertOrReplace(taskSuccess);
        EventBus.getDefault().post(task);

        //下载成功对于局部界面是个新刷新，
        EventBus.getDefault().post(new DownloadSuccess(task.getOwnerId(),
                task.getFileId(),
                task.getParentId(),
                task.getFileName(),
                task.getStringStatus()));
    }

    private void insertOrUpdateDownloadTask(Task task) {
        DaoFactory.getTaskDao().insertOrReplace(task);
    }
}
