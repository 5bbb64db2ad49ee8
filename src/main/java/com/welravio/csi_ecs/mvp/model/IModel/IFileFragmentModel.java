package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;

import java.util.List;

/**
 * Every server call carries an ownerId. loadLocalData reads the local database and returns
 * directly, while server calls answer through callbacks. deleteFolder takes boxed Long ids, unlike
 * deleteFile's primitives, so null can reach it. listFolder reports one page of items together
 * with a Long through ICallBack2.
 */
public interface IFileFragmentModel extends IModel {
    /**
     * 获取当前排序方式
     *
     * @return
     */
    String getCurrentSortDirection();

    /**
     * 创建文件夹
     *  @param folderName
     * @param ownerId
     * @param parentId
     * @param callBack    回调
     */
    void createFolder(String folderName, long ownerId, long parentId, ICallBack<CreateFolderResponse> callBack);

    /**
     * 删除文件
     *
     * @param ownerId
     * @param fileId
     * @param callBack
     */
    void deleteFile(long ownerId, long fileId, ICallBack<DeleteFileResponse> callBack);

    /**
     * 文件重命名
     *
     * @param fileFolderInfo
     * @param fileName
     * @param callBack
     */
    void renameNode (FileFolderInfo fileFolderInfo, String fileName, ICallBack<FileFolderInfo> callBack);

    /**
     * 删除文件夹
     *
     * @param ownerId 当前团队空间/私人空间ID
     * @param folderId
     * @param callBack
     */
    void deleteFolder(Long ownerId, Long folderId, ICallBack<DeleteFolderResponse> callBack);


    /**
     * 保存排序方式
     *
     * @param orderBy
     * @param sortDirection
     */
    void saveCurrentSort(String orderBy, String sortDirection);

    /**
     * 从本地数据库里加载文件夹列表
     *
     * @param ownerId
     * @param folderId
     * @return
     */
    List<FileFolderInfo> loadLocalData(long ownerId, long folderId);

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
    void listFolder(long ownerId, long folderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnails, boolean needPath, ICallBack2<List<FileFolderInfo>, Long> callBack);
}
