/*
 * Backs up photos and videos from the gallery folders marked selected to matching folders on the
 * server. Each start checks the auto-backup switch, that a folder is selected, that a network is
 * up and the Wi-Fi-only preference. It then scans the media store for items added since each
 * folder's sync time and queues them in the Image table. When the queue is not empty, a new thread
 * finds or creates one server folder per selected folder under a shared root folder and starts
 * uploading. Uploads run one at a time, each success starting the next, and read backImgFolders
 * and albumBackFolderMap, which handle fills before the first upload.
 */
package com.welravio.csi_ecs.bean.task.albumBack;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.ImageBackCount;
import com.welravio.csi_ecs.bean.ImageFolder;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.callBack.AlbumBackCallBack;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.ImageFolderDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.V1Operation.BaseOperation;
import com.welravio.netModules.SDK.request.CreateFolderRequest;
import com.welravio.netModules.SDK.request.ListFolderRequest;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.network.NetServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 相册备份服务
 * <p/>
 * 启动备份的条件
 * 1. 根据当前网络状态
 * 2. 查询需要上传的图库文件夹
 * 3. 查询是否有选择文件夹
 * 4. 是否只是WIFI备份图片
 * 5. 查询是否有新增文件
 * 6. 检查是否有暂停
 */
public class AlbumBackService extends IntentService {

    private static final String TAG = "AlbumBackService";

    /**
     * Name of the top-level server folder; every per-folder backup folder is found or created
     * directly under it, with the server's top level passed as folder id 0.
     */
    private static final String ALBUM_BACK_ROOT_FOLDER_NAME = "My Backup Album";

    /**
     * Selected folders loaded by handle; the success callback passes this field on to each later
     * upload so the chain can reset sync times once the queue drains.
     */
    private List<ImageFolder> backImgFolders;

    /**
     * Maps a local folder's last path segment, such as "Camera", to its server folder, or to null
     * when the lookup failed. Because the key is only the last segment, two selected folders with
     * the same name share one entry and the later one wins.
     */
    private HashMap<String, FileFolderInfo> albumBackFolderMap;

    /**
     * Uploads run as a chain: each outcome drops the task from the manager, and each success starts
     * the next queued image unless backup is paused. A stop or failure ends the chain until the
     * service is started again.
     */
    private BaseTask.TaskCallBack<Task> albumCallBck = new AlbumBackCallBack() {
        @Override
        public void success(Task task) {
            super.success(task);
            AlbumBackTaskManger.getInstance().removeTask(task);
            if (!SharedPreferencesUtil.getAlbumIsPause()) uploadNextImage(backImgFolders);
        }

        @Override
        public void stop(Task task) {
            AlbumBackTaskManger.getInstance().removeTask(task);
        }

        @Override
        public void failed(Task task, Exception e) {
            super.failed(task, e);
            AlbumBackTaskManger.getInstance().removeTask(task);
        }
    };

    public AlbumBackService() {
        //NOTE: 此处会在Intent执行完成后自动stop掉自己
        super("AlbumBackService");
    }

