/*
 * Writes rows through DaoFactory into real SQLite files of the test application and reads them
 * back. The user row goes to the global session. Tasks, file rows and images go to a per-user
 * database, which initUserSubmeterDao opens for the cloud user id set just before it. So
 * setCloudUserId and initUserSubmeterDao have to run before the per-user DAOs are used. The test
 * also covers the restart query for tasks, the sync of a folder listing with the server's, paging
 * without a limit, and an image row being updated in place.
 */
package com.welravio.greendao.gen.dao;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.greendao.gen.FileFolderInfoDao;
import com.welravio.greendao.gen.TaskDao;
import com.welravio.greendao.gen.UserInfoDao;

import com.welravio.csi_ecs.AppTestBase;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rows the jobs rely on go into the real SQLite databases through DaoFactory and come
 * back: the user in the global database, tasks, file rows and images in the signed-in user's own.
 */
public class DaoFactoryTest extends AppTestBase {

    @Test
    public void jobRowsAreStoredAndReadBackInTheGlobalAndThePerUserDatabase() {
        UserInfo user = new UserInfo("corp/alice", "secret");
        user.setCloudUserId(7L);
        user.setUserId(3);
        user.setLastLogin(true);
        DaoFactory.getUserInfoDao().insertOrReplace(user);
        // With a null join and one condition, uniqueQuery returns the single row flagged as last
        // login.
        UserInfo last = DaoFactory.getUserInfoDao().uniqueQuery(null, new WhereCondition[]{UserInfoDao.Properties.IsLastLogin.eq(true)});
        assertEquals("corp/alice", last.getLoginName());
        assertEquals(3, last.getUserId());
        // Counting through the app's own global session confirms that DaoFactory wrote the user
        // there.
        assertEquals(1, app.getDaoSession().getUserInfoDao().count());

        // signed in: the app opens the user's own database
        MyApplication.setCloudUserId(7);
        // The per-user database file takes the cloud user id set on the line before, hence the
        // suffix 7 checked below.
        PublicTools.initUserSubmeterDao();
        assertTrue(app.getDatabasePath("CSI_ECS_DATABASE_7").exists());

        // The values read back below are 9000 as the file length, 3600 as the current byte index
        // and the URL as the pre-upload URL. STOP status makes this task resumable.
        Task upload = new Task(null, 7L, 42L, "http://x/uploads/k", 0L, (byte) 1, TaskStatus.STOP.name(), 9000, 40,
                3600, "/sdcard/a.txt", "a.txt", "upload_task", "tag_/sdcard/a.txt");
        // _Id is null, so insertOrReplace returns the generated row id, which the task read back
        // must carry.
        long id = DaoFactory.getTaskDao().insertOrReplace(upload);
        // A finished task that the restart query has to leave out.
        DaoFactory.getTaskDao().insert(new Task(null, 7L, 43L, null, 0L, (byte) 1, TaskStatus.SUCCESS.name(), 1, 0, 0,
                "/sdcard/b.txt", "b.txt", "upload_task", null));
        // the restart query of TaskManger.startAllTask
        List<Task> resumable = DaoFactory.getTaskDao().query("or", new WhereCondition[]{
                TaskDao.Properties.StringStatus.eq(TaskStatus.STOP.name()),
                TaskDao.Properties.StringStatus.eq(TaskStatus.FAILED.name())}, null, null, null);
        // Of the two tasks, only the STOP one matches the STOP-or-FAILED query.
        assertEquals(1, resumable.size());
        Task back = resumable.get(0);
        assertEquals(id, (long) back.get_Id());
        assertEquals("http://x/uploads/k", back.getPreUploadUrl());
        assertEquals(3600, back.getCurrentIndexByte());
        assertEquals(9000, back.getFileLength());
        // Both tasks are in the per-user session and none are in the global one, so getTaskDao
        // follows the signed-in user.
        assertEquals(2, app.getUserSubmeterDaoSession().getTaskDao().count());
        assertEquals(0, app.getDaoSession().getTaskDao().count());

        // a folder listing is synced with the server's: rows the server lost go, the others are written
        IDaoOperation<FileFolderInfo> files = DaoFactory.getFileFolderInfoDao();
        files.insertOrReplaceList(Arrays.asList(file(1L, "gone.txt"), file(2L, "b.txt")));
        // The sync for owner 7 and parent 0 drops row 1, which the server list lacks, rewrites row
        // 2 under its new name b2.txt, and adds row 3; the query below confirms the result.
        files.syncServer(7L, 0L, Arrays.asList(file(2L, "b2.txt"), file(3L, "a.txt")));
        List<FileFolderInfo> listed = files.query("and", new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(0L),
                FileFolderInfoDao.Properties.OwnedBy.eq(7L)}, null, null, "ASC", FileFolderInfoDao.Properties.Name);
        assertEquals(2, listed.size());
        assertEquals("a.txt", listed.get(0).getName());
        assertEquals("b2.txt", listed.get(1).getName());
        // Offset 1 with a null limit: of the two rows ordered by name, only a.txt is skipped.
        List<FileFolderInfo> skipped = files.query("and", new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(0L),
                FileFolderInfoDao.Properties.OwnedBy.eq(7L)}, null, 1, "ASC", FileFolderInfoDao.Properties.Name);
        assertEquals("an offset without a limit skips rows only", 1, skipped.size());
        assertEquals("b2.txt", skipped.get(0).getName());

        // an image row is keyed by its path
        Image image = new Image("5", "/sdcard/DCIM/p.jpg", "p.jpg", 1500L, 1234L, 0L, "DCIM", "WAITING", "image/jpeg");
        // The same path is stored twice with a changed current size, so the second call must
        // update the row rather than add one.
        DaoFactory.getImgDao().insertOrReplace(image);
        image.setCurrentSize(700);
        DaoFactory.getImgDao().insertOrReplace(image);
        List<Image> images = DaoFactory.getImgDao().query(null, null, null, null, null);
        assertEquals(1, images.size());
        // These checks fix which constructor position is the date (1500) and which is the size
        // (1234).
        assertEquals(1500L, images.get(0).getDate());
        assertEquals(1234L, images.get(0).getSize());
        assertEquals(700L, images.get(0).getCurrentSize());
        assertEquals("image/jpeg", images.get(0).getMimeType());
    }

    /**
     * Builds a file row (type 1) of owner 7 in the root (parent 0) with a fixed id, so that rows
     * before and after the sync line up by id.
     */
    private static FileFolderInfo file(long id, String name) {
        FileFolderInfo f = new FileFolderInfo();
        f.setId(id);
        f.setOwnedBy(7L);
        f.setParent(0L);
        f.setType((byte) 1);
        f.setName(name);
        return f;
    }
}
