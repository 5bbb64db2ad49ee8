/*
 * Runs album upload tasks on one shared worker thread and tracks submitted tasks in a set, so an
 * equal task already present is refused and stopAllTask can reach every running or waiting task.
 * Tasks leave the set through removeTask, the rejection handler or stopAllTask.
 */
package com.welravio.csi_ecs.bean.task.albumBack;

import android.util.Log;

import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskOkHttpClientManger;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Upload task manager
 */
public class AlbumBackTaskManger {

    private final static String TAG = "AlbumBackTaskManger";

    private static volatile AlbumBackTaskManger instance;
    private static ThreadPoolExecutor executors;
    /**
     * One worker and a queue of one: at most one task runs and one waits. Any further submission
     * is rejected, logged and removed from the task set.
     */
    private final static int POOL_SIZE = 1;

    //ALL task，include 稍后任务,正在执行的任务
    private final static int ALL_TASK_SIZE = 1;
    /**
     * ALL_TASK_SIZE is only the set's initial capacity here and does not limit its size; it does
     * bound the executor's waiting queue.
     */
    private static Set<Task> allTaskQue = Collections.synchronizedSet(new LinkedHashSet<Task>(ALL_TASK_SIZE));//存所有任务

    private AlbumBackTaskManger() {
        //等待队列
        executors = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(ALL_TASK_SIZE));

        executors.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Log.e(TAG, "album " + r.toString() + " rejected from " + executor.toString());
                // r is the submitted task itself, so dropping it keeps the set in step with what
                // the executor actually holds.
                allTaskQue.remove(r);
            }
        });

    }

    /**
     * Double-checked locking; the volatile instance keeps a half-built object from being seen. The
     * executor is static but created in the constructor, so it exists only after the first call.
     */
    public static AlbumBackTaskManger getInstance() {

        if (instance == null) {
            synchronized (AlbumBackTaskManger.class) {
                if (instance == null) instance = new AlbumBackTaskManger();
            }
        }

        return instance;
    }

    /**
     * 加入任务集合 成功则提交执行
     */
    protected void start(Task task) {
        Log.e(TAG, "add album task");
        // A task equal to one already in the set is never submitted a second time.
        if (allTaskQue.add(task)) executors.execute(task);
        else Log.e(TAG, "add album failed");

    }

    public void stopAllTask() {
        // Iterating a synchronized set needs this lock held, or a concurrent add or remove can
        // break the loop.
        synchronized (allTaskQue) {
            for (Task t : allTaskQue) {
                t.stop();
                t.setStringStatus(TaskStatus.STOP.name());
                // 停掉当前的网络请求
                TaskOkHttpClientManger.getInstance().cancel(t.getNetTag());
            }
            allTaskQue.clear();
        }
    }

    public void removeTask(Task task) {
        allTaskQue.remove(task);
    }
}
