/*
 * Reconciles the team spaces stored for one observer with the server list by deleting local
 * entries the server no longer returns and then writing all remote entries.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.greendao.gen.TeamSpaceInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TeamSpaceInfoDaoOperation extends CommonDaoOperation<TeamSpaceInfoDao, TeamSpaceInfo> {

    public TeamSpaceInfoDaoOperation(TeamSpaceInfoDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<TeamSpaceInfo> remoteFiles) {
        // Only rows whose ObserverID equals curUserId are read; curFolderId is unused, and the
        // sort by name does not affect the result.
        List<TeamSpaceInfo> localFileFolders = query("and", new WhereCondition[]{TeamSpaceInfoDao.Properties.ObserverID.eq(curUserId)}, null, null, "ASC", TeamSpaceInfoDao.Properties.Name);
        for (TeamSpaceInfo localFile : localFileFolders) {
            if (!remoteFiles.contains(localFile)) {
                delete(localFile);
            }
        }
        // Runs after the deletions, so each remote entry is inserted or replaces its stored row.
        insertOrReplaceList(remoteFiles);
    }
}
