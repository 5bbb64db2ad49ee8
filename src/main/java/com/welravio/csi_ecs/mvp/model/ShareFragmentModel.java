/*
 * Backs a share-list screen: it lists received shares, sent shares and folder contents, removes
 * share relations, and keeps sort preferences and the local ShareFile records. Each network
 * request stores its callback in a field, and the matching EventBus handler passes the posted
 * response to it on the main thread. Register and unregister both check isRegistered first, so
 * repeated calls do nothing instead of making EventBus fail. The received-share and folder
 * listings check the network first and report onNetFailure without sending when the status is
 * empty.
 */
package com.welravio.csi_ecs.mvp.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IShareFragmentModel;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.SDK.response.ListMyReceivedShareResponse;
import com.welravio.netModules.SDK.response.ListMySendShareResponse;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareFragmentModel implements IShareFragmentModel {
    private static final String TAG = "ShareFragmentModel";
    /**
     * Any ListFolderResponse on the bus is delivered through this callback, and only the latest
     * listShareFolder caller is told.
     */
    private ICallBack2<List<FileFolderInfo>, Long> listCallBack;
    private ICallBack2<List<ShareFile>, Long> sendShareListCallBack;
    private ICallBack2<List<ShareFile>, Long> receiveShareListCallBack;
    private ICallBack<DeleteShareShip> deleteShareCallBack;
    private int deleteSize;

    @Override
    public void registerEventBus() {
        // EventBus throws if the same object registers twice, so this check lets the screen call
        // registerEventBus on every start.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        // Skipping an object that is not registered makes repeated or early calls harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void listReceiveShare(int offset, int limit, @Nullable String keyword, @Nullable List<Order> orders, @Nullable List<Thumbnail> thumbnail, ICallBack2<List<ShareFile>, Long> callBack) {
        receiveShareListCallBack = callBack;
        // On an empty network status the callback gets onNetFailure at once and no request is
        // sent, so no ListMyReceivedShareResponse follows.
        if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
            callBack.onNetFailure();
        } else {
            OperationServers.getShareOperation().listMyReceivedShared(offset, limit, keyword, orders, thumbnail);
        }
    }

    @Override
    public void listSendShare(int offset, int limit, @Nullable String keyword, @Nullable List<Order> orders, @Nullable List<Thumbnail> thumbnail, ICallBack2<List<ShareFile>, Long> callBack) {
        sendShareListCallBack = callBack;
        // The sent-share listing goes out without the network check that the received-share
        // listing makes; its answer arrives as a ListMySendShareResponse.
        OperationServers.getShareOperation().listMySendShared(offset, limit, keyword, orders, thumbnail);
    }

    @Override
    public void listShareFolder(long currentOwnerId, long currentFolderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnail, boolean withSharedType, ICallBack2<List<FileFolderInfo>, Long> callBack) {
        this.listCallBack = callBack;
        if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
            // Same offline rule as listReceiveShare. withSharedType goes into the final lisFolder
            // argument, where SearchFileActivityMode passes its extraDataFlag.
            callBack.onNetFailure();
        } else {
            OperationServers.getFileFolderOperation().lisFolder(currentOwnerId, currentFolderId, offset, limit, orders, thumbnail, withSharedType);
        }
    }

    @Override
    public void deleteSelectedItem(long ownerId, long nodeId, Long sharedUserId, String sharedRole, ICallBack<DeleteShareShip> deleteCallBack) {
        this.deleteShareCallBack = deleteCallBack;
        // Completion arrives as a DeleteShareShip event, which ShareWithSbModel also receives if
        // it is registered at the same time.
        OperationServers.getShareOperation().deleteShareShip(ownerId, nodeId, sharedUserId, sharedRole);
    }

    @Override
    public void copyMoveSelectedItem(long ownerId, long nodeId, long sharedUserId, String sharedUserType, ICallBack<DeleteShareShip> callBack) {

    }

    @Override
    public String getCurrentSortDirection() {
        // The sort direction is read through SharedPreferencesUtil instead of being held in this
        // model.
        return SharedPreferencesUtil.getCurrentSortDirection();
    }

    @Override
    public void saveCurrentSort(String shareFileName, String currentSortDirection) {
        SharedPreferencesUtil.saveCurrentSortInfo(shareFileName, currentSortDirection);
    }

    @Override
    public void updateDao(ShareFile shareFile) {
        // Writes the edited ShareFile back through the local DAO; nothing is sent to the server.
        DaoFactory.getShareFileDao().update(shareFile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteShareShip result) {
        if (deleteShareCallBack != null) {
            deleteShareCallBack.success(result);
        }
    }


    /**
     * Same flattening as the search screen: folders, then files, then the server's total count;
     * both lists must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListFolderResponse result) {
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
        if (listCallBack != null) {
            listCallBack.onSuccess(datas, result.getTotalCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListMyReceivedShareResponse result) {
        // The contents are passed on without conversion, together with the server's total count.
        List<ShareFile> receivedShareFileList = result.getContents();
        if (receiveShareListCallBack != null) {
            receiveShareListCallBack.onSuccess(receivedShareFileList, result.getTotalCount());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListMySendShareResponse result) {
        // Like the received-share handler, the contents go through without conversion, together
        // with the total count.
        List<ShareFile> sendShareFileList = result.getContents();
        if (sendShareListCallBack != null) {
            sendShareListCallBack.onSuccess(sendShareFileList, result.getTotalCount());
        }
    }


}
