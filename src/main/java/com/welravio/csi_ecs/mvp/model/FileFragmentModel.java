/*
 * Talks to the file service for listing, creating, renaming and deleting nodes, reads the cached
 * folder listing from the local database, and keeps the chosen sort in shared preferences. Server
 * requests return nothing directly. Each one stores its callback and starts the request, and the
 * reply comes back as an EventBus event handled on the main thread by the onMessage overload for
 * its type. registerEventBus must run before any request, or the replies are not delivered to this
 * model.
 */
package com.welravio.csi_ecs.mvp.model;

import android.text.TextUtils;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IFileFragmentModel;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.FileFolderInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class FileFragmentModel implements IFileFragmentModel {
    private static final String TAG = "FileFragmentModel";

    /**
     * One callback is held per operation kind, so a second request of the same kind replaces the
     * first callback, and only the latest caller is answered when the event arrives.
     */
    private ICallBack<CreateFolderResponse> createFolderCallBack;
    private ICallBack2<List<FileFolderInfo>, Long> listCallBack;
    private ICallBack<DeleteFileResponse> deleteFileCallBack;
    private ICallBack<DeleteFolderResponse> deleteFolderCallBack;
    private ICallBack<FileFolderInfo> renameNodeCallBack;

    public FileFragmentModel() {
    }

    /**
     * 注册eventbus
     */
    @Override
    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus.register throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 解注册eventbus
     */
    @Override
    public void unregisterEventBus() {
        // Guarded the same way, so unregistering a model that is not registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取文件列表
     *
     * @param ownerId         拥有者
     * @param folderId        文件夹id
     * @param offset          起始位置
     * @param size            每页大小
     * @param orderList       排序
     * @param thumbList       预览
     * @param isWithExtraType 是否包含扩展属性
     */
    @Override
    public void listFolder(long ownerId, long folderId, int offset, int size, List<Order> orderList, List<Thumbnail> thumbList,
                           boolean isWithExtraType, ICallBack2<List<FileFolderInfo>, Long> listCallBack) {
        // The callback is stored before the network check, so a later ListFolderResponse still
        // reaches it. With an empty or null network status, onNetFailure fires at once and no
        // request is sent.
        this.listCallBack = listCallBack;
        if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
            listCallBack.onNetFailure();
        } else {
            OperationServers.getFileFolderOperation().lisFolder(ownerId, folderId, offset, size, orderList, thumbList, isWithExtraType);
        }
    }

    /**
     * @param ownerId        拥有者id
     * @param fileId         文件id
     */
    @Override
    public void deleteFile(long ownerId, long fileId, ICallBack<DeleteFileResponse> deleteFileCallBack) {
        // The reply arrives in onMessage(DeleteFileResponse), which clears this field after one
        // answer.
        this.deleteFileCallBack = deleteFileCallBack;
        OperationServers.getFileFolderOperation().deleteFile(ownerId, fileId);
    }

    @Override
    public void deleteFolder(Long ownerId, Long fileId, ICallBack<DeleteFolderResponse> iCallBack) {
        // Answered once by onMessage(DeleteFolderResponse), which then clears this field.
        deleteFolderCallBack = iCallBack;
        OperationServers.getFileFolderOperation().deleteFolder(ownerId, fileId);
    }


    /**
     * @param olderFile   文件夹或者文件
     * @param newFileName 新文件名
     * @param iCallBack   回调接口
     */
    @Override
    public void renameNode(FileFolderInfo olderFile, String newFileName, ICallBack<FileFolderInfo> iCallBack) {
        renameNodeCallBack = iCallBack;
        // Only the owner and id of the old entry are sent with the new name. The renamed entry
        // returns as a FileFolderInfo event.
        OperationServers.getFileFolderOperation().modifyNodeNameAndStatus(olderFile.getOwnedBy(), olderFile.getId(), newFileName, null);
    }

    /**
     * 新建文件夹
     */
    @Override
    public void createFolder(String createFolderName, long ownerId, long parentId, ICallBack<CreateFolderResponse> createFolderCallBack) {
        this.createFolderCallBack = createFolderCallBack;
        // The reply arrives in onMessage(CreateFolderResponse). That callback is never cleared, so
        // it also answers every later event of this type.
        OperationServers.getFileFolderOperation().createFolder(ownerId, createFolderName, parentId, false);
    }


    /**
     * 加载列表数据
     *
     * @param ownerId  拥有者id
     * @param folderId 文件夹id
     */
    @Override
    public List<FileFolderInfo> loadLocalData(long ownerId, long folderId) {
        IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
        // Reads rows whose Parent equals folderId and OwnedBy equals ownerId, joined with "and",
        // passing "ASC" with the Type and Name properties for ordering. It runs synchronously
        // against the local database.
        List<FileFolderInfo> datas = fileFolderDao.query("and",
                new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(folderId), FileFolderInfoDao.Properties.OwnedBy.eq(ownerId)},
                null, null, "ASC", FileFolderInfoDao.Properties.Type, FileFolderInfoDao.Properties.Name);

        return datas;
    }

    @Override
    public String getCurrentSortDirection() {
        // The sort field and direction live in shared preferences, so the chosen ordering survives
        // restarts.
        return SharedPreferencesUtil.getCurrentSortDirection();
    }

    @Override
    public void saveCurrentSort(String sortFiledName, String currentSortDirection) {
        SharedPreferencesUtil.saveCurrentSortInfo(sortFiledName, currentSortDirection);
    }

    /**
     * 收到新建文件夹响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CreateFolderResponse response) {
        if (createFolderCallBack != null) {
            createFolderCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FileFolderInfo response) {
        // Every FileFolderInfo posted on the bus lands here, not only rename replies, and the
        // callback is kept after use.
        if (renameNodeCallBack != null) {
            renameNodeCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFileResponse response) {
        ICallBack<DeleteFileResponse> callBack = deleteFileCallBack;
        // Answered once: later deletions made elsewhere don't reach this callback.
        deleteFileCallBack = null;
        if (callBack != null) {
            callBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFolderResponse response) {
        ICallBack<DeleteFolderResponse> callBack = deleteFolderCallBack;
        // Answered once: later deletions made elsewhere don't reach this callback.
        deleteFolderCallBack = null;
        if (callBack != null) {
            callBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListFolderResponse result) {
        // Builds one list with all folders first, then all files, each mapped into a
        // FileFolderInfo. For example, 2 folders and 3 files give 5 entries, with the folders at
        // indices 0 and 1.
        List<FileFolderInfo> datas = new ArrayList<>();
        List<FileInfo> files = result.getFiles();
        List<FolderInfo> folders = result.getFolders();
        for (FolderInfo folder : folders) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFolderInfo(folder);
            datas.add(fileFolder);
        }

        for (FileInfo file : files) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFileInfo(file);
            datas.add(fileFolder);
        }
        // A reply arriving before any listFolder call is converted and then dropped.
        if (listCallBack != null) {
            listCallBack.onSuccess(datas, result.getTotalCount());
        }
    }

}
