/*
 * Declares the completed-transfers view: loadData supplies the finished TaskSuccess records, and
 * deleteSuccess reports one record removed so the view can drop it.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

import java.util.List;

/**
 * 传输完成的界面视图
 */
public interface ITransportedView extends IView {

    void loadData(List<TaskSuccess> dataSource);

    void deleteSuccess(TaskSuccess transport);
}
