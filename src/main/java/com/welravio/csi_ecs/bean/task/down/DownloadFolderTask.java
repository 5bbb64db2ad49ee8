/*
 * Downloads a whole remote folder by first listing its tree on a background thread, then starting
 * one DownloadTask per file found. Each listed file, at any depth, is stored as a FolderUnderTask
 * row whose parentId is this task's fileId, so the whole tree hangs off one folder id. The child
 * downloads report back through the TaskCallBack methods below, which write each child's state to
 * that table and then query the rows under this folder to derive one folder-level status and
 * progress for the outer callBack. The scan must end with scanFailed still false before any child
 * is started, and the constructor first clears stale rows for the same folder id.
 */
package com.welravio.csi_ecs.bean.task.down;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.FolderUnderTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskNetServer;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.greendao.gen.FolderUnderTaskDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.V1Operation.BaseOperation;
import com.welravio.netModules.SDK.request.ListFolderRequest;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Acts as the callback of every child DownloadTask it starts, so child events arrive in start,
 * running, stop, failed and success below.
 */
public class DownloadFolderTask extends DownloadTask implements BaseTask.TaskCallBack<Task> {
    private static final String TAG = "DownloadFolderTask";
    private List<FileFolderInfo> downLoadFiles = new ArrayList<>();
    /**
     * Outer listener for the folder as a whole; it may be null, so every notification is guarded.
     */
    private BaseTask.TaskCallBack<Task> callBack;
    /**
     * Set by traversal on a non-200 reply or by handleListResult when a subfolder listing throws;
     * scan resets it and checks it before starting children.
     */
    private boolean scanFailed;

    public DownloadFolderTask(long ownerId, long fileId, long parentId, byte type, String fileName, long fileLength) {
        this.ownerId = ownerId;
        this.fileId = fileId;
        this.parentId = parentId;
        this.type = type;
        this.fileLength = fileLength;
        this.fileName = fileName;
        this.upOrDown = "download_task";
        // The children get this same tag through setNetTag(getNetTag()), so every request made for
        // the folder carries one tag.
        this.netTag = "tag_" + ownerId + "_" + fileId;
        // Runs before any scan, so rows left under this folder id by an earlier run are not mixed
        // with the rows the new scan inserts.
        deleteOldFolderTask();
    }

    private void deleteOldFolderTask() {
        // A single condition with a null join word: every row whose parentId is this folder's
        // fileId.
        List<FolderUnderTask> folderTask = DaoFactory.getFolderTaskDao().query(null,
                new WhereCondition[]{FolderUnderTaskDao.Properties.ParentId.eq(fileId)}, null, null, null);
        for (FolderUnderTask ft : folderTask) {
            DaoFactory.getFolderTaskDao().delete(ft);
        }

    }

    @Override
    public void setCallBack(BaseTask.TaskCallBack<Task> callBack) {
        this.callBack = callBack;
    }

