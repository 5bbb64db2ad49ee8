/*
 * Wraps the FolderUnderTask DAO with the shared CRUD operations; its syncServer body is empty, so
 * calling it changes nothing.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.bean.task.FolderUnderTask;
import com.welravio.greendao.gen.FolderUnderTaskDao;

import java.util.List;

public class FolderTaskDaoOperation extends CommonDaoOperation<FolderUnderTaskDao,FolderUnderTask> {
    public FolderTaskDaoOperation(FolderUnderTaskDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<FolderUnderTask> serverFileFolders) {

    }

}
