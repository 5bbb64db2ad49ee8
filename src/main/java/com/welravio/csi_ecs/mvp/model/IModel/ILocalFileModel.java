package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;

import java.util.List;

//LocalFileActivity 引用的IModel
public interface ILocalFileModel extends IModel{
    //获取根路径列表
    List<String> getRootPath();
    //上传文件
    void uploadFile(String filePath, long ownerId, long parentId, BaseTask.TaskCallBack<Task> iCallBack);
}
