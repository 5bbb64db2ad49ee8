package com.welravio.netModules.SDK.IOperation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.SDK.request.Order;

/**
 * Team space and membership operations. Argument order is not consistent across methods, so check
 * positions when calling. updateTeamSpaceInfo puts status (a Byte) before type, which is the
 * reverse of createTeamSpace, and it adds a level argument. The offset and limit order also
 * differs: listAllTeamSpace takes offset then limit, while listTeamSpaceMember and
 * listUserTeamSpace take limit then offset, with differing boxed types. Documented codes are type
 * 0 for unlimited and 1 for limited, and status 0 for normal, 1 for locked and 2 for deleted.
 */
public interface ITeamOperation {

    /**
     * 创建团队空间
     *
     * @param name   团队空间的名称
     * @param remark 团队空间的备注
     * @param quota  空间配额容量大小
     * @param type   团队空间的类型，0:无限制；1:限制
     * @param status 状态（0:正常1: 锁定 2: 删除）
     */
    void createTeamSpace(@NonNull String name, @Nullable String remark, @Nullable Integer quota, @Nullable Integer type, @Nullable Integer status);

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
     * @param name   团队空间的名称
     * @param remark 团队空间的备注
     * @param quota  空间配额容量大小
     * @param type   团队空间的类型，0:无限制；1:限制
     * @param status 状态（0:正常1: 锁定 2: 删除）
     * @param id     团队空间ID
     */

    void updateTeamSpaceInfo(@NonNull Long id, @NonNull String name, @Nullable String remark,
                             @Nullable Integer quota, @Nullable Byte status, @Nullable Integer type, @Nullable Integer level);

    /**
     * 添加团队空间成员(单个成员)
     *
     * @param id       团队空间ID
     * @param userName 用户姓名
     * @param userId   用户ID
     * @param roleName 用户在工作空间中的角色，其中列表项分别为OWNER,MANAGER,EDITOR,COMMENTER,VIEWER,UPLOADER,PREVIEWER,DOWNLOADER
     * @param remark   用户在工作空间中的身份备注信息
     */
    void addTeamSpaceMember(@NonNull Long id, @NonNull String userName, @NonNull Long userId, @NonNull String roleName, @Nullable String remark);

    /**
     * 获取团队空间成员信息
     *
     * @param id     关联的团队空间的ID
     * @param nodeId 团队空间成员的唯一标识
     */
    void getTeamSpaceMemberInfo(Long id, Long nodeId);

    /**
     * 修改团队空间成员信息
     *
     * @param id     关联的团队空间的ID
     * @param nodeId 团队空间成员的唯一标识
     * @param role   用户在工作空间中的角色，其中列表项分别为OWNER,MANAGER,EDITOR,COMMENTER,VIEWER,UPLOADER,PREVIEWER,DOWNLOADER
     * @param remark 用户在工作空间中的身份备注信息
     */
    void updateTeamSpaceMemberInfo(@NonNull Long id, @NonNull Long nodeId, @Nullable String role, @Nullable String remark);

    /**
     * 退出团队空间
     *
     * @param id     关联的团队空间的ID
     * @param nodeId 团队空间成员的唯一标识
     */
    void exitTeamSpace(@NonNull Long id, @NonNull Long nodeId);

    /**
     * 删除团队空间成员信息
     *
     * @param id     关联的团队空间的ID
     * @param nodeId 团队空间成员的唯一标识
     */
    void deleteTeamSpaceMember(@NonNull Long id, @NonNull Long nodeId);

    /**
     * 列出团队空间成员
     *
     * @param id     关联的团队空间的ID
     * @param limit  列举的文件数
     * @param offset 偏移量
     * @param order  排序
     * @param nodeId 用户ID关键字
     * @param name   用户姓名关键字
     */
    void listTeamSpaceMember(@NonNull Long id, @Nullable Integer limit, @Nullable Integer offset, @Nullable Order order,
                             @Nullable String nodeId, @Nullable String name);

    /**
     * 列出指定用户的所有团队空间
     *
     * @param userId 用户ID
     * @param limit  列举的文件数
     * @param offset 偏移量
     * @param order  排序
     */
    void listUserTeamSpace(@NonNull Long userId, @NonNull Long limit, @Nullable Integer offset, @Nullable Order order);

}
