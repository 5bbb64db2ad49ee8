/*
 * Searches users and groups to share a file with them. A search sends a user query, and the user
 * response triggers a group query with the same keyword, offset and limit; both results are merged
 * into mixUser and handed to the callback. shareSb sends one share request per selected entry, and
 * each SetShareShipResponse completes the stored callback. Mail sending is forwarded to the
 * service without a callback.
 */
package com.welravio.csi_ecs.mvp.model;

import android.util.Log;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IShareMultiOperationFragmentModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.SendMailRequest;
import com.welravio.netModules.SDK.response.GroupMemberships;
import com.welravio.netModules.SDK.response.ListGroupResponse;
import com.welravio.netModules.SDK.response.ListUserResponse;
import com.welravio.netModules.SDK.response.SetShareShipResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchContactsActivityModel implements IShareMultiOperationFragmentModel.ISearchContactsActivityModel {

    /**
     * One list reused by every search: it is cleared on the next user response, so a list already
     * handed to a callback changes with the next search.
     */
    private List<UserGroupInfo> mixUser = new ArrayList<>(); // 联系人集合
    private String keyWords; // 查询的关键词
    /**
     * Stored with the offset so the group query asks for the same page as the user query.
     */
    private Integer limit; // 每页记录数
    private Long offset; // 偏移量
    private ICallBack<List<UserGroupInfo>> listUserCallBack; // 搜索联系人回调
    private ICallBack<SetShareShipResponse> setShareShipCallBack; // 共享回调

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void searchContacts(String keyWords, Long offset, Integer limit, ICallBack<List<UserGroupInfo>> searchContactsCallBack) {
        Log.i("aaa","search Contacts");
        this.listUserCallBack = searchContactsCallBack;
        this.keyWords = keyWords;
        this.offset = offset;
        this.limit = limit;
        // Starts only the user query; the group query and the callback follow from the two
        // handlers at the end.
        OperationServers.getUserOperation().listUser(null, keyWords, offset, limit);
    }

    @Override
    public void shareSb(FileFolderInfo shareFile, ArrayList<UserGroupInfo> selectedUser, ICallBack<SetShareShipResponse> setShareShipCallBack) {
        this.setShareShipCallBack = setShareShipCallBack;
        // One request is sent per selected entry, so the callback runs once per response: three
        // selections yield one success call for each response that arrives, not a single call.
        for (UserGroupInfo user : selectedUser) {
            long cloudUserId = user.getCloudUserId();
            OperationServers.getShareOperation().setShareShip(shareFile.getOwnedBy(), shareFile.getId(),
                    !"group".equals(user.getUserType()) ? cloudUserId : user.getId(),
                    user.getUserType(), null, null);
        }
    }

    @Override
    public void sendShareMail(String type, List<SendMailRequest.MailTo> mailTo, List<SendMailRequest.CopyTo> copyTo, List<RequestAttribute> params) {
        OperationServers.getUserOperation().sendMail(type, mailTo, copyTo, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SetShareShipResponse result) {
        if (setShareShipCallBack != null) {
            setShareShipCallBack.success(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListUserResponse result) {
        mixUser.clear();
        for (ListUserResponse.User user : result.getUsers()) {
            mixUser.add(new UserGroupInfo().fromUser(user));
        }
        // The stored keyword, offset and limit make the group page match the user page just
        // received.
        OperationServers.getUserOperation().listGroup(offset, limit, keyWords, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListGroupResponse result) {
        for (GroupMemberships ship : result.getMemberships()) {
            mixUser.add(new UserGroupInfo().fromGroup(ship.getGroup()));
        }
        if (listUserCallBack != null) {
            // The callback receives users first, then groups, in the order the server returned
            // them.
            listUserCallBack.success(mixUser);
        }
    }
}
