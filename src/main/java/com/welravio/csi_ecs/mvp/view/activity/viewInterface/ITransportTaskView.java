/*
 * Declares transfer-task callbacks: popups for finished and ongoing tasks anchored to a View,
 * success reports for bulk delete, stop and start, and the hosting Activity.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import android.app.Activity;
import android.view.View;

public interface ITransportTaskView extends IView {
    void showTransportEdPopupWindow(View anchorView);

    void showTransportIngPopupWindow(View anchorView);

    void deleteAllTransportEdTaskSuccess();

    void deleteAllTransportIngTaskSuccess();

    void stopAllTransportIngTaskSuccess();

    void startAllTransportIngTaskSuccess();

    Activity getActivity();
}
