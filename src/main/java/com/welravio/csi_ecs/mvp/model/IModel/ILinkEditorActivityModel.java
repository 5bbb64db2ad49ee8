package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;

//LinkEditorActivity 持有的Model
public interface ILinkEditorActivityModel extends IModel{
    //保存链接
    void saveLink(LinkInfo linkInfo, String accessCode, Long startTime, Long endTime
            , String role, ICallBack<LinkInfo> iCallBack);
    //删除链接
    void deleteLink(LinkInfo linkInfo, ICallBack<DeleteLinkResponse> iCallBack);
}
