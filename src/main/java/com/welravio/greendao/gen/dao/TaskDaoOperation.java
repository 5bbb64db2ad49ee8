/*
 * Wraps the Task DAO with the shared CRUD operations; syncServer is empty and changes nothing.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.greendao.gen.TaskDao;

import java.util.List;

public class TaskDaoOperation extends CommonDaoOperation<TaskDao,Task> {
    public TaskDaoOperation(TaskDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<Task> remoteFiles) {

    }
}
