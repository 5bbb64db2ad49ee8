/*
 * Declares the in-progress transfers view. loadData fills it with Task items, and setControlStatus
 * refreshes the controls of one task. Separate callbacks report deleting one task or starting,
 * stopping or deleting all of them. getData and getActivity return the view's current task list
 * and its hosting activity.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import android.app.Activity;

import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

import java.util.List;

/**
 * 正在传输视图层
 */
public interface ITransportingView extends IView {

    void loadData(List<Task> dataSource);

    void setControlStatus(Task transport);

    void deleteTaskSuccess(Task transport);

    void deleteAllTransportIngTaskSuccess();

    List<Task> getData();

    Activity getActivity();

    void startAllTransportIngTaskSuccess();

    void stopAllTransportIngTaskSuccess();
}