    /**
     * Lists one folder page by page (limit 1000 per request) and recurses into subfolders
     * through handleListResult. A non-200 reply is reported to callBack as failed but not thrown;
     * it marks the scan failed, so scan() does not go on to createDownLoadTask.
     */
    private void traversal(long ownerId, long folderId) throws IOException, ClientException {

        String url = BaseOperation.builderUrl(MyApplication.getUfmAddress() + "/api/v2/folders/{ownerId}/{folderId}/items", String.valueOf(ownerId), String.valueOf(folderId));

        ListFolderRequest req = new ListFolderRequest();
        req.setLimit(1000);
        req.setWithExtraType(false);

        // Pages by offset: for 2500 items the requests use offsets 0, 1000 and 2000, and the last
        // returns 500, which ends the loop; exactly 1000 items costs one extra request that
        // returns 0.
        long offset = 0;
        int count;
        do {
            req.setOffset(offset);
            String context = JsonUtils.toString(req);

            Response response = (Response) TaskNetServer.getNetOperation().post(url, null, context, netTag);
            int code = response.code();
            String responseString = response.body().string();
            if (HttpURLConnection.HTTP_OK == code) {
                ListFolderResponse clsObj = JsonUtils.toObject(responseString, ListFolderResponse.class);
                // Runs before the count is taken, so each subfolder of this page is listed
                // completely, recursively, before the next page of this folder is requested.
                handleListResult(clsObj);
                // Files and folders both fill the page limit, so both count toward the next
                // offset.
                count = clsObj.getFiles().size() + clsObj.getFolders().size();
                offset += count;
            } else {
                scanFailed = true;
                failed();
                LogUtil.e(TAG, "folder traversal failed:" + responseString);
                if (callBack != null) {
                    callBack.failed(DownloadFolderTask.this, new ClientException(901,
                            "folder traversal failed:" + responseString));
                }
                // Zero ends the do-while after a failed page instead of retrying it.
                count = 0;
            }
        } while (count == 1000);
    }

    private void handleListResult(ListFolderResponse clsObj) {
        List<FileInfo> files = clsObj.getFiles();
        final List<FolderInfo> folders = clsObj.getFolders();
        // traversal file get file total size
        for (FileInfo file : files) {
            // The folder size grows on top of the value given to the constructor, and running
            // later reports progress against this total.
            this.fileLength += file.getSize();
            LogUtil.i(TAG, "遍历File:" + file.getName() + " " + file.getSize());
            downLoadFiles.add(new FileFolderInfo().fromFileInfo(file));
            // Nested files also get this.fileId as parent, not the id of the subfolder they sit
            // in; the DownloadTask is only built so that fromTask can turn it into a row.
            DownloadTask underFolderTask = new DownloadTask(file.getOwnedBy(), file.getId(), this.fileId, file.getType(), file.getName(), file.getSize());
            // insertOrReplace means a file listed twice leaves one row, not two.
            DaoFactory.getFolderTaskDao().insertOrReplace(new FolderUnderTask().fromTask(underFolderTask));
        }
        if (folders.isEmpty()) {
            return;
        }
        for (FolderInfo folder : folders) {
            // Recursion into the subfolder; a failure there is reported and marks the scan failed,
            // but the loop goes on with the remaining subfolders, so callBack.failed can be called
            // more than once.
            try {
                traversal(folder.getOwnedBy(), folder.getId());
            } catch (IOException | ClientException e) {
                scanFailed = true;
                failed();
                LogUtil.e(TAG, "folder traversal failed:" + e.toString());
                if (callBack != null) {
                    callBack.failed(DownloadFolderTask.this, e);
                }
            }
        }
    }

