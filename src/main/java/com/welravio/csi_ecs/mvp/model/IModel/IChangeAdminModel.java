package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.callBack.ICallBack;

import java.util.List;

/**
 * offset is a boxed Integer, so null may be passed, while spaceId is always required.
 */
public interface IChangeAdminModel extends IModel {
    //获取群成员列表
    void getMembersList(long spaceId, Integer offset, ICallBack<List<TeamSpaceMemberInfo>> iCallBack);
    //修改管理员
    void updateMemberInfo(long spaceId, long memberId, ICallBack<TeamSpaceInfo> iCallBack);
}
