package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack3;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;

import java.util.List;

/**
 * Covers both server loads and local database copies. Server loads answer through ICallBack3,
 * while the FromGreenDao methods return lists directly. LoadTeamSpaceDataFromServer pages by a
 * long offset and an int limit, while loadFileDataFromServer uses an int offset and length.
 * syncFileData and syncTeamData write server results into the database for a folder or a user;
 * insertOrReplaceTeamSpaceData takes no user id, and deleteTeamSpaceData takes no argument at all.
 * downloadFiles, downloadFolder and updateDao return nothing and take no callback.
 */
public interface ITeamSpaceModel extends IModel {

    /**
     * 获取当前排序方式
     *
     * @return
     */
    String getCurrentSortDirection();

    /**
     * 从服务器拉取团队空间信息
     *
     * @param userId
     * @param offset
     * @param limit
     * @param order
     * @param callBack
     */
    void LoadTeamSpaceDataFromServer(long userId, long offset, int limit, Order order, ICallBack3<List<TeamSpaceInfo>, Long> callBack);

    /**
     * 从服务器拉取指定团队空间的文件数据
     *
     * @param spaceId
     * @param folderId
     * @param offset
     * @param length
     * @param orders
     * @param thumbnails
     * @param needPath
     * @param callBack
     */
    void loadFileDataFromServer(long spaceId, long folderId, int offset, int length, List<Order> orders, List<Thumbnail> thumbnails, boolean needPath, ICallBack3<List<FileFolderInfo>, Long> callBack);

    /**
     * 从本地数据库中拉取指定团队空间的文件数据
     *
     * @param spaceId
     * @param parentId
     * @return
     */
    List<FileFolderInfo> loadFileDataFromGreenDao(long spaceId, long parentId);

    /**
     * 从本地数据库中拉取团队空间数据
     *
     * @return
     */
    List<TeamSpaceInfo> loadTeamSpaceDataFromGreenDao(long userId);

    /**
     * 删除数据
     *
     * @param teamSpaceInfo
     */
    void deleteTeamSpace(TeamSpaceInfo teamSpaceInfo);

    /**
     * 保存排序方式
     *
     * @param orderBy
     * @param sortDirection
     */
    void saveCurrentSort(String orderBy, String sortDirection);

    /**
     * 删除文件夹
     *
     * @param data
     * @param callBack
     */
    void deleteFileFolder(FileFolderInfo data, ICallBack<Object> callBack);

    /**
     * 文件重命名
     *
     * @param data
     * @param name
     * @param callBack
     */
    void renameFileFolder(FileFolderInfo data,String name, ICallBack<FileFolderInfo> callBack);

    /**
     * 下载文件
     *
     * @param data
     */
    void downloadFiles(FileFolderInfo data);

    /**
     * 下载文件夹
     *
     * @param data
     */
    void downloadFolder(FileFolderInfo data);

    /**
     * 同步服务器云盘信息更新到本地数据库
     *
     * @param spaceId
     * @param folderId
     * @param fileFolderInfos
     */
    void syncFileData(long spaceId, long folderId, List<FileFolderInfo> fileFolderInfos);

    /**
     * 更新数据库
     *
     * @param date
     */
    void updateDao(FileFolderInfo date);

    /**
     * 退出团队空间
     *
     * @param teamSpace
     * @param callBack
     */
    void exitTeamSpace(TeamSpaceInfo teamSpace, ICallBack<TeamSpaceInfo> callBack);

    /**
     * 解散团队空间
     *
     * @param teamSpace
     * @param callBack
     */
    void dissolveTeamSpace(TeamSpaceInfo teamSpace, ICallBack<TeamSpaceInfo> callBack);

    /**
     * 同步团队空间数据到数据库
     *
     * @param userId
     * @param teamSpaceInfos
     */
    void syncTeamData(long userId, List<TeamSpaceInfo> teamSpaceInfos);

    /**
     * 新建文件夹
     *
     * @param folderName
     * @param ownerId
     * @param parentId
     * @param callBack
     */
    void createFolder(String folderName, long ownerId, long parentId, ICallBack<CreateFolderResponse> callBack);

    /**
     * 更新数据库
     * @param teamSpaceInfos
     */
    void insertOrReplaceTeamSpaceData(List<TeamSpaceInfo> teamSpaceInfos);

    /**
     * 清空本地数据库
     */
    void deleteTeamSpaceData();

}
