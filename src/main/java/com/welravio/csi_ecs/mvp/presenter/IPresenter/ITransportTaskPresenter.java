/*
 * Declares a position-based item menu, start, stop and delete-all for the TransportIng tasks, and
 * delete-all for the TransportEd tasks.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import android.view.View;

public interface ITransportTaskPresenter {
    void showMenuPopupWindow(View v, int position);

    void  startAllTransportIngTask();

    void stopAllTransportIngTask();

    void deleteAllTransportIngTask();

    void deleteAllTransportEdTask();
}
