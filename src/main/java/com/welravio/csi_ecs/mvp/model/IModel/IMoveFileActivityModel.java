package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;

import java.util.List;

/**
 * copyFile and moveFile take identical arguments and both report a FileFolderInfo. listTeamSpace
 * pages with a long offset but an int limit, whereas listFolder uses int for both. Paged
 * results arrive together with a Long through ICallBack2.
 */
public interface IMoveFileActivityModel extends IModel {
    /**
     * 复制文件
     *
     * @param fileFolderInfo
     * @param targetFolderId
     * @param targetOwnerId
     * @param autoRename
     * @param callBack
     */
    void copyFile(FileFolderInfo fileFolderInfo, long targetFolderId, long targetOwnerId, boolean autoRename, ICallBack<FileFolderInfo> callBack);

    /**
     * 移动文件
     *
     * @param fileFolderInfo
     * @param targetFolderId
     * @param targetOwnerId
     * @param autoRename
     * @param callBack
     */
    void moveFile(FileFolderInfo fileFolderInfo, long targetFolderId, long targetOwnerId, boolean autoRename, ICallBack<FileFolderInfo> callBack);

    /**
     * 从服务器列出当前文件夹下的所有文件
     *
     * @param ownerId
     * @param folderId
     * @param offset
     * @param limit
     * @param orders
     * @param thumbnails
     * @param needPath
     */
    void listFolder(long ownerId, long folderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnails, boolean needPath, ICallBack2<List<FileFolderInfo>, Long> iCallBack);

    /**
     * 获取团队空间列表
     *
     * @param userID
     * @param offset
     * @param limit
     * @param order
     * @param callBack
     */
    void listTeamSpace(long userID, long offset, int limit, Order order, ICallBack2<List<TeamSpaceInfo>, Long> callBack);
}
