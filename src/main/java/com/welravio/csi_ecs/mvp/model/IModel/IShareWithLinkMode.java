package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.util.List;

/**
 * Links are addressed by ownerId plus nodeId, and deleteLink also needs the String linkCode.
 * addLink takes the same arguments as IShareWithActivityModel.createLink.
 */
public interface IShareWithLinkMode extends IModel {
    /**
     * 查询指定文件已经存在的链接
     *
     * @param ownerId
     * @param nodeId
     * @param iCallBack
     */
    void listLinkInfo(long ownerId, long nodeId, ICallBack2<List<LinkInfo>, Long> iCallBack);

    /**
     * 创建链接
     *
     * @param ownerId
     * @param nodeId
     * @param accessCode
     * @param creatLinkTime
     * @param invalideTime
     * @param role
     * @param iCallBack
     */
    void addLink(long ownerId, long nodeId, String accessCode, Long creatLinkTime, Long invalideTime, String role, ICallBack<CreateLinkInfoResponse> iCallBack);

    /**
     * 删除链接
     *
     * @param ownerId
     * @param nodeId
     * @param linkCode
     * @param iCallBack
     */
    void deleteLink(long ownerId, long nodeId, String linkCode, ICallBack<DeleteLinkResponse> iCallBack);
}
