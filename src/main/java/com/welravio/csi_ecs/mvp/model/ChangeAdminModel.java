/*
 * Collects every non-admin member of a team space by paging through the member list, and changes a
 * member's role. Requests go out through the team operation, and responses return as EventBus
 * events on the main thread, where they either fetch the next page or reach the stored callback.
 * registerEventBus must be called exactly once first, because it has no guard and EventBus rejects
 * a second registration.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IChangeAdminModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.ListTeamSpaceMemberResponse;
import com.welravio.netModules.SDK.response.TeamSpaceMemberShip;
import com.welravio.netModules.SDK.response.UpdateTeamSpaceMemberInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeAdminModel implements IChangeAdminModel {
	private ICallBack<List<TeamSpaceMemberInfo>> memberInfoCallBack;
	private ICallBack<TeamSpaceInfo> changeAdminCallBack;
	/**
	 * Gathers members across pages; each getMembersList call replaces it with a new list.
	 */
	private List<TeamSpaceMemberInfo> memberInfoList = new ArrayList<>();
	private long teamSpaceID;
	private int memberOffset;

	@Override
	public void registerEventBus() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void unregisterEventBus() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The page size is 1000. The raw Offset, which may be null, goes to the first request, while
	 * memberOffset treats null as 0 for the later pages.
	 */
	@Override
	public void getMembersList(long teamSpaceID, Integer Offset, ICallBack<List<TeamSpaceMemberInfo>> callBack) {
		this.memberInfoCallBack = callBack;
		this.memberInfoList = new ArrayList<>();
		this.teamSpaceID = teamSpaceID;
		this.memberOffset = Offset == null ? 0 : Offset;
		OperationServers.getTeamOperation().listTeamSpaceMember(teamSpaceID, Offset, 1000, null, null, null);
	}

	@Override
	public void updateMemberInfo(long teamSpaceId, long userId, ICallBack<TeamSpaceInfo> callBack) {
		this.changeAdminCallBack = callBack;
		OperationServers.getTeamOperation().updateTeamSpaceMemberInfo(teamSpaceId, userId, "admin",
				"auther");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(ListTeamSpaceMemberResponse reponse) {
		for (TeamSpaceMemberShip info : reponse.getMemberships()) {
			if (!"admin".equals(info.getTeamRole())) {
				memberInfoList.add(new TeamSpaceMemberInfo(info));
			}
		}
		// Admins are counted here too, so the offset tracks the server's list: with 2300 members
		// it moves to 1000, 2000 and then 2300, and the third page triggers the callback.
		memberOffset += reponse.getMemberships().size();
		// When fewer members than the total have been fetched so far, the next page is requested for
		// the same team space. Otherwise the collected list goes to the callback.
		if (memberOffset < reponse.getTotalCount()) {
			OperationServers.getTeamOperation().listTeamSpaceMember(teamSpaceID,
					memberOffset, 1000, null, null, null);
		} else {
			memberInfoCallBack.success(memberInfoList);
		}
	}

	/**
	 * The updated member info is wrapped together with the current cloud user id from
	 * MyApplication.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(UpdateTeamSpaceMemberInfoResponse response) {
		changeAdminCallBack.success(new TeamSpaceInfo(response, MyApplication.getCloudUserId()));
	}

}
