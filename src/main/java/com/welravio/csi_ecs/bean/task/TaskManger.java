/*
 * Schedules transfer tasks, and resumes or stops them from the task database. Stored tasks go
 * through start, which keeps one copy of each in a shared in-memory set matched by Task.equals
 * (_Id, ownerId, fileId, parentId) and runs them on a three-thread pool. Tasks that are not stored
 * skip the set and run one at a time on a single-thread executor. startAllTask rebuilds tasks from
 * stopped or failed rows, and the stop methods mark tasks stopped, cancel their requests and drop
 * them from the set.
 */
package com.welravio.csi_ecs.bean.task;

import android.support.v4.util.ArraySet;

import com.welravio.csi_ecs.bean.task.down.DownloadFolderTask;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.bean.task.down.DownloadTask;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskOkHttpClientManger;
import com.welravio.csi_ecs.bean.task.upload.UploadTask;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.greendao.gen.TaskDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.WhereCondition;

public class TaskManger {

    private final static String TAG = "TaskManger";

    private final static int POOL_SIZE = 3;

    private static volatile TaskManger instance;


    /**
     * Core and maximum size are both 3, so the one-minute keep-alive never removes threads. The
     * queue holds at most 1000 waiting tasks; beyond that, execute throws
     * RejectedExecutionException.
     */
    private final static ThreadPoolExecutor executors = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(1000));

    /**
     * Holds the tasks queued or running on the pool. The wrapper locks single calls only, so any
     * loop over the set must hold the set's own lock.
     */
    private static Set<Task> allTaskQue = Collections.synchronizedSet(new ArraySet<Task>(1000));

    protected void start(Task task) {
        // The contains check skips known tasks cheaply. The result of add still guards against
        // another thread adding the same task between the two calls.
        if (!allTaskQue.contains(task)) {
            if (allTaskQue.add(task)) {
                try {
                    executors.execute(task);
                } catch (RejectedExecutionException e) {
                    // Takes the task back out when the pool is full, so a later start can submit
                    // it again.
                    allTaskQue.remove(task);
                    throw e;
                }
            }
        }
    }

    private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Tasks run here strictly one after another, with no duplicate check and no queue limit.
     */
    public static void singleExecutor(Task task) {
        singleExecutor.execute(task);
    }

    private TaskManger() {
    }

    public static TaskManger getInstance() {
        if (instance == null) {
            synchronized (TaskManger.class) {
                if (instance == null) {
                    instance = new TaskManger();
                }
            }
        }
        return instance;
    }
    /**
     * Returns the live shared set, not a copy.
     */
    public Set<Task> getTaskQue() {
        return allTaskQue;
    }
    private void startUpLoadTask(Task task, UploadCallBack callBack) {
        // The upload type is fixed to 1. The stored _Id and chunk index are copied over so the
        // rebuilt task keeps the row key and chunk position.
        UploadTask uploadTask = new UploadTask(task.getOwnerId(), task.getParentId(), (byte) 1, task.getLocalFilePath(), task.getFileName(), task.getFileLength());
        uploadTask.set_Id(task.get_Id());
        uploadTask.setFileId(task.getFileId());
        uploadTask.setOwnerId(task.getOwnerId());
        uploadTask.setCurrentIndex(task.getCurrentIndex());
        uploadTask.setPreUploadUrl(task.getPreUploadUrl());
        uploadTask.setCallBack(callBack);
        uploadTask.start();
    }
    private void startDownLoadTask(Task task, DownloadCallBack callBack) {
        // 类型 0 为文件夹
        if (task.getType() == 0) {
            DownloadFolderTask downloadFolderTask = new DownloadFolderTask(task.getOwnerId(), task.getFileId(), task.getParentId(), task.getType(), task.getFileName(), 0L);
            downloadFolderTask.set_Id(task.get_Id());
            downloadFolderTask.setCallBack(callBack);
            downloadFolderTask.setCurrentIndex(task.getCurrentIndex());
            downloadFolderTask.start();
        } else {
            DownloadTask downloadTask = new DownloadTask(task.getOwnerId(), task.getFileId(), task.getParentId(), task.getType(), task.getFileName(), task.getFileLength());
            // The byte offset comes from the partial temp file on disk, not from the stored count.
            // A 4096-byte temp file resumes at byte 4096; a missing file resumes at 0.
            File tempQFile = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(task.getOwnerId(), task.getFileId()));
            downloadTask.set_Id(task.get_Id());
            downloadTask.setCallBack(callBack);
            downloadTask.setCurrentIndexByte(tempQFile.exists() ? tempQFile.length() : 0);
            downloadTask.setCurrentIndex(task.getCurrentIndex());
            downloadTask.start();
        }
    }
    public void startAllTask() {
        // Selects rows whose status is STOP or FAILED. Each one is restarted with a new callback.
        List<Task> taskList = DaoFactory.getTaskDao().query("or",
                new WhereCondition[]{TaskDao.Properties.StringStatus.eq(TaskStatus.STOP.name()),
                        TaskDao.Properties.StringStatus.eq(TaskStatus.FAILED.name())
                }, null, null, null);
        for (Task data : taskList) {
            if (data.getUpOrDown().equals("download_task")) {
                startDownLoadTask(data, new DownloadCallBack());
            } else {
                startUpLoadTask(data, new UploadCallBack());
            }
        }
    }
    public void stopAllTask() {
        List<Task> taskList = DaoFactory.getTaskDao().query(null, null, null, null, null);
        for (Task data : taskList) {
            stopTask(data, false);
        }
    }
    public void stopAndDeleteAllTask() {
        // Stops each task with deleteDao set, then removes its row from the task table.
        List<Task> taskList = DaoFactory.getTaskDao().query(null, null, null, null, null);
        for (Task data : taskList) {
            stopTask(data, true);
            DaoFactory.getTaskDao().delete(data);
        }
    }
    public void stopTask(Task task, boolean isDeleteDao) {
        // For a folder (type 0), the loop targets queued subtasks whose parentId equals the
        // folder's fileId. longValue compares the numbers, because == on Long objects compares
        // references.
        if (task.getType() == 0) {
            // 停止该文件夹下的所有子任务
            synchronized (allTaskQue) {
                for (Task eachTask : allTaskQue) {
                    if (eachTask.isFolderTask && eachTask.getParentId().longValue() == task.getFileId().longValue()) {
                        eachTask.stop();
                        eachTask.setStringStatus(TaskStatus.STOP.name());
                        eachTask.setDeleteDao(isDeleteDao);
                    }
                }
            }
            // Matched subtasks are marked but stay in the set. cancel is called with the folder's
            // own netTag.
            TaskOkHttpClientManger.getInstance().cancel(task.getNetTag());
        } else {
            task.stop();
            task.setStringStatus(TaskStatus.STOP.name());
            task.setDeleteDao(isDeleteDao);
            TaskOkHttpClientManger.getInstance().cancel(task.getNetTag());
            // Removal matches by Task.equals, so any instance with the same four ids is dropped.
            allTaskQue.remove(task);
        }
    }
    public void delete(Task task) {
        // Changes only the in-memory set and leaves the database untouched.
        allTaskQue.remove(task);
    }
}
