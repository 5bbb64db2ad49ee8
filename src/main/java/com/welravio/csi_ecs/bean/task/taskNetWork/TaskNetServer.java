/*
 * Lazily creates one shared TaskNetOperationOkhttp and hands it out to all callers.
 */
package com.welravio.csi_ecs.bean.task.taskNetWork;

/**
 * okhttp服务
 *
 */

public class TaskNetServer {

    private static volatile TaskNetOperationOkhttp taskNetOperation = null;

    /**
     * Uses double-checked locking; the volatile field ensures other threads see a fully built
     * instance.
     */
    public static ITaskNetOperation getNetOperation() {
        if (taskNetOperation == null) {
            synchronized (TaskNetServer.class) {
                if (taskNetOperation == null) {
                    taskNetOperation = new TaskNetOperationOkhttp();
                }
            }
        }
        return taskNetOperation;
    }

}
