/*
 * Ties greenDAO's DAOs for ten entity types to one database session. The constructor takes a
 * shared map of per-DAO configurations and clones each one, so this session gets its own identity
 * scope of the requested type. It builds a DAO from each clone and registers it under its entity
 * class, so the session's generic entity methods can find the right DAO. clear() empties those
 * per-session caches, and the getters return the same DAO instances for the session's whole life.
 */
package com.welravio.greendao.gen;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.ImageFolder;
import com.welravio.csi_ecs.bean.TeamSpaceFileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.task.FolderUnderTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per entity. It holds the identity scope that this session's DAO reads from
     * and writes to.
     */
    private final DaoConfig fileFolderInfoDaoConfig;
    private final DaoConfig imageDaoConfig;
    private final DaoConfig imageFolderDaoConfig;
    private final DaoConfig folderUnderTaskDaoConfig;
    private final DaoConfig taskDaoConfig;
    private final DaoConfig taskSuccessDaoConfig;
    private final DaoConfig teamSpaceFileFolderInfoDaoConfig;
    private final DaoConfig teamSpaceInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig shareFileDaoConfig;

    /**
     * Created once in the constructor and never replaced afterwards.
     */
    private final FileFolderInfoDao fileFolderInfoDao;
    private final ImageDao imageDao;
    private final ImageFolderDao imageFolderDao;
    private final FolderUnderTaskDao folderUnderTaskDao;
    private final TaskDao taskDao;
    private final TaskSuccessDao taskSuccessDao;
    private final TeamSpaceFileFolderInfoDao teamSpaceFileFolderInfoDao;
    private final TeamSpaceInfoDao teamSpaceInfoDao;
    private final UserInfoDao userInfoDao;
    private final ShareFileDao shareFileDao;

    /**
     * Precondition: the map needs an entry for each of the ten DAO classes. A missing one returns
     * null, and the clone call then throws NullPointerException before the session is usable.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up on the next line out of the shared config, and
        // out of other sessions built from the same map.
        fileFolderInfoDaoConfig = daoConfigMap.get(FileFolderInfoDao.class).clone();
        // The type decides whether loaded entities are cached per key for this session or not
        // cached at all.
        fileFolderInfoDaoConfig.initIdentityScope(type);
        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);
        imageFolderDaoConfig = daoConfigMap.get(ImageFolderDao.class).clone();
        imageFolderDaoConfig.initIdentityScope(type);
        folderUnderTaskDaoConfig = daoConfigMap.get(FolderUnderTaskDao.class).clone();
        folderUnderTaskDaoConfig.initIdentityScope(type);
        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(type);
        taskSuccessDaoConfig = daoConfigMap.get(TaskSuccessDao.class).clone();
        taskSuccessDaoConfig.initIdentityScope(type);
        teamSpaceFileFolderInfoDaoConfig = daoConfigMap.get(TeamSpaceFileFolderInfoDao.class).clone();
        teamSpaceFileFolderInfoDaoConfig.initIdentityScope(type);
        teamSpaceInfoDaoConfig = daoConfigMap.get(TeamSpaceInfoDao.class).clone();
        teamSpaceInfoDaoConfig.initIdentityScope(type);
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        // ShareFile lives in a different package from the other entities, but its config is cloned
        // and scoped the same way.
        shareFileDaoConfig=daoConfigMap.get(ShareFileDao.class).clone();
        shareFileDaoConfig.initIdentityScope(type);

        // Each DAO receives its own session config plus this session, which lets it refer back to
        // the session that owns it.
        fileFolderInfoDao = new FileFolderInfoDao(fileFolderInfoDaoConfig, this);
        imageDao = new ImageDao(imageDaoConfig, this);
        imageFolderDao = new ImageFolderDao(imageFolderDaoConfig, this);
        folderUnderTaskDao = new FolderUnderTaskDao(folderUnderTaskDaoConfig, this);
        taskDao = new TaskDao(taskDaoConfig, this);
        taskSuccessDao = new TaskSuccessDao(taskSuccessDaoConfig, this);
        teamSpaceFileFolderInfoDao = new TeamSpaceFileFolderInfoDao(teamSpaceFileFolderInfoDaoConfig, this);
        teamSpaceInfoDao = new TeamSpaceInfoDao(teamSpaceInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        shareFileDao = new ShareFileDao(shareFileDaoConfig,this);

        // AbstractDaoSession's generic insert, update, delete and load find the DAO by the
        // entity's class. A class not registered here therefore has no DAO through the session.
        registerDao(FileFolderInfo.class, fileFolderInfoDao);
        registerDao(Image.class, imageDao);
        registerDao(ImageFolder.class, imageFolderDao);
        registerDao(FolderUnderTask.class, folderUnderTaskDao);
        registerDao(Task.class, taskDao);
        registerDao(TaskSuccess.class, taskSuccessDao);
        registerDao(TeamSpaceFileFolderInfo.class, teamSpaceFileFolderInfoDao);
        registerDao(TeamSpaceInfo.class, teamSpaceInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(ShareFile.class, shareFileDao);
    }
    
    /**
     * Drops the cached entities from every identity scope without touching the database. Later
     * loads read fresh rows, so objects returned before the call are no longer the same instances
     * that new loads return.
     */
    public void clear() {
        fileFolderInfoDaoConfig.clearIdentityScope();
        imageDaoConfig.clearIdentityScope();
        imageFolderDaoConfig.clearIdentityScope();
        folderUnderTaskDaoConfig.clearIdentityScope();
        taskDaoConfig.clearIdentityScope();
        taskSuccessDaoConfig.clearIdentityScope();
        teamSpaceFileFolderInfoDaoConfig.clearIdentityScope();
        teamSpaceInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        shareFileDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls on one session yield
     * the same object.
     */
    public FileFolderInfoDao getFileFolderInfoDao() {
        return fileFolderInfoDao;
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public ImageFolderDao getImageFolderDao() {
        return imageFolderDao;
    }

    public FolderUnderTaskDao getFolderUnderTaskDao() {
        return folderUnderTaskDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public TaskSuccessDao getTaskSuccessDao() {
        return taskSuccessDao;
    }

    public TeamSpaceFileFolderInfoDao getTeamSpaceFileFolderInfoDao() {
        return teamSpaceFileFolderInfoDao;
    }

    public TeamSpaceInfoDao getTeamSpaceInfoDao() {
        return teamSpaceInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public ShareFileDao getShareFileDao() {
        return shareFileDao;
    }
}
