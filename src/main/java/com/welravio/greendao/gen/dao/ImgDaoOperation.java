/*
 * Wraps the Image DAO with the shared CRUD operations; syncServer does nothing to the stored rows.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.bean.Image;
import com.welravio.greendao.gen.ImageDao;

import java.util.List;

public class ImgDaoOperation extends CommonDaoOperation<ImageDao, Image> {
    public ImgDaoOperation(ImageDao dao) {
        super(dao);
    }

    @Override
    public void syncServer(Long curUserId, Long curFolderId, List<Image> remoteFiles) {

    }
}
