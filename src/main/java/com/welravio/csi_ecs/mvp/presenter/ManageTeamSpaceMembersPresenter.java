/*
 * Drives the team space member screen. The team space is read from the view once, in the
 * constructor, and its ID goes into every model request. Searching, listing, adding, role changes
 * and deletion are handed to ManageTeamSpaceMembersModel. Each success result is applied to the
 * view, or is patched into the member adapter's list in place. isOperate compares the current
 * user's role in the space with a member's role to decide whether the role dialog may open.
 * isAdded checks a contact against the loaded member list.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.util.Log;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IManageTeamSpaceMembersModel;
import com.welravio.csi_ecs.mvp.model.ManageTeamSpaceMembersModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IManageTeamSpaceMembersView;
import com.welravio.csi_ecs.mvp.view.adapter.TeamSpaceMemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageTeamSpaceMembersPresenter extends
		BasePresenter<IManageTeamSpaceMembersView, IManageTeamSpaceMembersModel>
{

	/**
	 * changeRole turns each value into a pair of strings: a team role and a finer role.
	 */
	public static enum Role
	{
		AUTHOR, EDITOR, PREVIEWER, UPLOAD_AND_VIEW, UPLOADER, VIEWER
	}

	/**
	 * Provides the team space ID for every request and the current user's team role for isOperate.
	 */
	private TeamSpaceInfo teamSpaceInfo;

	public ManageTeamSpaceMembersPresenter(IManageTeamSpaceMembersView viewAction)
	{
		super(viewAction);
		// The model must exist and the team space must be read before any other method runs, so
		// the view has to be able to supply getTeamSpaceInfo while it is still constructing this
		// presenter.
		modeAction = new ManageTeamSpaceMembersModel();
		teamSpaceInfo = viewAction.getTeamSpaceInfo();
	}

	public void finishActivity()
	{
		viewAction.finishActivity();
	}

	// 一键搜索联系人
	public void searchContacts(String keyWords)
	{
		// An empty keyword does nothing at all; a null keyword would throw here.
		if (keyWords.length() != 0)
		{
			viewAction.onLoading();
			viewAction.hideSoftInput();
			modeAction.searchContacts(keyWords,
					new ICallBack<List<UserGroupInfo>>()
					{

						@Override
						public void success(List<UserGroupInfo> obj)
						{
							// Only a non-empty result replaces the contacts list and shows the
							// commit button. An empty result leaves the current screen as it is
							// and shows only the no_contacts toast.
							if (obj.size() > 0)
							{
								viewAction.fillContactsData(obj);
								viewAction.showContacts();
								viewAction.showCommitButton();
								obj.clear();
							} else
							{

								viewAction.showToast(R.string.no_contacts);
							}

						}

					});
		}
	}

	// 拉取成员列表
	public void getMembersList()
	{
		viewAction.onLoading();
		// The whole result is handed to the view in one call; no paging happens here.
		modeAction.getMembersList(teamSpaceInfo.getTeamSpaceID(), 0,
				new ICallBack<List<TeamSpaceMemberInfo>>()
				{

					@Override
					public void success(List<TeamSpaceMemberInfo> obj)
					{

						Log.i("test", "obj.size() = " + obj.size());
						viewAction.fillMembersData(obj);
						viewAction.showMembers();
					}

				});
	}

	// 更改成员身份
	public void changeRole(final TeamSpaceMemberInfo memberInfo, Role role)
	{
		// AUTHOR maps to "manager"/"auther" (strings as they stand), and every other value maps to
		// "member" plus its own role string. The default branch would send both values as null.
		String teamRole = null;
		String roleString = null;
		switch (role)
		{
		case AUTHOR:
			teamRole = "manager";
			roleString = "auther";
			break;
		case EDITOR:
			teamRole = "member";
			roleString = "editor";
			break;
		case PREVIEWER:
			teamRole = "member";
			roleString = "previewer";
			break;
		case UPLOAD_AND_VIEW:
			teamRole = "member";
			roleString = "uploadAndView";
			break;
		case UPLOADER:
			teamRole = "member";
			roleString = "uploader";
			break;
		case VIEWER:
			teamRole = "member";
			roleString = "viewer";
			break;
		default:
			break;
		}

		modeAction.changeRole(teamSpaceInfo.getTeamSpaceID(),
				memberInfo.getMemberShipsID(), teamRole, roleString,
				new ICallBack<TeamSpaceMemberInfo>()
				{

					@Override
					public void success(TeamSpaceMemberInfo obj)
					{
						
						// Updates the matching adapter row instead of reloading the list: the row
						// with the same membership ID takes the returned teamRole and role, and
						// the list is redrawn. If no row matches, nothing changes.
						TeamSpaceMemberAdapter adapter = viewAction.getMemberAdapter();
						List<TeamSpaceMemberInfo> list = adapter.getDatas();
						for(TeamSpaceMemberInfo info : list) {
							if(info.getMemberShipsID() == obj.getMemberShipsID()) {
								info.setTeamRole(obj.getTeamRole());
								info.setRole(obj.getRole());
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				});
	}

	// 删除成员
	public void deleteMember(Warning warning)
	{
		// 委托给Model
		if(warning.getTheme() == Warning.WarningTheme.DELETE_MEMBER) {
			// Only warnings with the DELETE_MEMBER theme reach the model, and their data must be a
			// TeamSpaceMemberInfo.
			modeAction.deleteMember((TeamSpaceMemberInfo)warning.getData(), new ICallBack<TeamSpaceMemberInfo>() {

				@Override
				public void success(TeamSpaceMemberInfo obj) {
					TeamSpaceMemberInfo deleteInfo = null;
					TeamSpaceMemberAdapter adapter = viewAction.getMemberAdapter();
					// The removed member is found by membership ID. If no row matches, deleteInfo
					// stays null and null is passed to delete.
					for(TeamSpaceMemberInfo info : adapter.getDatas()) {
						if(info.getMemberShipsID() == obj.getMemberShipsID()) {
							deleteInfo = info;
							break;
						}
					}
					adapter.delete(deleteInfo);					
				}
				
			});
		}
	}

	// 添加成员
	public void addMembers()
	{
		// Only contacts ticked in the contacts adapter are sent. If none are ticked, the method
		// returns before touching the view or the model.
		List<UserGroupInfo> addContacts = new ArrayList<UserGroupInfo>();
		for (UserGroupInfo c : viewAction.getContactsAdapter().getDatas())
		{
			if (c.isSelected())
			{
				addContacts.add(c);
			}
		}
		if (addContacts.size() == 0)
		{
			return;
		}
		// The input is cleared and the member list is shown at once, before the model answers.
		viewAction.clearUserInput();
		viewAction.showMembers();

		modeAction.addMembers(teamSpaceInfo.getTeamSpaceID(), addContacts,
				new ICallBack<List<TeamSpaceMemberInfo>>()
				{

					@Override
					public void success(List<TeamSpaceMemberInfo> obj)
					{
						// Newly added members go to the top of the existing list; the list is not
						// reloaded.
						viewAction.getMemberAdapter().addDataInHead(obj);
					}

				});
	}

	// 更改成员角色时展示更改对话框
	public void showChangeRoleDialog(int position)
	{

		TeamSpaceMemberInfo memberInfo = viewAction.getMemberAdapter().getData(
				position);
		// The dialog opens only when isOperate allows it; otherwise the tap is ignored.
		if (isOperate(memberInfo.getTeamRole()))
		{
			viewAction.showChangeRoleDialog(teamSpaceInfo.getTeamRole(),
					memberInfo);
		}
	}

	// 删除成员时展示警告对话框
	public void showWarningDialog(Warning warning)
	{
		viewAction.showWarningDialog(MyApplication.getInstance().getResources()
				.getString(R.string.delete_member_warning), warning);
	}

	// 让更改成员角色对话框消失
	public void dismissChangeRoleDialog()
	{
		viewAction.dismissChangeRoleDialog();
	}

	// 让删除成员警告对话框消失
	public void dismissWarningDialog()
	{
		viewAction.dismissWarningDialog();
	}

	// 是否可操作该成员
	public boolean isOperate(String teamRole)
	{
		// Example: if the current user is "admin", a "member" or a "manager" can be operated on
		// but another "admin" cannot. If the current user is a "manager", only a row whose role is
		// "member" returns true.
		boolean flag = true;

		if (teamSpaceInfo.getTeamRole().equals("admin"))
		{
			if (teamRole.equals("admin"))
			{
				flag = false;
			} else
			{
				flag = true;
			}

		} else
		{
			if (teamRole.equals("member"))
			{
				flag = true;
			} else
			{
				flag = false;
			}
		}
		return flag;
	}

	// 判断该联系人是否已是成员
	public boolean isAdded(UserGroupInfo contacts)
	{
		boolean result = false;
		// Group contacts are matched by getId and user contacts by getCloudUserId, each against
		// the member's userID. The loop stops at the first match and returns false for an empty
		// member list.
		for (TeamSpaceMemberInfo t : viewAction.getMemberAdapter().getDatas())
		{
			// 当前联系人不是用户
			if ("group".equalsIgnoreCase(contacts.getUserType()))
			{
				if (contacts.getId() == t.getUserID())
				{
					result = true;
					break;
				}
			} else
			{
				// 当前联系人是用户
				if (contacts.getCloudUserId()==t.getUserID())
				{
					result = true;
					break;
				}
			}

		}

		return result;

	}
}
