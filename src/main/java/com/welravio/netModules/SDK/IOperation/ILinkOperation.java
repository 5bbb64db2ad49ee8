package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.SDK.request.Identities;

import java.util.List;

/**
 * Link operations on a node, identified by owner id and node id. Every method returns void, so no
 * result comes back through a return value. linkCode may be null for deleteLink but is required
 * for modificationLInk and getLinkInfo. getLinkPointingFileFolderInfo takes no arguments at all.
 */
public interface ILinkOperation {

    /**
     * 创建链接
     *
     * @param ownerId     所属节点用户ID
     * @param nodeId      节点Id
     * @param name        链接名称
     * @param password    链接密码
     * @param expireTime  链接过期时间
     * @param maxDownLoad 最大下载次数
     * @param type        链接类型
     * @param remark      备注
     * @param permission  权限
     */
    void createLink(@NonNull long ownerId, @NonNull long nodeId, @Nullable String name, @Nullable String password,
                    @Nullable Long expireTime, @Nullable Long maxDownLoad, @Nullable String type,
                    @Nullable String remark, @Nullable List<Identities> permission);


    /**
     * 删除链接
     *
     * @param ownerId  所属节点用户ID
     * @param nodeId   节点Id
     * @param linkCode 链接Code
     * @param remark   备注
     */
    void deleteLink(@NonNull long ownerId, @NonNull long nodeId, @Nullable String linkCode, @Nullable String remark);

    /**
     * 修改链接
     *
     * @param ownerId     所属节点用户ID
     * @param nodeId      节点Id
     * @param linkCode    链接Code
     * @param name        链接名称
     * @param expireTime  链接过期时间
     * @param maxDownLoad 最大下载次数
     * @param type        链接类型
     * @param remark      备注
     * @param permission  权限
     *
     */

    void modificationLInk(@NonNull long ownerId, @NonNull long nodeId, @NonNull String linkCode, @Nullable String name, @Nullable Long expireTime,
                          @Nullable Long maxDownLoad, @Nullable String type, @Nullable String remark, @Nullable List<Identities> permission);

    /**
     * 列出链接
     *
     * @param ownerId 所属节点用户ID
     * @param nodeId  节点ID
     */
    void listLinkInfo(@NonNull long ownerId, @NonNull long nodeId);

    /**
     * 获取链接
     *
     * @param ownerId  用户Id
     * @param nodeId   节点Id
     * @param linkCode 链接Code
     */

    void getLinkInfo(@NonNull long ownerId, @NonNull long nodeId, @NonNull String linkCode);

    /**
     * 获取链接指向的文件夹信息
     */

    void getLinkPointingFileFolderInfo();


}
