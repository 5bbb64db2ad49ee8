/*
 * States a task passes through, stored by name in stringStatus.
 */
package com.welravio.csi_ecs.bean.task;

public enum TaskStatus {
    WAITING,
    RUNNING,
    PAUSE,
    STOP,
    FAILED,
    SUCCESS,
    FINISHED
}
