/*
 * Manages the members of a team space through an asynchronous service layer: each request method
 * stores its callback, and sometimes context in temporaryData, then sends a request through
 * OperationServers. Results come back as EventBus events, which the onMessage overloads handle on
 * the main thread before completing the stored callback. A contact search chains a user query into
 * a group query and merges both. Member listing keeps requesting pages until the reported total is
 * reached. Adding members sends one contact at a time, and each response triggers the next add and
 * an optional invitation mail. registerEventBus must run before any request, or the handlers never
 * receive responses.
 */
package com.welravio.csi_ecs.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IManageTeamSpaceMembersModel;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.SendMailRequest;
import com.welravio.netModules.SDK.response.AddTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.DeleteTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.GroupMemberships;
import com.welravio.netModules.SDK.response.ListGroupResponse;
import com.welravio.netModules.SDK.response.ListTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.ListUserResponse;
import com.welravio.netModules.SDK.response.TeamSpaceMemberShip;
import com.welravio.netModules.SDK.response.UpdateTeamSpaceMemberInfoResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageTeamSpaceMembersModel implements IManageTeamSpaceMembersModel {
    /**
     * Collects pages during getMembersList and added members during addMembers. Both flows pass
     * this same instance to their callback and clear it right after success returns, so a callback
     * must copy the entries it keeps, and the two flows must not run at once.
     */
    private List<TeamSpaceMemberInfo> memberInfoList = new ArrayList<>(); // 空间成员信息集合
    private ICallBack<List<TeamSpaceMemberInfo>> memberInfoCallBack; // 获取空间成员回调
    private ICallBack<TeamSpaceMemberInfo> changeRoleCallBack; // 改变角色回调
    private ICallBack<TeamSpaceMemberInfo> deleteTeamSpaceItemCallBack; // 删除空间中的成员回调
    private ICallBack<List<TeamSpaceMemberInfo>> addMembersCallBack; // 添加空间成员回调
    private ICallBack<List<UserGroupInfo>> searchContactsCallBack; // 搜索联系人回调
    /**
     * The caller's own list is held as a queue: each successful add removes its first element, so
     * the caller sees that list emptied as the adds complete.
     */
    private List<UserGroupInfo> contactsList; // 要添加成员的联系人集合
    /**
     * Kept so the group query in the ListUserResponse handler reuses the same search term.
     */
    private String keyWords; // 搜索关键词
    /**
     * Replaced by a fresh list on each user response, then extended by the group response that
     * follows.
     */
    private ArrayList<UserGroupInfo> list = new ArrayList<>(); // 联系人集合
    /**
     * Holds a TeamSpaceMemberInfo during deleteMember and a Long team space ID during addMembers;
     * the handlers cast it back, so a delete and an add must not overlap.
     */
    private Object temporaryData; // 可存放的临时数据

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void searchContacts(String keyWords, ICallBack<List<UserGroupInfo>> searchContactsCallBack) {
        // Only the user query starts here; the group query and the callback follow from the two
        // list handlers below. Offset 0 with limit 1000 fetches a single page of users.
        this.searchContactsCallBack = searchContactsCallBack;
        this.keyWords = keyWords;
        OperationServers.getUserOperation().listUser(null, keyWords, Long.valueOf(0), 1000);
    }

    @Override
    public void getMembersList(long teamSpaceID, Integer offset, ICallBack<List<TeamSpaceMemberInfo>> memberInfoCallBack) {
        // Later pages are requested by the response handler itself, which uses the count of
        // entries collected so far as the next offset.
        this.memberInfoCallBack = memberInfoCallBack;
        OperationServers.getTeamOperation().listTeamSpaceMember(teamSpaceID, offset, 1000, null, null, null);
    }

    @Override
    public void changeRole(long teamSpaceID, long memberShipID, String  teamRole, String role, ICallBack<TeamSpaceMemberInfo> changeRoleCallBack) {
        this.changeRoleCallBack = changeRoleCallBack;
        OperationServers.getTeamOperation().updateTeamSpaceMemberInfo(teamSpaceID, memberShipID, teamRole, role);
    }

    @Override
    public void deleteMember(TeamSpaceMemberInfo teamSpaceMemberInfo, ICallBack<TeamSpaceMemberInfo> deleteTeamSpaceItemCallBack) {
        this.deleteTeamSpaceItemCallBack = deleteTeamSpaceItemCallBack;
        // The member is kept because the delete handler returns this stored object to the callback
        // rather than building one from the response.
        temporaryData = teamSpaceMemberInfo;
        OperationServers.getTeamOperation().deleteTeamSpaceMember(teamSpaceMemberInfo.getTeamSpaceID(), teamSpaceMemberInfo.getMemberShipsID());
    }

    @Override
    public void addMembers(long teamSpaceID, List<UserGroupInfo> contactsList, ICallBack<List<TeamSpaceMemberInfo>> addMembersCallBack) {
        // contactsList must hold at least one entry. Only its first contact is sent here; the rest
        // are sent one by one from the AddTeamSpaceMemberResponse handler.
        temporaryData = teamSpaceID;
        this.contactsList = contactsList;
        this.addMembersCallBack = addMembersCallBack;
        // 调用服务端API添加成员
        UserGroupInfo contact = this.contactsList.get(0);
        // Groups are identified by their id and every other type by its cloud user ID; each
        // contact is added with the fixed values "member" and "editor".
        OperationServers.getTeamOperation().addTeamSpaceMember(
                (Long) temporaryData,
                contact.getUserType(),
                (!"group".equalsIgnoreCase(contact.getUserType())) ? contact.getCloudUserId() : contact.getId(),
                "member",
                "editor"
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListUserResponse result) {
        // A new list per search keeps an earlier result, already handed to a callback, from being
        // appended to.
        list = new ArrayList<>();
        for (ListUserResponse.User user : result.getUsers()) {
            list.add(new UserGroupInfo().fromUser(user));
        }
        // The group query reuses the stored keyword with offset 0 and limit 1000, and its response
        // completes the search.
        OperationServers.getUserOperation().listGroup(Long.valueOf(0), 1000, keyWords, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListGroupResponse result) {
        // Group responses that arrive before any search has set a callback are ignored.
        if(searchContactsCallBack != null) {
            for (GroupMemberships membership : result.getMemberships()) {
                list.add(new UserGroupInfo().fromGroup(membership.getGroup()));
            }
            searchContactsCallBack.success(list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListTeamSpaceMemberResponse response) {
        Log.i("test", "response.getMemberships().size() = " + response.getMemberships().size());
        for (TeamSpaceMemberShip memberShip : response.getMemberships()) {
            memberInfoList.add(new TeamSpaceMemberInfo(memberShip));
        }

        // 未取完全部成员时继续分页请求
        if (memberInfoList.size() < response.getTotalCount()) {
            OperationServers.getTeamOperation().listTeamSpaceMember(
                    memberInfoList.get(0).getTeamSpaceID(),
                    memberInfoList.size(),
                    1000, null, null, null
            );
        } else {
            // The callback gets the shared list itself, which is emptied on the next line.
            memberInfoCallBack.success(memberInfoList);
            memberInfoList.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UpdateTeamSpaceMemberInfoResponse response) {
        // There is no null check, so changeRole must have stored a callback before this event
        // arrives.
        changeRoleCallBack.success(new TeamSpaceMemberInfo(response));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteTeamSpaceMemberResponse response) {
        // 操作成功
        deleteTeamSpaceItemCallBack.success((TeamSpaceMemberInfo) temporaryData);
        temporaryData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddTeamSpaceMemberResponse response) {
        // 操作成功
        UserGroupInfo user = contactsList.get(0);
        TeamSpaceMemberInfo memberShip = new TeamSpaceMemberInfo(response);
        memberShip.setName(user.getName());
        memberInfoList.add(memberShip);

        String mail;
        // Only contacts with a non-empty email get an invitation mail, and its sending is not
        // awaited.
        if (!TextUtils.isEmpty(mail = user.getEmail())) {
            List<RequestAttribute> params = new ArrayList<>();
            params.add(new RequestAttribute("teamSpaceName", response.getTeamspace().getName()));
            // The account info is split at the first '/' or '\', into at most two parts: "a/b"
            // gives the sender "b", while text with no separator is used whole. The result is
            // URL-encoded.
            String[] ret = SharedPreferencesUtil.getAccountInfo().split("(/)|(\\\\)", 2);
            params.add(new RequestAttribute("sender", URLEncoder.encode(ret.length > 1 ? ret[1] : ret[0])));
            List<SendMailRequest.MailTo> mails = new ArrayList<>();
            mails.add(new SendMailRequest.MailTo(mail));
            OperationServers.getUserOperation().sendMail("addTeamMember", mails, null, params);
        }

        // The processed contact is dropped; then either the next contact is sent or the batch
        // finishes.
        contactsList.remove(0);
        if (contactsList.size() > 0) {
            UserGroupInfo contacts = contactsList.get(0);
            OperationServers.getTeamOperation().addTeamSpaceMember(
                    (Long) temporaryData,
                    contacts.getUserType(),
                    (!"group".equalsIgnoreCase(contacts.getUserType())) ? contacts.getCloudUserId() : contacts.getId(),
                    "member",
                    "editor"
            );
        } else {
            // The callback receives every member added in this batch; the team space ID and the
            // list are then reset for the next call.
            addMembersCallBack.success(memberInfoList);
            temporaryData = null;
            memberInfoList.clear();
        }
    }
}
