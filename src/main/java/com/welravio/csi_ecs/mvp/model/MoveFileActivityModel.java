/*
 * Lists folders and team spaces as move or copy targets and moves or copies one file or folder.
 * Each request method stores a single callback of its kind and sends a request; a later call
 * replaces the earlier callback. EventBus handlers on the main thread convert each response into
 * FileFolderInfo or TeamSpaceInfo and pass it on, skipping the step when no callback is stored.
 * Copy and move each share one callback between their file and folder responses.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IMoveFileActivityModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CopyFileResponse;
import com.welravio.netModules.SDK.response.CopyFolderResponse;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.SDK.response.ListUserTeamSpaceResponse;
import com.welravio.netModules.SDK.response.MoveFileResponse;
import com.welravio.netModules.SDK.response.MoveFolderResponse;
import com.welravio.netModules.SDK.response.TeamSpaceMemberShip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoveFileActivityModel implements IMoveFileActivityModel {
    /**
     * Completed by both the file and the folder copy response.
     */
    private ICallBack<FileFolderInfo> copyFileCallBack;
    /**
     * Completed by both the file and the folder move response.
     */
    private ICallBack<FileFolderInfo> moveFileCallBack;
    /**
     * Receives the converted entries together with the server's total count.
     */
    private ICallBack2<List<FileFolderInfo>, Long> listCallBack;
    private static final String TAG = "MoveFileActivityModel";
    private ICallBack2<List<TeamSpaceInfo>, Long> listTeamCallBack;

    @Override
    public void registerEventBus() {
        // EventBus throws when a subscriber registers twice, so repeated calls are turned into
        // no-ops.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void listFolder(long cloudUserId, long current_folder_id, int pageIndex, int pageCount, List<Order> orders,
                           List<Thumbnail> thumbnail, boolean isTeamSpace, ICallBack2<List<FileFolderInfo>, Long> listFolderCallBack) {
        listCallBack = listFolderCallBack;
        // The result arrives as a ListFolderResponse and is delivered by the handler at the end of
        // this class.
        OperationServers.getFileFolderOperation().lisFolder(cloudUserId, current_folder_id, pageIndex, pageCount, orders,
                thumbnail, isTeamSpace);
    }

    @Override
    public void listTeamSpace(long cloudUserId, long offset, int limit, Order order, ICallBack2<List<TeamSpaceInfo>, Long> teamListCallBack) {
        listTeamCallBack = teamListCallBack;
        OperationServers.getTeamOperation().listUserTeamSpace(cloudUserId, offset, limit, order);
    }

    @Override
    public void moveFile(FileFolderInfo file, long targetFolderId, long targetOwnerId, boolean autoRename, ICallBack<FileFolderInfo> moveFileCallBack) {
        this.moveFileCallBack = moveFileCallBack;
        // Type 1 is sent as a file move; every other type is sent as a folder move.
        if (file.getType() == 1) {
            OperationServers.getFileFolderOperation().moveFile(file.getOwnedBy(), file.getId(),
                    targetFolderId, targetOwnerId, autoRename);
        } else {
            OperationServers.getFileFolderOperation().moveFolder(file.getOwnedBy(), file.getId(),
                    targetFolderId, targetOwnerId, autoRename);
        }
    }

    @Override
    public void copyFile(FileFolderInfo file, long targetFolderId, long targetOwnerId, boolean autoRename, ICallBack<FileFolderInfo> copyFileCallBack) {
        this.copyFileCallBack = copyFileCallBack;
        // As in moveFile, type 1 is copied as a file and any other type as a folder.
        if (file.getType() == 1) {
            OperationServers.getFileFolderOperation().copyFile(file.getOwnedBy(), file.getId(), targetFolderId,
                    targetOwnerId, autoRename, null, null);
        } else {
            OperationServers.getFileFolderOperation().copyFolder(file.getOwnedBy(), file.getId(), targetFolderId,
                    targetOwnerId, autoRename, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CopyFolderResponse result) {
        if (copyFileCallBack != null) {
            // Folder results are converted with fromFolderInfo and file results with fromFileInfo,
            // but both reach the same copy callback.
            copyFileCallBack.success(new FileFolderInfo().fromFolderInfo(result));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CopyFileResponse result) {
        if (copyFileCallBack != null) {
            copyFileCallBack.success(new FileFolderInfo().fromFileInfo(result));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MoveFolderResponse result) {
        if (moveFileCallBack != null) {
            moveFileCallBack.success(new FileFolderInfo().fromFolderInfo(result));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MoveFileResponse result) {
        if (moveFileCallBack != null) {
            moveFileCallBack.success(new FileFolderInfo().fromFileInfo(result));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListUserTeamSpaceResponse result) {
        // Each membership is wrapped together with the current user's cloud ID from MyApplication;
        // the list is built even when no callback is stored.
        List<TeamSpaceInfo> data = new ArrayList<>();
        TeamSpaceInfo spaceInfo;
        TeamSpaceMemberShip teamSpaceMemberShip;
        List<TeamSpaceMemberShip> files = result.getMemberships();
        for (int i = 0; i < files.size(); i++) {
            teamSpaceMemberShip = files.get(i);
            spaceInfo = new TeamSpaceInfo(teamSpaceMemberShip, MyApplication.getCloudUserId());
            data.add(spaceInfo);
        }
        if (listTeamCallBack != null) {
            // The total count is passed along so the caller can decide whether to request another
            // page with a larger offset.
            listTeamCallBack.onSuccess(data, result.getTotalCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListFolderResponse result) {
        List<FileFolderInfo> datas = new ArrayList<>();
        FileFolderInfo fileFolder;
        FolderInfo folderInfo;
        // Only the folder entries of the response are converted here.
        List<FolderInfo> folders = result.getFolders();
        for (int i = 0; i < folders.size(); i++) {
            folderInfo = folders.get(i);
            fileFolder = new FileFolderInfo().fromFolderInfo(folderInfo);
            datas.add(fileFolder);
        }
        if (listCallBack != null) {
            // The total passed is the response's own count, not the size of the converted list.
            listCallBack.onSuccess(datas, result.getTotalCount());
        }

    }
}
