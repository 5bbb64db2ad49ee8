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
     * @param folderId  父文件夹Id
     * @param overwrite 是否覆盖同名文件夹
     */
    void createFolder(@NonNull long ownerId, @NonNull String name, @NonNull long folderId, @NonNull boolean overwrite);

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
     * @param includeThumbnail 是否包含缩略图
     */
    void lisFolder(@NonNull long ownerId, @NonNull long folderId, @NonNull long offset, @NonNull int limit,
                   @Nullable List<Order> orders, @Nullable List<Thumbnail> thumbnails, @NonNull boolean includeThumbnail);

    /**
     * 根据节点名称搜索文件或文件夹
     *
     * @param ownerId      文件所有者Id
     * @param folderId     根目录Id
     * @param type         搜索类型
     * @param name         需要搜索的名称
     * @param exactMatch   是否精确匹配
     * @param orders       按照升序或者降序排列
     * @param thumbnails   指定需要缩略图服务的文件类型和分辨率
     * @param includeThumb 是否包含缩略图
     */
    void searchFileFolderByName(@NonNull long ownerId, @Nullable Long folderId, @Nullable Integer type, @NonNull String name,
                                @Nullable Boolean exactMatch, @Nullable List<Order> orders,
                                @Nullable List<Thumbnail> thumbnails, @Nullable Boolean includeThumb);

    /**
     * 复制文件夹
     *
     * @param srcOwnerId      被复制的文件夹拥有者的用户Id
     * @param srcFolderId     被复制的源文件夹Id
     * @param targetOwnerId   复制到的目标文件夹的拥有者的用户Id
     * @param targetfolderId  复制到的目标文件夹的所在的上一级文件夹Id
     * @param overwrite       是否覆盖
     * @param targetFolderNme 被复制以后的结果文件夹的名称
     * @param targetFolderRmk 被复制以后的结果文件夹的备注
     */

    void copyFolder(@NonNull long srcOwnerId, @NonNull long srcFolderId, @NonNull long targetOwnerId,
                    @NonNull long targetfolderId, @NonNull boolean overwrite,
                    @Nullable String targetFolderNme, @Nullable String targetFolderRmk);

    /**
     * 移动文件夹
     *
     * @param srcOwnerId      被移动的源文件夹的拥有者的用户Id
     * @param srcFolderId     被移动的源文件夹Id
     * @param targetOwnerId   移动到目标文件的拥有者的用户Id
     * @param targetfolderId  移动到目标文件夹的所在的上一级文件夹Id
     * @param overwrite       是否覆盖
     */

    void moveFolder(@NonNull long srcOwnerId, @NonNull long srcFolderId, @NonNull long targetOwnerId,
                    @NonNull long targetfolderId, @NonNull boolean overwrite);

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
     * @param targetOwnerId  复制到的目标文件夹所有者Id
     * @param targetfolderId 复制到的目标文件夹的所在的上一级文件夹Id
     * @param overwrite      是否覆盖
     * @param targetFileNme  被复制以后的结果文件的名称
     * @param targetFileRmk  被复制以后的结果文件的备注
     */

    void copyFile(@NonNull long srcOwnerId, @NonNull long srcFoileId, @NonNull long targetOwnerId,
                  @NonNull long targetfolderId, @NonNull boolean overwrite,
                  @Nullable String targetFileNme, @Nullable String targetFileRmk);

    /**
     * 移动文件
     *
     * @param srcOwnerId     被移动的源文件夹的拥有者的用户Id
     * @param srcFileId      被移动的源文件Id
     * @param targetOwnerId  移动到目标文件的拥有者的用户Id
     * @param targetfolderId 移动到目标文件的所在的文件夹Id
     * @param overwrite      是否覆盖
     */

    void moveFile(@NonNull long srcOwnerId, @NonNull long srcFileId, @NonNull long targetOwnerId,
                  @NonNull long targetfolderId, @NonNull boolean overwrite);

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
     * @param effetc  节点状态
     */
    void modifyNodeNameAndStatus(@NonNull long ownerId, @NonNull long nodeId, @NonNull String name, @Nullable Boolean effetc);

    /**
     * 获取节点权限
     *
     * @param ownerId 用户Id
     * @param nodeId  文件或文件夹Id
     */
    void getNodePermissions(@NonNull Long ownerId, @NonNull Long nodeId);
}
