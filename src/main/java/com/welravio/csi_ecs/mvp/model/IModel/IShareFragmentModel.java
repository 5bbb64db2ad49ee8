/*
 * Declares the share list model. It reads and saves a sort key and direction, and pages sent
 * shares, received shares and a shared folder's contents through ICallBack2. It passes a ShareFile
 * to updateDao, and removes, copies or moves selected items through ICallBack.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

import android.support.annotation.Nullable;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.ShareFile;

import java.util.List;

public interface IShareFragmentModel  extends IModel {
    /**
     * 获取当前排序方式
     */
    String getCurrentSortDirection();

    /**
     * 更新当前排序方式
     *
     * @param sortKey
     * @param sortDirection
     */
    void saveCurrentSort(String sortKey, String sortDirection);

    /**
     * Pages by int offset and limit. keyword, orders and thumbnails are annotated Nullable, so
     * callers may leave out filtering, ordering and thumbnails.
     */
    void listSendShare(int offset, int limit, @Nullable String keyword, @Nullable List<Order> orders
            , @Nullable List<Thumbnail> thumbnails, ICallBack2<List<ShareFile>, Long> callBack);

    /**
     * Takes the same arguments as listSendShare, including its three Nullable parameters.
     */
    void listReceiveShare(int offset, int limit, @Nullable String keyword, @Nullable List<Order> orders
            , @Nullable List<Thumbnail> thumbnails, ICallBack2<List<ShareFile>, Long> callBack);

    /**
     * 更新分享文件(未读)
     *
     * @param model
     */
    void updateDao(ShareFile model);

    /**
     * Has the same parameters as the file models' listFolder, with no Nullable annotations on
     * orders or thumbnails.
     */
    void listShareFolder(long ownerId, long folderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnails, boolean needPath, ICallBack2<List<FileFolderInfo>, Long> callBack);

    /**
     * 删除选择的项
     *
     * @param ownerId
     * @param nodeId
     * @param sharedUserId
     * @param sharedUserType
     * @param callBack
     */
    void deleteSelectedItem(long ownerId, long nodeId, Long sharedUserId, String sharedUserType, ICallBack<DeleteShareShip> callBack);

    /**
     * 复制和移动选择的项
     *
     * @param modelId
     * @param spaceID
     * @param packedID
     * @param type
     * @param callBack
     */
    void copyMoveSelectedItem(long modelId, long spaceID, long packedID, String type, ICallBack<DeleteShareShip> callBack);
}
