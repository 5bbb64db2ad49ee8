/*
 * Reconciles the stored files and folders of one folder owned by one user with the list the server
 * returned, deleting stale local rows and then writing every server entry.
 */
package com.welravio.greendao.gen.dao;

import android.content.ContentValues;
import android.util.Log;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.greendao.gen.FileFolderInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class FileFolderInfoDaoOperation extends CommonDaoOperation<FileFolderInfoDao, FileFolderInfo> {

    public FileFolderInfoDaoOperation(FileFolderInfoDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<FileFolderInfo> serverFileFolders) {
        // Only rows whose parent is curFolderId and whose owner is curUserId are considered, so
        // rows in other folders stay as they are.
        List<FileFolderInfo> localFileFolders = query("and", new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(curFolderId), FileFolderInfoDao.Properties.OwnedBy.eq(curUserId)}, null, null, null);
        for (FileFolderInfo localFile : localFileFolders) {
            // Matching uses FileFolderInfo.equals; with local {A,B} and server {B,C}, A is
            // deleted, B is replaced and C is inserted.
            if (!serverFileFolders.contains(localFile)) {
                Log.e(ContentValues.TAG, "删除：" + localFile.toString());
                delete(localFile);
            }
        }
        insertOrReplaceList(serverFileFolders);
    }
}