    /**
     * Runs on the IntentService worker thread; each early return leaves the queue as it is until
     * the next start.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // 检查开关状态
        if (!SharedPreferencesUtil.getAlbumBackAuto()) return;

        // 查询选中的文件夹
        List<ImageFolder> imgFolders = DaoFactory.getImageFolderDao().
                query(null, new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null);

        // not select folder or net work is disabled
        // ---------------------------------------
        if (imgFolders.isEmpty() || TextUtils.isEmpty(PublicTools.getNetStatus())) {
            LogUtil.i(TAG, "no album back folder or net work disabled");
            return;
        }

        // 只在WIFI环境下备份
        // ---------------------------------------
        if (SharedPreferencesUtil.getOnlyWifiBackAlbum()) {
            // With Wi-Fi-only on, any non-empty status other than "WIFI" in any letter case, such
            // as a mobile network, skips backup for this run.
            if ("WIFI".equalsIgnoreCase(PublicTools.getNetStatus()))
                startHandleBack();

        } else startHandleBack();

    }

    /**
     * Folders are queried again rather than passed in, so the scan works from the database state
     * at this moment.
     */
    private void startHandleBack() {

        List<ImageFolder> folders = DaoFactory.getImageFolderDao()
                .query(null, new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null);

        // 如果有文件加载到库则加载备份
        if (loadImg(folders) > 0) {

            // loadImg counts everything still queued, not only new items, so leftovers from an
            // earlier run also restart uploading. handle runs on its own thread, so onHandleIntent
            // can return and the service stop itself while network work and uploads go on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handle();
                }
            }).start();

        }
    }

    /**
     * 背景工作机制
     * 1.检查备份的文件夹
     * 2.上传下一张
     */
    private void handle() {

        // Must be set before uploadNextImage runs, because the success callback hands this field
        // to every later upload.
        backImgFolders = DaoFactory.getImageFolderDao()
                .query(null, new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null);
        //检查服务器备份文件夹 不存在则创建
        checkBackFolder(backImgFolders);

        // Checked only after the server folder lookups, which therefore run even while backup is
        // paused.
        List<Image> queuedImages = DaoFactory.getImgDao().query(null, null, null, null, null);
        if (queuedImages.size() > 0) {

            // A paused backup still resolves server folders but starts no upload; queued images
            // wait for a later run.
            if (SharedPreferencesUtil.getAlbumIsPause()) return;

            uploadNextImage(backImgFolders);

        } else LogUtil.e(TAG, "album size <=0");

    }

    /**
     * Uploads the first queued image whose server folder is known. An empty queue means everything is backed up, so each given
     * folder's sync time moves to now and the next scan only picks up newer media.
     */
    private void uploadNextImage(List<ImageFolder> folders) {

        // 查询所有文件
        List<Image> imgs = DaoFactory.getImgDao().query(null, null, null, null, null);

        // A drained queue moves every folder in the list to the current time, so the next scan's
        // date_added filter skips what was already handled.
        if (imgs == null || imgs.isEmpty()) {
            // 全部上传完成 更新同步时间

            for (ImageFolder selectImgFolder : folders) {

                ImageFolder daoImgFolder = DaoFactory.getImageFolderDao().uniqueQuery(null,
                        new WhereCondition[]{ImageFolderDao.Properties.Path.eq(selectImgFolder.getPath())});

                // A fresh object keeps only path, selected flag and name from the stored row;
                // other fields of that row are not carried over when insertOrReplace writes it.
                ImageFolder imgFolder = new ImageFolder();
                imgFolder.setPath(daoImgFolder.getPath());
                imgFolder.setSelected(daoImgFolder.getSelected());
                imgFolder.setName(daoImgFolder.getName());
                //THE ACTUAL TIME OF SYNC 内容变更时间 与手机当前时间对比 增量同步
                imgFolder.setSyncFinishTime(System.currentTimeMillis() / 1000);

                DaoFactory.getImageFolderDao().insertOrReplace(imgFolder);

            }

            return;
        }

        // 取出第一张有备份目录的照片
        Image img = imgs.get(0);

        // 找到照片的备份目录 但不是所在目录
        FileFolderInfo uploadFolder = albumBackFolderMap.get(img.getParentFolder());
        // Skips images whose folder has no server folder. Example: queue [a in "Screenshots", b in
        // "Camera"] with only "Camera" mapped, so b is uploaded and a stays queued.
        for (int i = 1; uploadFolder == null && i < imgs.size(); i++) {
            img = imgs.get(i);
            uploadFolder = albumBackFolderMap.get(img.getParentFolder());
        }

        // 上传
        if (uploadFolder != null) {
            // Owner and parent id come from the server folder, so the file lands in that folder's
            // owner space.
            AlbumBackTask uploadImageTask = new AlbumBackTask(
                    uploadFolder.getOwnedBy(), uploadFolder.getId(),
                    (byte) 1,
                    img.getFilePath(), img.getFileName(), img.getSize());

            uploadImageTask.setCurrentIndex(0L);
            // The callback is what continues the chain; without it only this one image would be
            // sent.
            uploadImageTask.setCallBack(albumCallBck);

            uploadImageTask.start();

        } else {
            // No queued image has a usable server folder, for example when every lookup failed, so
            // no task starts and the chain stops until the service runs again.
            LogUtil.e(TAG, "album back server folder is null");
        }

    }

    /**
     * Rebuilds the map from scratch on each run with one or more network calls per folder; it runs
     * before any upload so the map is complete when uploads read it.
     */
    private void checkBackFolder(List<ImageFolder> folders) {

        albumBackFolderMap = new HashMap<String, FileFolderInfo>();

        for (ImageFolder imgFolder : folders) {

            // 取得文件夹名称
            String folderPath = imgFolder.getPath();
            // "/sdcard/DCIM/Camera" gives "Camera"; this must match how the scan derives an
            // image's parent folder name, or that folder's images never find a server folder.
            String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());

            // 在服务器上查询或创建备份文件夹
            FileFolderInfo albumBackFolder = getServerAlbumBackFolder(folderName);

            // A null result is stored as well; uploadNextImage treats it the same as an unmapped
            // folder.
            albumBackFolderMap.put(folderName, albumBackFolder);

        }

    }

    /**
     * 将选中文件夹中新增的照片、视频加入数据库
     * 返回待备份的总数
     */
    private int loadImg(List<ImageFolder> imgFolders) {

        // The returned count is the whole queue size, new items plus older leftovers, and decides
        // whether handle runs at all.
        int total = 0;

        for (ImageFolder imgFolder : imgFolders) {
            int currentFolderNewImg = insertBackImgAndVideoToDao(imgFolder);
            total += currentFolderNewImg;
        }
        LogUtil.i(TAG, "add:" + total);

        List<Image> queuedImages = DaoFactory.getImgDao().query(null, null, null, null, null);
        LogUtil.i(TAG, "left:" + queuedImages.size());
        // Lets listeners show how many items are waiting for backup.
        EventBus.getDefault().post(new ImageBackCount(queuedImages.size()));
        return queuedImages.size();
    }

    /**
     * 插入视频图片到数据库
     */
    private int insertBackImgAndVideoToDao(ImageFolder imgFolder) {
        // The folder's sync time moves to now as soon as its items are queued, so the next scan
        // looks only at media added after this moment, whether or not these items are uploaded
        // yet.
        int currentImgCount = insertImgToDb(imgFolder);
        int currentVideoCount = insertVideoToDb(imgFolder);
        ImageFolder daoImgFolder = DaoFactory.getImageFolderDao().uniqueQuery(null,
                new WhereCondition[]{ImageFolderDao.Properties.Path.eq(imgFolder.getPath())});

        ImageFolder newImgFolder = new ImageFolder();
        newImgFolder.setPath(daoImgFolder.getPath());
        newImgFolder.setSelected(daoImgFolder.getSelected());
        newImgFolder.setName(daoImgFolder.getName());
        //THE ACTUAL TIME OF SYNC 内容变更时间 与手机当前时间对比 增量同步
        newImgFolder.setSyncFinishTime(System.currentTimeMillis() / 1000);

        DaoFactory.getImageFolderDao().insertOrReplace(newImgFolder);
        return currentImgCount + currentVideoCount;
    }

    /**
     * 插入视频到数据库
     */
    private int insertVideoToDb(ImageFolder imgFolder) {
        // The LIKE prefix also matches subfolders and siblings such as "/DCIM/Camera2/", so the
        // loop keeps only direct children. date_added is in seconds, the same unit as the stored
        // sync time, and the strict greater-than leaves out items added in the same second as the
        // last sync.
        CursorLoader cursorLoader = new CursorLoader(
                this,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                Image.PROJECTION,
                "_data like? and date_added>?",
                new String[]{
                        imgFolder.getPath() + "%",
                        String.valueOf(imgFolder.getSyncFinishTime())
                },
                //按添加时间 升序
                "date_added ASC");
        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        int currentFolderCount = 0;

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            // 文件路径
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            // 图片名称
            String fileName = cursor.getString(cursor.getColumnIndex("_display_name"));

            // 文件类型
            String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));

            // 添加时间 秒
            long date = cursor.getLong(cursor.getColumnIndex("date_added"));

            // 获取大小
            long size = cursor.getLong(cursor.getColumnIndex("_size"));

            // 文件所在文件路径
            String imageFolderPath = filePath.substring(0, filePath.lastIndexOf("/"));

            // 如果路径一致 认为在已选中的Folder内
            if (imageFolderPath.equalsIgnoreCase(imgFolder.getPath())) {
                // For "/sdcard/DCIM/Camera/a.mp4" the folder path is "/sdcard/DCIM/Camera" and the
                // name "Camera", the same key checkBackFolder uses.
                String imageFolderName = imageFolderPath.substring(imageFolderPath.lastIndexOf("/") + 1, imageFolderPath.length());
                Image img = new Image(id, filePath, fileName, date, size, 0L, imageFolderName,
                        TaskStatus.WAITING.name(), mimeType);
                // Each matching video is queued with WAITING status alongside images in the same
                // table.
                DaoFactory.getImgDao().insertOrReplace(img);
                currentFolderCount++;
            }

        }

        cursor.close();
        return currentFolderCount;
    }

    /**
     * 插入图片到数据库
     */
    private int insertImgToDb(ImageFolder imgFolder) {

        // Same query as the video scan but over the image collection, in ascending date_added
        // order so older items are inserted first.
        CursorLoader cursorLoader = new CursorLoader(
                this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Image.PROJECTION,
                "_data like? and date_added>?",
                new String[]{
                        imgFolder.getPath() + "%",
                        String.valueOf(imgFolder.getSyncFinishTime())
                },
                //按添加时间 升序
                "date_added ASC");
        Cursor cursor = cursorLoader.loadInBackground();

        int currentFolderCount = 0;

        while (cursor.moveToNext()) {

            String id = cursor.getString(cursor.getColumnIndex("_id"));

            // 文件路径
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));

            // 图片名称
            String fileName = cursor.getString(cursor.getColumnIndex("_display_name"));

            // 文件类型
            String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));

            // 添加时间 秒
            long date = cursor.getLong(cursor.getColumnIndex("date_added"));

            // 获取大小
            long size = cursor.getLong(cursor.getColumnIndex("_size"));

            // 文件所在文件路径
            String imageFolderPath = filePath.substring(0, filePath.lastIndexOf("/"));

            // 如果路径一致 认为在已选中的Folder内
            if (imageFolderPath.equalsIgnoreCase(imgFolder.getPath())) {

                // Same name derivation as in the video scan, so image and video keys agree.
                String imageFolderName = imageFolderPath.substring(imageFolderPath.lastIndexOf("/") + 1, imageFolderPath.length());

                Image img = new Image(id, filePath, fileName, date, size, 0L, imageFolderName,
                        TaskStatus.WAITING.name(), mimeType);

                DaoFactory.getImgDao().insertOrReplace(img);
                currentFolderCount++;
            }

        }

        cursor.close();
        return currentFolderCount;
    }

    /**
     * Returns the server folder for one local folder name, or null when any list or create request
     * fails. The root folder is looked up again for every local folder.
     */
    private FileFolderInfo getServerAlbumBackFolder(String imageFolderName) {

        FileFolderInfo albumBackRootFolder, albumBackFolder = null;

        try {

            // ---------检查目录
            albumBackRootFolder = checkAlbumBackRootFolder(MyApplication.cloudUserId, 0);

            // When the root is missing it is created first, and its new id becomes the parent for
            // the sub-folder lookup and creation.
            if (albumBackRootFolder == null) {

                // 服务器无该目录 创建根目录
                CreateFolderResponse rootFolder = createAlbumBackFolder(MyApplication.cloudUserId, 0, ALBUM_BACK_ROOT_FOLDER_NAME);

                CreateFolderResponse createSubFolder;

                albumBackFolder = checkAlbumBackSubFolder(MyApplication.cloudUserId, rootFolder.getId(), imageFolderName);

                if (albumBackFolder == null) {

                    // 创建子目录
                    createSubFolder = createAlbumBackFolder(MyApplication.cloudUserId, rootFolder.getId(), imageFolderName);

                    // 子目录对象
                    albumBackFolder = new FileFolderInfo().fromFolderInfo(createSubFolder);

                }

            } else {

                // 检查子目录是否存在
                albumBackFolder = checkAlbumBackSubFolder(MyApplication.cloudUserId, albumBackRootFolder.getId(), imageFolderName);

                if (albumBackFolder == null) {

                    // 创建子目录
                    CreateFolderResponse createSubFolder = createAlbumBackFolder(MyApplication.cloudUserId, albumBackRootFolder.getId(), imageFolderName);

                    // 子目录对象
                    albumBackFolder = new FileFolderInfo().fromFolderInfo(createSubFolder);
                }

            }

        } catch (IOException | ClientException e) {
            e.printStackTrace();
            // Errors are only printed; the null result marks this folder as unmapped for the run,
            // and its images are skipped until a later run succeeds.
            albumBackFolder = null;
        }

        return albumBackFolder;
    }

    /**
     * POSTs a new folder under parentFolderId, where 0 is the top level. Throws IOException with
     * the body unless the status is 201.
     */
    private CreateFolderResponse createAlbumBackFolder(long ownerId, long parentFolderId, String folderName
    ) throws IOException, ClientException {

        // The owner id fills the placeholder in the path.
        String url = BaseOperation.builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}", String.valueOf(ownerId));

        CreateFolderRequest req = new CreateFolderRequest();
        req.setContentCreatedAt(System.currentTimeMillis());
        req.setAutoMerge(false);
        req.setName(folderName);
        req.setParent(parentFolderId);
        String context = JsonUtils.toString(req);

        // create folder
        Response response = (Response) NetServer.getNetOperation().postString(url, null, context, null);

        // The body is read in both cases so the error text can be thrown as the exception message.
        int code = response.code();
        String responseString = response.body().string();
        CreateFolderResponse clsObj = null;

        if (code == 201)
            clsObj = JsonUtils.toObject(responseString, CreateFolderResponse.class);
        else throw new IOException(responseString);

        return clsObj;
    }

    /**
     * Looks inside folderId for a folder named imageFolderName and returns null when none is
     * listed.
     */
    private FileFolderInfo checkAlbumBackSubFolder(long ownerId, Long folderId, String imageFolderName) throws IOException, ClientException {

        FileFolderInfo clsObj = null;
        ArrayList<FolderInfo> folders = listFolder(ownerId, folderId);

        FolderInfo folder = new FolderInfo();
        folder.setName(imageFolderName);
        // The probe carries only a name, so the match depends on FolderInfo.equals; with several
        // matches indexOf returns the first.
        int index = folders.indexOf(folder);

        if (index >= 0) {
            clsObj = new FileFolderInfo().fromFolderInfo(folders.get(index));
        }

        return clsObj;
    }

    /**
     * Looks for ALBUM_BACK_ROOT_FOLDER_NAME at the top level, which callers pass as folder id 0.
     */
    private FileFolderInfo checkAlbumBackRootFolder(long ownerId, int folderId) throws IOException, ClientException {

        FileFolderInfo clsObj = null;
        ArrayList<FolderInfo> folders = listFolder(ownerId, folderId);

        FolderInfo folder = new FolderInfo();
        folder.setName(ALBUM_BACK_ROOT_FOLDER_NAME);
        int index = folders.indexOf(folder);

        if (index >= 0) {
            clsObj = new FileFolderInfo().fromFolderInfo(folders.get(index));
        }

        return clsObj;
    }

    /**
     * Reads a single page of at most 1000 items from offset 0, so a match beyond that is not seen.
     * Throws IOException when the status is not 200.
     */
    private ArrayList<FolderInfo> listFolder(long ownerId, long folderId) throws IOException, ClientException {

        // The same POST shape lists either the top level (id 0) or a sub-folder's items.
        String url = BaseOperation.builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}/items",
                String.valueOf(ownerId), String.valueOf(folderId));
        ListFolderRequest req = new ListFolderRequest();
        req.setLimit(1000);
        req.setOffset(0L);
        String context = JsonUtils.toString(req);
        Response response = (Response) NetServer.getNetOperation().postString(url, null, context, null);

        int code = response.code();
        String responseString = response.body().string();
        ListFolderResponse clsObj = null;
        ArrayList<FolderInfo> folders = null;
        if (code == 200) {
            clsObj = JsonUtils.toObject(responseString, ListFolderResponse.class);
            // Only the folders part of the response is returned, and it is cast to ArrayList, so
            // any other list type throws here.
            folders = (ArrayList<FolderInfo>) clsObj.getFolders();
        } else throw new IOException(responseString);

        return folders;
    }

}
