/*
 * Wraps the TaskSuccess DAO with the shared CRUD operations; its syncServer body is empty, so
 * stored rows stay unchanged.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.greendao.gen.TaskSuccessDao;

import java.util.List;

public class TaskSuccessDaoOperation extends CommonDaoOperation<TaskSuccessDao,TaskSuccess> {
    public TaskSuccessDaoOperation(TaskSuccessDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<TaskSuccess> remoteFiles) {

    }

}
