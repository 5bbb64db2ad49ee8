/*
 * Lets the owner of a team space hand ownership to another member. loadingMemberList fetches the
 * members, and the callback both caches the list and fills the view. showWarningDialog builds a
 * confirmation from the cached entry at the tapped position and wraps that member in a
 * CHANGE_ADMIN Warning. confirmTheOperation then sends the update and passes the returned
 * TeamSpaceInfo back to the view. The member list must have loaded before a position is used,
 * since the cache is only set in that callback.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.ChangeAdminModel;
import com.welravio.csi_ecs.mvp.model.IModel.IChangeAdminModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IChangeAdminView;

import java.util.List;

public class ChangeAdminPresenter extends BasePresenter<IChangeAdminView, IChangeAdminModel> {
    private TeamSpaceInfo info;
    private ICallBack<List<TeamSpaceMemberInfo>> memberInfoCallBack = new ICallBack<List<TeamSpaceMemberInfo>>() {
        @Override
        public void success(List<TeamSpaceMemberInfo> obj) {
            // The cached list is the same one shown in the view, so a position from the view
            // indexes the matching member here.
            memberInfoList = obj;
            viewAction.fillData(obj);
        }
    };
    private List<TeamSpaceMemberInfo> memberInfoList;
    private ICallBack<TeamSpaceInfo> changeAdminCallBack = new ICallBack<TeamSpaceInfo>() {
        @Override
        public void success(TeamSpaceInfo obj) {
            viewAction.returnData(obj);
        }
    };

    public ChangeAdminPresenter(IChangeAdminView viewAction, TeamSpaceInfo info) {
        super(viewAction);
        this.info = info;
        this.modeAction = new ChangeAdminModel();
    }

    public void loadingMemberList() {
        // Members are looked up by the team space passed to the constructor.
        modeAction.getMembersList(info.getTeamSpaceID(), 0, memberInfoCallBack);
    }

    public void finishActivity() {
        viewAction.finishActivity();
    }

    public void showWarningDialog(int position) {
        // The confirmation reads as the transfer_to string, then the member's name, then the
        // str_owner string, joined with no added spaces.
        String confirmTxt = MyApplication.getInstance().getResources().getString(R.string.transfer_to);
        confirmTxt = confirmTxt + memberInfoList.get(position).getName();
        confirmTxt = confirmTxt + MyApplication.getInstance().getResources().getString(R.string.str_owner);
        viewAction.showWarningDialog(confirmTxt, new Warning(Warning.WarningTheme.CHANGE_ADMIN, memberInfoList.get(position)));
    }

    public void dismissWarningDialog() {
        viewAction.dismissWarningDialog();
    }

    public void confirmTheOperation(Warning warning) {
        // Only a CHANGE_ADMIN warning triggers a request; any other theme is ignored.
        if (warning.getTheme() == Warning.WarningTheme.CHANGE_ADMIN) {
            TeamSpaceMemberInfo memberInfo = (TeamSpaceMemberInfo) warning.getData();
            // The team space ID is taken from the chosen member rather than from the info field.
            modeAction.updateMemberInfo(memberInfo.getTeamSpaceID(), memberInfo.getMemberShipsID(), changeAdminCallBack);
        }
    }
}
