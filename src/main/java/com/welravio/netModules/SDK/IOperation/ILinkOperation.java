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
     * @param ownerId         所属节点用户ID
     * @param nodeId          节点Id
     * @param access          访问方式
     * @param plainAccessCode 链接提取码
     * @param effectiveAt     链接生效时间
     * @param expireAt        链接过期时间
     * @param role            链接权限角色
     * @param accessCodeMode  提取码模式
     * @param identity        身份列表
     */
    void createLink(@NonNull long ownerId, @NonNull long nodeId, @Nullable String access, @Nullable String plainAccessCode,
                    @Nullable Long effectiveAt, @Nullable Long expireAt, @Nullable String role,
                    @Nullable String accessCodeMode, @Nullable List<Identities> identity);


    /**
     * 删除链接
     *
     * @param ownerId  所属节点用户ID
     * @param nodeId   节点Id
     * @param linkCode 链接Code
     * @param type     链接类型
     */
    void deleteLink(@NonNull long ownerId, @NonNull long nodeId, @Nullable String linkCode, @Nullable String type);

    /**
     * 修改链接
     *
     * @param ownerId         所属节点用户ID
     * @param nodeId          节点Id
     * @param linkCode        链接Code
     * @param plainAccessCode 链接提取码
     * @param effectiveAt     链接生效时间
     * @param expireAt        链接过期时间
     * @param role            链接权限角色
     * @param accessCodeMode  提取码模式
     * @param identity        身份列表
     *
     */

    void modificationLInk(@NonNull long ownerId, @NonNull long nodeId, @NonNull String linkCode, @Nullable String plainAccessCode, @Nullable Long effectiveAt,
                          @Nullable Long expireAt, @Nullable String role, @Nullable String accessCodeMode, @Nullable List<Identities> identity);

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
