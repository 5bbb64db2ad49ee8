/*
 * Downloads a file and reports progress on screen. downloadFile builds a task callback, finds the
 * temp file this download would leave behind and asks the model to download from that file's
 * current length. Each callback hands its work to the activity's UI thread, so view calls happen
 * only there. Success opens the file screen and closes this one, failure shows a toast and closes,
 * and backPress asks the model to stop the running download.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.mvp.model.FileDownloadModel;
import com.welravio.csi_ecs.mvp.model.IModel.IFileDownloadModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IFileDownloadPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IFileDownloadView;

import java.io.File;

public class FileDownloadPresenter extends BasePresenter<IFileDownloadView, IFileDownloadModel> implements IFileDownloadPresenter {

    private static final String TAG = "FileDownloadPresenter";

    public FileDownloadPresenter(IFileDownloadView viewAction) {
        super(viewAction);
        this.modeAction = new FileDownloadModel();
    }

    @Override
    public void downloadFile(Activity activity, FileFolderInfo downLoadFile) {
        // The callback captures the activity and the file, so it must not outlive this screen's
        // activity.
        BaseTask.TaskCallBack<Task> callBack = new BaseTask.TaskCallBack<Task>() {

            @Override
            public void start(Task task) {
                // start and stop post empty runnables, so neither changes the view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void running(Task task, final long totalSize, final long currentSize) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Computed in double and truncated, e.g. 300 of 1200 bytes gives 0.25 *
                        // 100 = 25 percent.
                        viewAction.setProgressIndex((int) (((double)currentSize/(double)totalSize) * 100));
                    }
                });
            }

            @Override
            public void pause(final Task task) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A pause is only logged and leaves the screen open.
                        Log.e(TAG, task.toString() + "_pause");
                    }
                });
            }

            @Override
            public void stop(Task task) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void finished(final Task task) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // finished only shows a toast; opening the file and closing the screen
                        // happen in success.
                        viewAction.showToast(R.string.download_success);
                    }
                });
            }

            @Override
            public void failed(final Task task, final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The exception is logged before the toast, and then the screen closes.
                        LogUtil.e(TAG, task.toString() + "_failed " + e.toString());
                        viewAction.showToast(R.string.request_failed);
                        viewAction.finishActivity();
                    }
                });
            }

            @Override
            public void success(final Task downloadTask) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file screen is opened before this one finishes, so the user moves
                        // straight to the downloaded file.
                        viewAction.toShowFileActivity(downLoadFile);
                        viewAction.finishActivity();
                    }
                });
            }
        };
        // The temp name is built from the file's owner and id inside DOWNLOAD_TEMP_PATH, so a
        // later attempt for the same file looks for the same temp file.
        File downloadTempFile = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(downLoadFile.getOwnedBy(), downLoadFile.getId()));
        // The existing temp file's length is passed as the starting size, and 0 when there is no
        // temp file.
        modeAction.downloadFile(downLoadFile, callBack, downloadTempFile.exists() ? downloadTempFile.length() : 0L);
    }

    @Override
    public void backPress() {
        // Back navigation only tells the model to stop; the temp file is not touched here, so a
        // later attempt can start from its length.
        modeAction.stopDownload();
    }
}
