package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.SendMailRequest;
import com.welravio.netModules.SDK.response.CreateLinkInfoResponse;
import com.welravio.netModules.SDK.response.SetShareShipResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 共享模块，分享给联系人名的逻辑
 **/
public interface IShareMultiOperationFragmentModel extends IModel {
    /**
     * searchContacts takes boxed offset and limit, so both can be null. sendShareMail has no
     * callback, so callers get no result from it.
     */
    interface ISearchContactsActivityModel extends IModel {
        /**
         * 根据关键字搜索用户
         *
         * @param searchName
         * @param offset
         * @param limit
         * @param iCallBack
         */
        void searchContacts(String searchName, Long offset, Integer limit, ICallBack<List<UserGroupInfo>> iCallBack);

        /**
         * 分享文件给选择的用户
         *
         * @param fileFolderInfo
         * @param contactsSelected
         * @param callBack
         */
        void shareSb(FileFolderInfo fileFolderInfo, ArrayList<UserGroupInfo> contactsSelected, ICallBack<SetShareShipResponse> callBack);

        /**
         * 邮件发送接口
         *
         * @param type
         * @param mailTo
         * @param copyTo
         * @param params
         */
        void sendShareMail(String type, List<SendMailRequest.MailTo> mailTo, List<SendMailRequest.CopyTo> copyTo, List<RequestAttribute> params);
    }

    /**
     * creatLinkTime and invalideTime are boxed Longs and may be null; the result arrives through
     * iCallBack.
     */
    interface IShareWithActivityModel extends IModel {
        /**
         * 创建分享链接
         *
         * @param ownerId
         * @param nodeId
         * @param accessCode
         * @param creatLinkTime
         * @param invalideTime
         * @param role
         * @param iCallBack
         */
        void createLink(long ownerId, long nodeId, String accessCode, Long creatLinkTime, Long invalideTime, String role, ICallBack<CreateLinkInfoResponse> iCallBack);
    }
}
