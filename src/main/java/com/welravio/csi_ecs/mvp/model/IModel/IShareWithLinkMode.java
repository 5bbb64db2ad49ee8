package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.util.List;

/**
 * Links are addressed by fileId plus spaceId, and deleteLink also needs the String shareId.
 * addLink takes the same arguments as IShareWithActivityModel.createLink.
 */
public interface IShareWithLinkMode extends IModel {
    /**
     * 查询指定文件已经存在的链接
     *
     * @param fileId
     * @param spaceId
     * @param iCallBack
     */
    void listLinkInfo(long fileId, long spaceId, ICallBack2<List<LinkInfo>, Long> iCallBack);

    /**
     * 创建链接
     *
     * @param fileId
     * @param spaceId
     * @param accessType
     * @param creatLinkTime
     * @param invalideTime
     * @param password
     * @param iCallBack
     */
    void addLink(long fileId, long spaceId, String accessType, Long creatLinkTime, Long invalideTime, String password, ICallBack<CreateLinkInfoResponse> iCallBack);

    /**
     * 删除链接
     *
     * @param fileId
     * @param spaceId
     * @param shareId
     * @param iCallBack
     */
    void deleteLink(long fileId, long spaceId, String shareId, ICallBack<DeleteLinkResponse> iCallBack);
}
