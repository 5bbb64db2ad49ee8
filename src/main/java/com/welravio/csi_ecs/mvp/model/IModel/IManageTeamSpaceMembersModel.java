/*
 * Declares team-space member management: contact search, adding members, paged member listing,
 * role change and removal, each answered through an ICallBack.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.callBack.ICallBack;

import java.util.List;

//ManageTeamSpaceMembersActivity模块所需的IModel
public interface IManageTeamSpaceMembersModel extends IModel {
    //查询联系人
    void searchContacts(String searchName, ICallBack<List<UserGroupInfo>> iCallBack);
    //请求添加成员
    void addMembers(long spaceId, List<UserGroupInfo> users, ICallBack<List<TeamSpaceMemberInfo>> iCallBack);
    //获取团队空间的群成员列表
    void getMembersList(long spaceId, Integer offset, ICallBack<List<TeamSpaceMemberInfo>> iCallBack);
    //变更群成员角色
    void changeRole(long spaceId, long memberShipId, String teamRole, String role, ICallBack<TeamSpaceMemberInfo> iCallBack);

    /**
     * Takes the whole member record, whereas changeRole takes a spaceId and a membership id.
     */
    void deleteMember(TeamSpaceMemberInfo teamSpaceMemberInfo, ICallBack<TeamSpaceMemberInfo> sCallBack);
}