    private void createDownLoadTask(long ownerId, long folderId) {
        // Picks the rows saved by the scan for this folder and owner; each one becomes a running
        // child download.
        List<FolderUnderTask> folderTask = DaoFactory.getFolderTaskDao().query("and",
                new WhereCondition[]{FolderUnderTaskDao.Properties.ParentId.eq(folderId),
                        FolderUnderTaskDao.Properties.OwnerId.eq(ownerId)}, null, null, null);
        // An empty folder has nothing to download, so it reports success at once with progress set
        // to 100.
        if (folderTask.size() == 0) {
            currentIndex = 100L;
            DownloadFolderTask.this.success();
            if (callBack != null) {
                callBack.success(DownloadFolderTask.this);
            }
        } else {
            for (FolderUnderTask folderUnderTask : folderTask) {
                DownloadTask downloadTask = new DownloadTask(folderUnderTask.getOwnerId(), folderUnderTask.getFileId(), folderUnderTask.getParentId(),
                        folderUnderTask.getType(), folderUnderTask.getFileName(), folderUnderTask.getFileLength());
                // Resume point: bytes already in the child's temp file become its starting byte
                // offset, and 0 when no temp file exists.
                File downloadTempFile = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(folderUnderTask.getOwnerId(), folderUnderTask.getFileId()));
                // Routes the child's events back into this object instead of to the outer
                // listener.
                downloadTask.setCallBack(this);
                downloadTask.setFolderTask(true);
                downloadTask.setCurrentIndexByte(downloadTempFile.exists() ? downloadTempFile.length() : 0);
                downloadTask.setNetTag(getNetTag());
                downloadTask.start();
            }
        }

    }

    @Override
    public void start() {
        // The scan makes blocking HTTP calls, so it runs on its own thread after the start
        // notification.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.start(DownloadFolderTask.this);
                }
                scan();
            }
        }).start();
    }

    private void scan() {
        try {
            //scan all children
            scanFailed = false;
            traversal(this.ownerId, this.fileId);
            // The failure has already been reported by traversal or handleListResult, so this only
            // stops children from being started.
            if (scanFailed) {
                return;
            }
            //create under download folder task
            createDownLoadTask(ownerId, fileId);
        } catch (IOException | ClientException e) {
            LogUtil.e(TAG, "download folder scan failed :" + e.toString());
            failed();
            if (callBack != null) {
                callBack.failed(DownloadFolderTask.this, e);
            }
        }
    }

    /**
     * Removes the row built from the given task and posts that task on the default EventBus.
     */
    protected void deleteDao(Task t) {
        DaoFactory.getFolderTaskDao().delete(new FolderUnderTask().fromTask(t));
        EventBus.getDefault().post(t);
    }

    /**
     * Each state override also records the matching TaskStatus name in stringStatus, keeping the
     * string form in step with status.
     */
    @Override
    public void failed() {
        super.failed();
        setStringStatus(TaskStatus.FAILED.name());
    }

    @Override
    public void finished() {
        super.finished();
        setStringStatus(TaskStatus.FINISHED.name());
    }

    @Override
    public void stop() {
        super.stop();
        setStringStatus(TaskStatus.STOP.name());
    }

    @Override
    public void success() {
        super.success();
        setStringStatus(TaskStatus.SUCCESS.name());
    }

    @Override
    public void running() {
        super.running();
        setStringStatus(TaskStatus.RUNNING.name());
    }

    @Override
    public void start(Task task) {
        // The child's row is saved before the outer listener hears about it, and the outer start
        // fires once for each child as well as once from start().
        DaoFactory.getFolderTaskDao().insertOrReplace(new FolderUnderTask().fromTask(task));
        if (callBack != null) {
            callBack.start(this);
        }
    }

    @Override
    public void running(Task task, long totalSize, long currentSize) {
        // Progress is summed from the stored rows and not from memory: with children stored at 300
        // and 500 bytes, the outer listener gets 800 out of fileLength.
        task.setCurrentIndexByte(currentSize);
        DaoFactory.getFolderTaskDao().insertOrReplace(new FolderUnderTask().fromTask(task));
        List<FolderUnderTask> folderTask = DaoFactory.getFolderTaskDao().query(null,
                new WhereCondition[]{FolderUnderTaskDao.Properties.ParentId.eq(this.fileId)}, null, null, null);
        long currentTotalSize = 0;
        for (FolderUnderTask ft : folderTask) {
            currentTotalSize += ft.getCurrentIndexByte();
        }
        if (callBack != null) {
            // The folder is moved to running only when a listener exists.
            this.running();
            callBack.running(this, this.fileLength, currentTotalSize);
        }
    }

    @Override
    public void pause(Task task) {

    }

    @Override
    public void stop(Task task) {
        // A deleted child loses its row, and the folder counts as stopped once no row under it has
        // a status other than SUCCESS.
        if (task.isDeleteDao()) {
            DaoFactory.getFolderTaskDao().delete(new FolderUnderTask().fromTask(task));
            this.setDeleteDao(true);
            // task.getParentId() equals this.fileId for rows built by the scan, so this checks the
            // rows of this folder.
            if (folderUnderTaskIsEmpty(task.getOwnerId(), task.getParentId())) {
                if (callBack != null) {
                    this.stop();
                    callBack.stop(DownloadFolderTask.this);
                }
            }
        } else {
            // A child stopped but kept is saved with its current state, and the folder stops only
            // when every row under it is STOP or SUCCESS.
            DaoFactory.getFolderTaskDao().insertOrReplace(new FolderUnderTask().fromTask(task));
            this.setDeleteDao(false);
            if (folderUnderTaskIsAllStop(task.getOwnerId(), task.getParentId())) {
                if (callBack != null) {
                    this.stop();
                    callBack.stop(DownloadFolderTask.this);
                }
            }
        }
    }

    @Override
    public void finished(Task task) {

    }

    @Override
    public void failed(Task task, Exception e) {
        // One failed child marks the whole folder failed, and this is reported again for each
        // child that fails.
        DaoFactory.getFolderTaskDao().insertOrReplace(new FolderUnderTask().fromTask(task));
        if (callBack != null) {
            this.failed();
            callBack.failed(DownloadFolderTask.this, e);
        }
    }

    @Override
    public void success(Task task) {
        // update rather than insertOrReplace, so it relies on the child's row already existing
        // from the scan or from start.
        updateFolderUnderTask(new FolderUnderTask().fromTask(task));
        // Only the last child to succeed trips this: with three children, the first two leave a
        // non-SUCCESS row behind, and the third empties the query.
        if (folderUnderTaskIsAllSuccess(task.getOwnerId(), task.getParentId())) {
            if (callBack != null) {
                this.success();
                currentIndex = 100L;
                callBack.success(DownloadFolderTask.this);
            }
        }
    }

    private boolean folderUnderTaskIsEmpty(Long ownerId, Long parentId) {
        // True when every row for this owner and parent is SUCCESS, including when no rows are
        // left.
        List<FolderUnderTask> folderUnderTask = DaoFactory.getFolderTaskDao().query("and", new WhereCondition[]{FolderUnderTaskDao.Properties.OwnerId.eq(ownerId),
                FolderUnderTaskDao.Properties.ParentId.eq(parentId), FolderUnderTaskDao.Properties.StringStatus.notEq(TaskStatus.SUCCESS.name())}, null, null, null);
        return folderUnderTask.isEmpty();
    }

    private boolean folderUnderTaskIsAllStop(Long ownerId, Long parentId) {
        // Both notEq conditions are joined with and, so only rows in neither STOP nor SUCCESS
        // count; true when every row is one of those two.
        List<FolderUnderTask> folderUnderTask = DaoFactory.getFolderTaskDao().query("and", new WhereCondition[]{FolderUnderTaskDao.Properties.OwnerId.eq(ownerId),
                FolderUnderTaskDao.Properties.ParentId.eq(parentId), FolderUnderTaskDao.Properties.StringStatus.notEq(TaskStatus.STOP.name()),
                FolderUnderTaskDao.Properties.StringStatus.notEq(TaskStatus.SUCCESS.name())}, null, null, null);
        return folderUnderTask.isEmpty();
    }

    private boolean folderUnderTaskIsAllSuccess(Long ownerId, Long parentId) {
        List<FolderUnderTask> folderUnderTask = DaoFactory.getFolderTaskDao().query("and", new WhereCondition[]{FolderUnderTaskDao.Properties.OwnerId.eq(ownerId),
                FolderUnderTaskDao.Properties.ParentId.eq(parentId), FolderUnderTaskDao.Properties.StringStatus.notEq(TaskStatus.SUCCESS.name())}, null, null, null);
        return folderUnderTask.isEmpty();
    }

    private void updateFolderUnderTask(FolderUnderTask task) {
        DaoFactory.getFolderTaskDao().update(task);
    }
}
