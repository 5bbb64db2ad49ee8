package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;

import java.util.List;

/**
 * 共享管理
 */
public interface IShareOperation {

    //管理列表
    /**
     * 列出节点的共享管理列表
     *
     * @param ownerId 用户Id
     * @param nodeId  共享文件Id
     * @param offset  前面放过的个数
     * @param limit   总共列出的个数
     */

    void listShareShip(long ownerId, long nodeId, @Nullable Long offset, @Nullable Integer limit);

    /**
     * 删除共享
     *
     * @param ownerId 用户Id
     * @param nodeId  共享文件Id
     * @param userId  共享人Id
     * @param type    共享人类型
     */
    void deleteShareShip(long ownerId, long nodeId, @Nullable Long userId, @Nullable String type);

    //管理共享

    /**
     * 设置共享
     *
     * @param srcOwnerId 被共享的文件的拥有者Id
     * @param nodeId     被共享的文件Id
     * @param userId     共享人Id
     * @param type       共享人类型
     * @param roleName   角色名称
     * @param additionalLog 附加日志
     */
    void setShareShip(@NonNull long srcOwnerId, @NonNull long nodeId, @NonNull long userId, @Nullable String type, @Nullable String roleName, @Nullable String additionalLog);

    /**
     * 列出我的共享，也就是我分发出去的共享
     *
     * @param offset 前面放过的个数
     * @param limit  总共列出的个数
     * @param keyword 关键字
     * @param order  排序
     * @param thumbnail 缩略图
     */
    void listMySendShared(long offset, int limit, @Nullable String keyword, @Nullable List<Order> order, @Nullable List<Thumbnail> thumbnail);

    /**
     * 列出我的共享，接受的共享文件夹
     *
     * @param offset 前面放过的个数
     * @param limit  总共列出的个数
     * @param keyword 关键字
     * @param order  排序
     * @param thumbnail 缩略图
     */
    void listMyReceivedShared(long offset, int limit, @Nullable String keyword, @Nullable List<Order> order, @Nullable List<Thumbnail> thumbnail);
}
