/*
 * Lists every version of a file by fetching pages of 1000 from ShowVersionFileModel and handing
 * the merged list to the view once. It also opens or downloads a chosen version. loadVersionFile
 * stores the file and requests the first page, and the shared callback requests each further page.
 * So totalData, PAGE and versionFile hold the state of one listing until it ends, and only one
 * listing should run at a time.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.IShowVersionFileModel;
import com.welravio.csi_ecs.mvp.model.ShowVersionFileModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IShowVersionFilePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShowVersionFileView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.FileVersionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListVersionFilePresenter extends BasePresenter<IShowVersionFileView, IShowVersionFileModel> implements IShowVersionFilePresenter {

    private static final String TAG = "ShowVersionFile";

    private FileFolderInfo versionFile;

    /**
     * Number of pages received so far in the running listing; reset to 1 when the listing ends.
     */
    private int PAGE = 1;

    private final static int PAGE_COUNT = 1000;

    private List<FileVersionInfo> totalData = new ArrayList<>();

    private ICallBack2<List<FileVersionInfo>, Long> listVersionCallBack = new ICallBack2<List<FileVersionInfo>, Long>() {
        @Override
        public void onSuccess(List<FileVersionInfo> fileVersionInfos, Long totalCount) {
            totalData.addAll(fileVersionInfos);
            // Example with totalCount 2500: after page 1, 2500 > 1000 requests offset 1000 and
            // PAGE becomes 2. Then 2500 > 2000 requests offset 2000. Then 2500 > 3000 fails, so
            // all 2500 rows go to the view and the state resets.
            if (totalCount > PAGE * PAGE_COUNT) {
                modeAction.loadVersionFile(versionFile, PAGE * PAGE_COUNT, PAGE_COUNT, listVersionCallBack);
                PAGE++;
            } else {
                viewAction.loadData(totalData);
                PAGE = 1;
                totalData.clear();
            }
        }

        @Override
        public void onNetFailure() {
            // On network failure the pages gathered so far are still shown, and the state resets
            // for the next listing.
            viewAction.loadData(totalData);
            PAGE = 1;
            totalData.clear();
        }
    };

    public ListVersionFilePresenter(IShowVersionFileView viewAction) {
        super(viewAction);
        modeAction = new ShowVersionFileModel();
    }

    @Override
    public void loadVersionFile(FileFolderInfo file) {
        versionFile = file;
        modeAction.loadVersionFile(file, 0, PAGE_COUNT, listVersionCallBack);
    }

    @Override
    public void downLoadVersionFile(FileVersionInfo versionFile) {
        // A finished download of this version in DOWNLOAD_PATH is opened directly instead of being
        // fetched again.
        File file = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(versionFile.getOwnedBy(), versionFile.getId(), versionFile.getName()));
        if (file.exists()) {
            viewAction.toShowFileActivity(file);
        }else {
            File downloadTempFile = new File(Constants.DOWNLOAD_TEMP_PATH, DownloadOperation.buildTempDownLoadFileName(versionFile.getOwnedBy(), versionFile.getId()));

            // Resumes from the length of the partial temp file. For example, 4096 bytes already
            // stored means the download starts at offset 4096.
            long startIndex = downloadTempFile.exists() ? downloadTempFile.length() : 0;

            modeAction.downloadFile(versionFile, startIndex, new DownloadCallBack());

            viewAction.toTransportActivity();
        }
    }

}
