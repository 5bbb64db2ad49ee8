package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IModel;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;

/**
 * Creates a link for a shared node. limit and expired are boxed Long and password a String, so
 * each may be null.
 */
public interface IShareWithActivityModel extends IModel {

    /**
     * 创建文件链接
     *
     * @param ownerId  分享者id
     * @param share_id 文件分享id
     * @param linkName 链接名称
     * @param limit    有效期
     * @param expired  过期时间
     * @param password 密码
     * @param callBack
     */
    void createLink(long ownerId, long share_id, String linkName, Long limit, Long expired, String password, ICallBack<CreateLinkInfoResponse> callBack);
}
