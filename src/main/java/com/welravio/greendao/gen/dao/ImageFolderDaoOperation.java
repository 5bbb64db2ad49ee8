/*
 * Wraps the ImageFolder DAO with the shared CRUD operations; syncServer has an empty body and
 * leaves stored rows unchanged.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.bean.ImageFolder;
import com.welravio.greendao.gen.ImageFolderDao;

import java.util.List;

public class ImageFolderDaoOperation extends CommonDaoOperation<ImageFolderDao, ImageFolder> {
    public ImageFolderDaoOperation(ImageFolderDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<ImageFolder> remoteFiles) {

    }
}
