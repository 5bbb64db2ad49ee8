/*
 * Reconciles all stored share records with the server list while keeping each record's locally
 * held read flag.
 */
package com.welravio.greendao.gen.dao;

import android.content.ContentValues;
import android.util.Log;

import com.welravio.greendao.gen.ShareFileDao;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.List;

public class ShareFileDaoOperation extends CommonDaoOperation<ShareFileDao, ShareFile> {

    public ShareFileDaoOperation(ShareFileDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<ShareFile> serverFileFolders) {
        // Reads every share row with no filter; curUserId and curFolderId are ignored.
        List<ShareFile> localFileFolders = query(null, null, null, null, null);
        for (ShareFile localFile : localFileFolders) {
            // Equality comes from ShareFile.equals; a local row absent from the server list is
            // deleted.
            if (!serverFileFolders.contains(localFile)) {
                Log.e(ContentValues.TAG, "删除：" + localFile.toString());
                delete(localFile);
            }
        }
        for (ShareFile sharefile : serverFileFolders) {
            // Looks up the list read before the deletions, so a server entry that was already
            // stored gets that row's read flag copied onto it before the update. An entry not
            // stored yet is inserted as the server sent it.
            int localIndex = localFileFolders.indexOf(sharefile);
            if (localIndex >= 0) {
                sharefile.setIsRead(localFileFolders.get(localIndex).getIsRead());
                update(sharefile);
            }else {
                insert(sharefile);
            }
        }


    }
}
