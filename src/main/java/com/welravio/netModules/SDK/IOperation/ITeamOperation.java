package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.SDK.request.Order;

/**
 * Team space and membership operations. Argument order is not consistent across methods, so check
 * positions when calling. updateTeamSpaceInfo takes a leading id and puts status (a Byte) between
 * spaceQuota and maxVersions; createTeamSpace has no status argument. The listing calls all take
 * offset then limit, but with differing boxed types. Documented status codes are 0 for normal,
 * 1 for locked and 2 for deleted.
 */
public interface ITeamOperation {

    /**
     * 创建团队空间
     *
     * @param name        团队空间的名称
     * @param description 团队空间的描述
     * @param spaceQuota  空间配额容量大小
     * @param maxVersions 最大版本数
     * @param maxMembers  最大成员数
     */
    void createTeamSpace(@NonNull String name, @Nullable String description, @Nullable Integer spaceQuota, @Nullable Integer maxVersions, @Nullable Integer maxMembers);

    /**
     * 列出所有的团队空间
     *
     * @param keyWords 团队空间name的关键字
     * @param offset   偏移量
     * @param limit    列举的文件数
     * @param orderBy  定义排序方式
     */

    void listAllTeamSpace(@Nullable String keyWords, @NonNull Long offset, @Nullable Integer limit, @Nullable Order orderBy);

    /**
     * 获取团队空间信息
     *
     * @param teamId 团队空间ID
     */

    void getTeamSpaceInfo(@NonNull Long teamId);

    /**
     * 删除团队空间
     *
     * @param teamId 团队空间ID
     */
    void deleteTeamSpace(@NonNull Long teamId);

    /**
     * 修改团队空间信息
     *
     * @param name        团队空间的名称
     * @param description 团队空间的描述
     * @param spaceQuota  空间配额容量大小
     * @param status      状态（0:正常1: 锁定 2: 删除）
     * @param maxVersions 最大版本数
     * @param maxMembers  最大成员数
     * @param id          团队空间ID
     */

    void updateTeamSpaceInfo(@NonNull Long id, @NonNull String name, @Nullable String description,
                             @Nullable Integer spaceQuota, @Nullable Byte status, @Nullable Integer maxVersions, @Nullable Integer maxMembers);

    /**
     * 添加团队空间成员(单个成员)
     *
     * @param teamId   团队空间ID
     * @param type     成员类型（用户或群组）
     * @param id       成员ID（用户或群组ID）
     * @param teamRole 成员在团队空间中的团队角色
     * @param role     成员在工作空间中的权限角色，其中列表项分别为OWNER,MANAGER,EDITOR,COMMENTER,VIEWER,UPLOADER,PREVIEWER,DOWNLOADER
     */
    void addTeamSpaceMember(@NonNull Long teamId, @NonNull String type, @NonNull Long id, @NonNull String teamRole, @Nullable String role);

    /**
     * 获取团队空间成员信息
     *
     * @param teamId 关联的团队空间的ID
     * @param id     团队空间成员的唯一标识
     */
    void getTeamSpaceMemberInfo(Long teamId, Long id);

    /**
     * 修改团队空间成员信息
     *
     * @param teamId   关联的团队空间的ID
     * @param id       团队空间成员的唯一标识
     * @param teamRole 成员在团队空间中的团队角色
     * @param role     成员在工作空间中的权限角色，其中列表项分别为OWNER,MANAGER,EDITOR,COMMENTER,VIEWER,UPLOADER,PREVIEWER,DOWNLOADER
     */
    void updateTeamSpaceMemberInfo(@NonNull Long teamId, @NonNull Long id, @Nullable String teamRole, @Nullable String role);

    /**
     * 退出团队空间
     *
     * @param teamId 关联的团队空间的ID
     * @param id     团队空间成员的唯一标识
     */
    void exitTeamSpace(@NonNull Long teamId, @NonNull Long id);

    /**
     * 删除团队空间成员信息
     *
     * @param teamId 关联的团队空间的ID
     * @param id     团队空间成员的唯一标识
     */
    void deleteTeamSpaceMember(@NonNull Long teamId, @NonNull Long id);

    /**
     * 列出团队空间成员
     *
     * @param teamId   关联的团队空间的ID
     * @param offset   偏移量
     * @param limit    列举的文件数
     * @param order    排序
     * @param teamRole 团队角色
     * @param keyword  成员关键字
     */
    void listTeamSpaceMember(@NonNull Long teamId, @Nullable Integer offset, @Nullable Integer limit, @Nullable Order order,
                             @Nullable String teamRole, @Nullable String keyword);

    /**
     * 列出指定用户的所有团队空间
     *
     * @param userId 用户ID
     * @param offset 偏移量
     * @param limit  列举的文件数
     * @param order  排序
     */
    void listUserTeamSpace(@NonNull Long userId, @NonNull Long offset, @Nullable Integer limit, @Nullable Order order);

}
