/*
 * Turns album-backup task events into Image objects posted on the default EventBus, each carrying
 * the task's local file path and a TaskStatus name, so subscribers can match updates to a photo by
 * path. Start, progress, failure and success each build a fresh Image rather than reusing one;
 * success also passes that Image to the image DAO's delete after posting it.
 */
package com.welravio.csi_ecs.callBack;

import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * description：相册任务的回调函数
 */

public class AlbumBackCallBack implements BaseTask.TaskCallBack<Task> {
    @Override
    public void start(Task task) {
        Image img = new Image();
        img.setFilePath(task.getLocalFilePath());
        img.setStatus(TaskStatus.RUNNING.name());
        EventBus.getDefault().post(img);
    }

    @Override
    public void running(Task task, long totalSize, long currentSize) {
        Image img = new Image();
        img.setFilePath(task.getLocalFilePath());
        img.setStatus(TaskStatus.RUNNING.name());

        // Percent done, e.g. 300 of 1200 bytes gives 0.25 * 100 = 25; setCurrentSize receives this
        // 0–100 value, not a byte count.
        int currentIndex = (int) (((double) currentSize / totalSize) * 100);
        img.setCurrentSize(currentIndex);
        EventBus.getDefault().post(img);
    }

    @Override
    public void pause(Task task) {

    }

    @Override
    public void stop(Task task) {

    }

    @Override
    public void finished(Task task) {

    }

    @Override
    public void failed(Task task, Exception e) {    //表示上传出错了
        Image image = new Image();
        image.setFilePath(task.getLocalFilePath());
        image.setStatus(TaskStatus.FAILED.name());
        EventBus.getDefault().post(image);
    }

    @Override
    public void success(Task task) {
        Image image = new Image();
        image.setFilePath(task.getLocalFilePath());
        image.setCurrentSize(100L);
        image.setStatus(TaskStatus.SUCCESS.name());
        EventBus.getDefault().post(image);
        DaoFactory.getImgDao().delete(image);
    }
}
