/*
 * Base for prioritized runnable tasks whose status moves through TaskStatus values. Other threads
 * change status through the locked transition methods. run, on the worker thread, calls taskRun
 * repeatedly and parks on a condition while paused until resume signals it. On a terminal status
 * it calls the matching hook and removes the task from TaskManger's queue.
 */
package com.welravio.csi_ecs.bean.task;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseTask<T extends BaseTask> implements Runnable, Comparable<BaseTask> {

    /**
     * Volatile because run reads it without the lock while other threads write it under the lock.
     */
    protected volatile TaskStatus status = TaskStatus.WAITING;
    protected int defaultPriority = 5;
    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition unPaused = pauseLock.newCondition();
    /**
     * Checked before the first taskRun and between calls, so setting it ends the loop only after
     * the current taskRun returns.
     */
    private boolean isForceQuit;

    public TaskStatus getStatus() {
        return status;
    }

    public int getPriority() {
        return defaultPriority;
    }

    public void setPriority(int priority) {
        defaultPriority = priority;
    }

    @Override
    public int compareTo(BaseTask o) {
        // Higher priority sorts first: priorities 7 and 5 give 2, so this returns -1; equal
        // priorities return 0.
        int intVal = this.defaultPriority - o.defaultPriority;
        return intVal < 0 ? 1 : intVal > 0 ? -1 : 0;
    }

    public void finished() {
        pauseLock.lock();
        try {
            status = TaskStatus.FINISHED;
        } finally {
            pauseLock.unlock();
        }
    }

    public void success() {
        pauseLock.lock();
        try {
            status = TaskStatus.SUCCESS;
        } finally {
            pauseLock.unlock();
        }
    }

    public void stop() {
        pauseLock.lock();
        try {
            status = TaskStatus.STOP;
        } finally {
            pauseLock.unlock();
        }
    }

    public void failed() {
        pauseLock.lock();
        try {
            status = TaskStatus.FAILED;
        } finally {
            pauseLock.unlock();
        }
    }

    public void running() {
        pauseLock.lock();
        try {
            status = TaskStatus.RUNNING;
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * Resets to WAITING, which run's entry check lets through, so a paused or stopped task can be
     * run again.
     */
    public void start() {
        pauseLock.lock();
        try {
            status = TaskStatus.WAITING;
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * Only marks the task; a running loop parks after the current taskRun returns.
     */
    public void pause() {
        pauseLock.lock();
        try {
            status = TaskStatus.PAUSE;
        } finally {
            pauseLock.unlock();
        }
    }

    /**
     * The lock must be held to signal; the waiter then sees a status other than PAUSE and leaves
     * its wait loop.
     */
    public void resume() {
        pauseLock.lock();
        try {
            status = TaskStatus.RUNNING;
            unPaused.signal();
        } finally {
            pauseLock.unlock();
        }
    }

    @Override
    public void run() {
        // Runs even when the status check below then skips the task.
        taskBefore(this);
        if (isForceQuit || status == TaskStatus.STOP || status == TaskStatus.PAUSE || status == TaskStatus.SUCCESS || status == TaskStatus.FINISHED || status == TaskStatus.FAILED) {
            //如果强制退出Task，或者停止、暂停、终止，则不用执行这个Task
        } else {
            status = TaskStatus.RUNNING;
            // taskRun is called again while status stays non-terminal, so an implementation must
            // set SUCCESS, FAILED, FINISHED or STOP, or force quit, to end the loop.
            while (!isForceQuit && status != TaskStatus.STOP && status != TaskStatus.SUCCESS && status != TaskStatus.FAILED && status != TaskStatus.FINISHED) {
                taskRun();
                if (status == TaskStatus.PAUSE) {
                    pauseLock.lock();
                    try {
                        // taskPause runs with pauseLock held; the inner while also guards against
                        // wakeups that arrive while still paused.
                        taskPause(this);
                        while (status == TaskStatus.PAUSE) {
                            unPaused.await();
                        }
                        taskPauseStart(this);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        status = TaskStatus.STOP;
                        Thread.currentThread().interrupt();
                    } finally {
                        pauseLock.unlock();
                    }
                }
            }
        }
        // Only these four statuses remove the task from the queue; a loop ended by force quit
        // under another status leaves it there.
        if (status == TaskStatus.FINISHED) {
            taskFinish(this);
            TaskManger.getInstance().getTaskQue().remove(this);

        }
        if (status == TaskStatus.SUCCESS) {
            TaskManger.getInstance().getTaskQue().remove(this);
        }
        if (status == TaskStatus.STOP) {
            taskStop(this);
            TaskManger.getInstance().getTaskQue().remove(this);
        }
        if (status == TaskStatus.FAILED) {
            TaskManger.getInstance().getTaskQue().remove(this);
        }

    }

    protected void taskPause(BaseTask<T> tBaseTask) {
    }

    protected void taskStop(BaseTask<T> tBaseTask) {
    }

    protected void taskBefore(BaseTask<T> tBaseTask) {
    }

    protected void taskFinish(BaseTask<T> tBaseTask) {
    }

    private void taskPauseStart(BaseTask baseTask) {
        this.status = TaskStatus.RUNNING;
    }

    public abstract void taskRun();

    public void setForceQuit(boolean forceQuit) {
        isForceQuit = forceQuit;
    }

    /**
     * Lifecycle listener typed by task subclass; running reports progress as a total length and a
     * current index.
     */
    public interface TaskCallBack<T extends BaseTask> {
        //任务即将开始的回调
        void start(T task);

        //任务开始执行
        void running(T task, long totalLength, long currentIndex);

        //任务停止（停止之后可以再次启动）
        void pause(T task);

        //任务停止（任务不可恢复）
        void stop(T task);

        //任务执行出现异常的时候会回调该方法
        void failed(T task, Exception e);

        //任务异常退出执行
        void finished(T task);

        void success(T task);

    }
}
