/*
 * Declares per-file share management. Listing a node's shares and changing a share role report
 * through ICallBack2 with a Long. Cancelling one share, or all shares of a FileFolderInfo, reports
 * a DeleteShareShip through ICallBack.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.ShareInfo;

import java.util.List;

/**
 * Every method takes a FileFolderInfo, a ShareInfo, or both.
 */
public interface IShareWithSbModel extends IModel{

    /**
     * 根据文件id加载用户组成员
     * @param data
     * @param callBack
     */
    void listShareInfo(FileFolderInfo data, ICallBack2<List<ShareInfo>, Long> callBack);

    /**
     * 取消共享
     * @param shareInfo
     */
    void deleteShareSet(ShareInfo shareInfo, ICallBack<DeleteShareShip> callBack);

    /**
     * 更改用户权限(角色)
     * @param data
     * @param shareInfo
     */
    void changeShareRole(FileFolderInfo data, ShareInfo shareInfo, ICallBack2<ShareInfo, Long> callBack);

    /**
     * 取消所以共享
     * @param data
     * @param callBack
     */
    void deleteAllShareSet(FileFolderInfo data, ICallBack<DeleteShareShip> callBack);
}
