package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IModel;
import com.welravio.netModules.SDK.response.ListUserResponse;
import com.welravio.netModules.SDK.response.SetShareShipResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for finding contacts and sharing a node with chosen users. Searches are paged by offset,
 * and the callback's second value is a Long passed with the result list.
 */
public interface ISearchContactsActivityModel extends IModel {
    /**
     * 根据关键字搜索联系人
     *
     * @param keyword       模糊搜索关键字
     * @param currentUserId 当前用户ID
     * @param offset        分页
     * @param callBack
     */
    void searchContacts(String keyword, Long currentUserId, Integer offset, ICallBack2<List<ListUserResponse.User>, Long> callBack);

    /**
     * 分享用户策略
     *
     * @param fileFolderInfo        要分享的实体对象
     * @param selectedShareContacts 被分享者的列表
     * @param iCallBack
     */
    void shareSb(FileFolderInfo fileFolderInfo, ArrayList<ListUserResponse.User> selectedShareContacts, ICallBack<SetShareShipResponse> iCallBack);
}
