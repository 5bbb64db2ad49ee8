/*
 * Fetches a file's version list from the server and starts downloads of single versions.
 * loadVersionFile keeps the caller's callback in a field and sends the request. The server's reply
 * comes back as a ListFileVersionInfoResponse event on the main thread, and onMessage passes its
 * versions and total count to that stored callback. registerEventBus must run before a request is
 * made, or the reply is never delivered to this model.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.BaseTask;
import com.welravio.csi_ecs.bean.task.down.DownloadTask;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IShowVersionFileModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.FileVersionInfo;
import com.welravio.netModules.SDK.response.ListFileVersionInfoResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowVersionFileModel implements IShowVersionFileModel{

    private ICallBack2<List<FileVersionInfo>,Long> listVersionCallBack;

    @Override
    public void registerEventBus() {
        // This call is not guarded by isRegistered, so calling it twice without unregisterEventBus
        // in between makes EventBus reject the second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadVersionFile(FileFolderInfo file, long offset, long limit, ICallBack2<List<FileVersionInfo>,Long> listVersionCallBack) {
        // Only the latest callback is kept. A second call made before the first reply arrives
        // replaces it, and both replies then reach the newer callback.
        this.listVersionCallBack = listVersionCallBack;
        OperationServers.getFileFolderOperation().listFileVersionInfo(file.getOwnedBy(),file.getId(),offset,limit);
    }

    @Override
    public void downloadFile(FileVersionInfo versionFile,long currentIndex, BaseTask.TaskCallBack downloadCallBack) {
        DownloadTask downloadTask = new DownloadTask(versionFile.getOwnedBy(),versionFile.getId(),versionFile.getParent(),versionFile.getType(),
                versionFile.getName(),versionFile.getSize());
        // currentIndex is the byte position the download starts from.
        downloadTask.setCurrentIndexByte(currentIndex);
        downloadTask.setCallBack(downloadCallBack);
        downloadTask.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListFileVersionInfoResponse response){
        List<FileVersionInfo> versionFile = response.getVersions();
        long count = response.getTotalCount();
        if(listVersionCallBack != null)
            listVersionCallBack.onSuccess(versionFile,count);
    }
}
