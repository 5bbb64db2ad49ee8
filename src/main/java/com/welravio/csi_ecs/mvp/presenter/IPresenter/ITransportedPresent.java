/*
 * Declares data loading, fragment show and hide hooks, and deleting a single TaskSuccess entry.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.task.TaskSuccess;

public interface ITransportedPresent {
    void loadData();

    void fragmentHide();

    void fragmentShow();

    void deleteTransportEdTask(TaskSuccess taskSuccess);
}
