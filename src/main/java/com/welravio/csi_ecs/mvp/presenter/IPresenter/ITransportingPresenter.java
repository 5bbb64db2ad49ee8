/*
 * Declares data loading, per-task control and delete given a View and a Task, and stop-all and
 * stop-and-delete-all commands.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.view.View;

import com.welravio.csi_ecs.bean.task.Task;

public interface ITransportingPresenter {
    void loadData();

    void control(View view, Task taskItem);

    void delete(View view, Task taskItem);

    void stopAllTask();

    void stopAndDeleteAllTask();
}
