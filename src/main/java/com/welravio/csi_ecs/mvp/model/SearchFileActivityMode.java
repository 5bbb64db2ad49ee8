/*
 * Connects a file-search screen to the file and folder network operations. Each request method
 * stores the caller's callback in a field and starts an asynchronous operation. Later, the
 * matching EventBus handler passes the posted response to that stored callback on the main thread.
 * Search results and folder listings are both flattened into one FileFolderInfo list, folders
 * first, and sent with the server's total count. registerEventBus must run before any request, or
 * the responses never reach this object, and each field keeps only the latest callback of its
 * kind.
 */
package com.welravio.csi_ecs.mvp.model;

import android.text.TextUtils;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.ISearchFileActivityMode;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.SDK.response.SearchFileFolderByNameResponse;
import com.welravio.netModules.SDK.response.SearchFilesInfo;
import com.welravio.netModules.SDK.response.SearchFoldersInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFileActivityMode implements ISearchFileActivityMode {
    /**
     * This callback is held until the next SearchFileFolderByNameResponse arrives; a second search
     * sent before the first answer replaces it, so later answers go to the newer callback.
     */
    private ICallBack2<List<FileFolderInfo>, Long> searchFileCallBack;
    private ICallBack2<List<FileFolderInfo>, Long> listCallBack;
    private ICallBack<CreateFolderResponse> createFolderCallBack;
    private ICallBack<DeleteFileResponse> deleteFileCallBack;
    private ICallBack<DeleteFolderResponse> deleteFolderCallBack;

    @Override
    public void registerEventBus() {
        // There is no isRegistered guard here, and EventBus rejects a second registration of the
        // same object with an exception, so calls must alternate with unregisterEventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void searchFile(long ownerId, String keyWords, Long offset, Integer limit, List<Order> orders, List<Thumbnail> thumbnail, ICallBack2<List<FileFolderInfo>, Long> callBack) {
        this.searchFileCallBack = callBack;
        // An empty network status counts as offline: the callback gets onNetFailure at once and no
        // request is sent, so no response event follows.
        if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
            searchFileCallBack.onNetFailure();
        } else {
            // The result does not come back as a return value; it arrives later as a
            // SearchFileFolderByNameResponse event. Note that keyWords goes after limit here,
            // unlike in this method's own parameter order.
            OperationServers.getFileFolderOperation().searchFileFolderByName(ownerId, offset, limit, keyWords, false, orders, thumbnail, null);
        }
    }

    @Override
    public void listFolder(long ownerId, long folderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnail, boolean extraDataFlag, ICallBack2<List<FileFolderInfo>, Long> callBack) {
        this.listCallBack = callBack;
        // Unlike searchFile, no network check comes before this call; the listing comes back as a
        // ListFolderResponse event, handled below.
        OperationServers.getFileFolderOperation().lisFolder(ownerId, folderId, offset, limit, orders, thumbnail, extraDataFlag);
    }


    @Override
    public void createFolder(String createFolderName, long currentOwnerId, long currentFolderId, ICallBack<CreateFolderResponse> callBack) {
        this.createFolderCallBack = callBack;
        // The folder name goes second here although it is this method's first parameter; the
        // trailing false is fixed.
        OperationServers.getFileFolderOperation().createFolder(currentOwnerId, createFolderName, currentFolderId, false);
    }

    @Override
    public void deleteFile(Long ownerId, Long fileId, ICallBack<DeleteFileResponse> callBack) {
        this.deleteFileCallBack = callBack;
        OperationServers.getFileFolderOperation().deleteFile(ownerId, fileId);
    }

    @Override
    public void deleteFolder(Long ownerId, Long fileId, ICallBack<DeleteFolderResponse> callBack) {
        this.deleteFolderCallBack = callBack;
        OperationServers.getFileFolderOperation().deleteFolder(ownerId, fileId);
    }

    /**
     * Every DeleteFileResponse posted while this object is registered lands here, including ones
     * from other registered subscribers' requests, and it is forwarded unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFileResponse response) {
        if (deleteFileCallBack != null) {
            deleteFileCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFolderResponse response) {
        if (deleteFolderCallBack != null) {
            deleteFolderCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CreateFolderResponse response) {
        if (createFolderCallBack != null) {
            createFolderCallBack.success(response);
        }
    }

    /**
     * Any ListFolderResponse on the bus reaches this handler, including listings requested through
     * other registered models; both lists must be non-null, because the loops iterate them
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListFolderResponse result) {
        List<FileFolderInfo> data = new ArrayList<>();
        List<FileInfo> files = result.getFiles();
        List<FolderInfo> folders = result.getFolders();
        // Folders are added before files, so 2 folders and 3 files give 5 entries, with the
        // folders at positions 0 and 1.
        for (FolderInfo folder : folders) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFolderInfo(folder);
            data.add(fileFolder);
        }
        for (FileInfo file : files) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFileInfo(file);
            data.add(fileFolder);
        }
        // The conversion runs even when no callback is stored. The total count is passed through
        // from the server and is not computed from the list size.
        if (listCallBack != null) {
            listCallBack.onSuccess(data, result.getTotalCount());
        }
    }

    /**
     * Works like the listing handler but with the search result types: folders first, then files,
     * with the server's total count alongside.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SearchFileFolderByNameResponse e) {
        List<FileFolderInfo> data = new ArrayList<>();
        List<SearchFilesInfo> files = e.getFiles();
        List<SearchFoldersInfo> folders = e.getFolders();
        for (SearchFoldersInfo folder : folders) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFolderInfo(folder);
            data.add(fileFolder);
        }
        for (SearchFilesInfo file : files) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFileInfo(file);
            data.add(fileFolder);
        }
        if (searchFileCallBack != null) {
            searchFileCallBack.onSuccess(data, e.getTotalCount());
        }
    }
}
