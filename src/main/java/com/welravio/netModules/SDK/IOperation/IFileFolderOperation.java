package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;

import java.util.List;

/**
 * 文件操作类，包括文件操作，文件夹操作
 **/
public interface IFileFolderOperation {

    /**
     * 创建文件夹
     *
     * @param ownerId   用户Id
     * @param name      文件夹名称
     * @param parentId  父文件夹Id
     * @param autoMerge 是否自动合并同名文件夹
     */
    void createFolder(@NonNull long ownerId, @NonNull String name, @NonNull long parentId, @NonNull boolean autoMerge);

    /**
     * 根据文件夹Id获取文件夹信息
     *
     * @param ownerId  用户Id
     * @param folderId 文件夹Id
     */
    void getFolderInfo(@NonNull long ownerId, @NonNull long folderId);

    /**
     * 列出文件夹下的所有文件和子文件夹
     *
     * @param ownerId          用户Id
     * @param folderId         需要列出的父文件夹ID
     * @param offset           前面放过的个数
     * @param limit            共要列出的个数
     * @param orders           指定排序的顺序
     * @param thumbnails       指定需要缩略图服务的文件类型和分辨率
     * @param withExtraType    是否返回扩展类型
     */
    void lisFolder(@NonNull long ownerId, @NonNull long folderId, @NonNull long offset, @NonNull int limit,
                   @Nullable List<Order> orders, @Nullable List<Thumbnail> thumbnails, @NonNull boolean withExtraType);

    /**
     * 根据节点名称搜索文件或文件夹
     *
     * @param ownerId       文件所有者Id
     * @param offset        前面放过的个数
     * @param limit         共要列出的个数
     * @param name          需要搜索的名称
     * @param withPath      是否返回路径
     * @param orders        按照升序或者降序排列
     * @param thumbnails    指定需要缩略图服务的文件类型和分辨率
     * @param withExtraType 是否返回扩展类型
     */
    void searchFileFolderByName(@NonNull long ownerId, @Nullable Long offset, @Nullable Integer limit, @NonNull String name,
                                @Nullable Boolean withPath, @Nullable List<Order> orders,
                                @Nullable List<Thumbnail> thumbnails, @Nullable Boolean withExtraType);

    /**
     * 复制文件夹
     *
     * @param srcOwnerId      被复制的文件夹拥有者的用户Id
     * @param srcFolderId     被复制的源文件夹Id
     * @param destParent      复制到的目标文件夹的所在的上一级文件夹Id
     * @param destOwnerId     复制到的目标文件夹的拥有者的用户Id
     * @param autoRename      是否自动重命名
     * @param linkCode        链接Code
     * @param planAccessCode  链接提取码
     */

    void copyFolder(@NonNull long srcOwnerId, @NonNull long srcFolderId, @NonNull long destParent,
                    @NonNull long destOwnerId, @NonNull boolean autoRename,
                    @Nullable String linkCode, @Nullable String planAccessCode);

    /**
     * 移动文件夹
     *
     * @param srcOwnerId      被移动的源文件夹的拥有者的用户Id
     * @param srcFolderId     被移动的源文件夹Id
     * @param destParent      移动到目标文件夹的所在的上一级文件夹Id
     * @param destOwnerId     移动到目标文件的拥有者的用户Id
     * @param autoRename      是否自动重命名
     */

    void moveFolder(@NonNull long srcOwnerId, @NonNull long srcFolderId, @NonNull long destParent,
                    @NonNull long destOwnerId, @NonNull boolean autoRename);

    /**
     * 删除文件夹
     *
     * @param ownerId  用户Id
     * @param folderId 被删除的文件夹Id
     */
    void deleteFolder(@NonNull long ownerId, @NonNull long folderId);

    /**
     * 复制文件
     *
     * @param srcOwnerId     被复制的文件所有者Id
     * @param srcFoileId     被复制的文件Id
     * @param destParent     复制到的目标文件夹的所在的上一级文件夹Id
     * @param destOwnerId    复制到的目标文件夹所有者Id
     * @param autoRename     是否自动重命名
     * @param linkCode       链接Code
     * @param planAccessCode 链接提取码
     */

    void copyFile(@NonNull long srcOwnerId, @NonNull long srcFoileId, @NonNull long destParent,
                  @NonNull long destOwnerId, @NonNull boolean autoRename,
                  @Nullable String linkCode, @Nullable String planAccessCode);

    /**
     * 移动文件
     *
     * @param srcOwnerId     被移动的源文件夹的拥有者的用户Id
     * @param srcFileId      被移动的源文件Id
     * @param destParent     移动到目标文件的所在的文件夹Id
     * @param destOwnerId    移动到目标文件的拥有者的用户Id
     * @param autoRename     是否自动重命名
     */

    void moveFile(@NonNull long srcOwnerId, @NonNull long srcFileId, @NonNull long destParent,
                  @NonNull long destOwnerId, @NonNull boolean autoRename);

    /**
     * 列出文件版本信息
     *
     * @param ownerId 文件所有者Id
     * @param fileId  文件Id
     * @param offset  前面放过的个数
     * @param limit   总共列举的个数
     */
    void listFileVersionInfo(@NonNull long ownerId, @NonNull long fileId, @NonNull long offset, @NonNull long limit);

    /**
     * 获取文件下载链接
     *
     * @param ownerId 文件所有者ID
     * @param fileId  文件ID
     */
    void getFileDownLoadUrl(@NonNull long ownerId, @NonNull long fileId);

    /**
     * 获取文件信息
     *
     * @param ownerId 文件所有者ID
     * @param fileId  需要获取文件信息的文件ID
     */
    void getFileInfo(@NonNull long ownerId, @NonNull long fileId);

    /**
     * 删除文件
     *
     * @param ownerId 文件所有者Id
     * @param fileId  文件ID
     */
    void deleteFile(@NonNull long ownerId, @NonNull long fileId);

    /**
     * 获取指定分辨率缩略图的URL路径
     *
     * @param ownerId 文件所有者ID
     * @param fileId  文件id
     * @param height  缩略图高度
     * @param width   缩略图宽度
     */
    void getThumbnailUrl(@NonNull long ownerId, @NonNull long fileId, @NonNull long height, @NonNull long width);

    /**
     * 修改名称和状态的请求（文件重命名,修改状态为已删除即文件删除,改为可用即文件恢复）
     *
     * @param ownerId 文件所有者ID
     * @param nodeId  节点ID
     * @param name    目标节点名称
     * @param newStatus 节点状态
     */
    void modifyNodeNameAndStatus(@NonNull long ownerId, @NonNull long nodeId, @NonNull String name, @Nullable Boolean newStatus);

    /**
     * 获取节点权限
     *
     * @param ownerId 用户Id
     * @param nodeId  文件或文件夹Id
     */
    void getNodePermissions(@NonNull Long ownerId, @NonNull Long nodeId);
}
