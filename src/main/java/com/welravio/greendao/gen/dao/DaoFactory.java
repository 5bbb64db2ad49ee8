/*
 * Lazily creates and caches one operation object per entity table in static fields. Each getter
 * builds its object on the first call, from the matching DAO of MyApplication's
 * getUserSubmeterDaoSession, and returns that same instance afterwards. initDaoOperation clears
 * the session-backed caches so that the next getter call rebuilds them against whatever session is
 * current then.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.netModules.SDK.response.ShareFile;

public class DaoFactory {
    /**
     * Built with the no-argument constructor rather than from the session, and left alone by
     * initDaoOperation, so it lives for the whole process.
     */
    private static UserInfoDaoOperation userInfoDao;
    private static FileFolderInfoDaoOperation fileFolderInfoDao;
    private static TeamSpaceInfoDaoOperation teamSpaceInfoDao;
    private static ShareFileDaoOperation shareFileDao;
    private static TaskDaoOperation taskDao;
    private static TaskSuccessDaoOperation taskSuccessDao;
    private static FolderTaskDaoOperation folderTaskDao;
    private static ImgDaoOperation imgDao ;
    private static ImageFolderDaoOperation imageFolderDao;

    /**
     * Returned through the generic interface, so callers see only the CRUD methods and syncServer.
     */
    public static IDaoOperation<UserInfo> getUserInfoDao() {
        if (userInfoDao == null) {
            userInfoDao = new UserInfoDaoOperation();
        }

        return userInfoDao;
    }

    public static ImageFolderDaoOperation getImageFolderDao() {
        if (imageFolderDao == null) {
            // The session is read only while the cache is empty, so a later session switch goes
            // unseen until initDaoOperation clears this field.
            imageFolderDao = new ImageFolderDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getImageFolderDao());
        }
        return imageFolderDao;
    }

    public static ImgDaoOperation getImgDao() {
        if (imgDao == null) {
            imgDao = new ImgDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getImageDao());
        }

        return imgDao;
    }



    public static TaskDaoOperation getTaskDao() {
        if (taskDao == null) {
            taskDao = new TaskDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getTaskDao());
        }
        return taskDao;
    }

    public static FolderTaskDaoOperation getFolderTaskDao() {
        if (folderTaskDao == null) {
            folderTaskDao = new FolderTaskDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getFolderUnderTaskDao());
        }
        return folderTaskDao;
    }

    public static TaskSuccessDaoOperation getTaskSuccessDao() {
        if (taskSuccessDao == null) {
            taskSuccessDao = new TaskSuccessDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getTaskSuccessDao());
        }
        return taskSuccessDao;
    }

    public static IDaoOperation<FileFolderInfo> getFileFolderInfoDao() {
        if (fileFolderInfoDao == null) {
            fileFolderInfoDao = new FileFolderInfoDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getFileFolderInfoDao());
        }
        return fileFolderInfoDao;
    }

    public static TeamSpaceInfoDaoOperation getTeamSpaceInfoDao() {
        if (teamSpaceInfoDao == null) {
            teamSpaceInfoDao = new TeamSpaceInfoDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getTeamSpaceInfoDao());
        }
        return teamSpaceInfoDao;
    }

    public static IDaoOperation<ShareFile> getShareFileDao() {
        if (shareFileDao == null) {
            shareFileDao = new ShareFileDaoOperation(MyApplication.getInstance().getUserSubmeterDaoSession().getShareFileDao());
        }
        return shareFileDao;
    }

    /**
     * Call this after the user session changes; every cached operation except userInfoDao is
     * dropped and rebuilt on its next getter call.
     */
    public static void initDaoOperation() {
        fileFolderInfoDao = null;
        teamSpaceInfoDao = null;
        shareFileDao = null;
        taskDao = null;
        taskSuccessDao = null;
        folderTaskDao = null;
        imgDao = null;
        imageFolderDao = null;
    }
}
