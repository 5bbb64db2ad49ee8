/*
 * Creates a team space after checking the entered name. onCommitClick stops with a toast if the
 * name is empty, fails PublicTools' legality check, or matches an existing local team space of the
 * current user. Only a new name is sent to the model, and success returns to the previous screen.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.CreateTeamSpaceModel;
import com.welravio.csi_ecs.mvp.model.IModel.ICreateTeamSpaceModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ICreateTeamSpaceView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.greendao.gen.TeamSpaceInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.greenrobot.greendao.query.WhereCondition;

public class CreateTeamSpacePresenter extends BasePresenter<ICreateTeamSpaceView, ICreateTeamSpaceModel> {

    /**
     * The result object is ignored; success alone means the space exists and the screen can close.
     */
    private ICallBack createTeamSpaceCallBack = new ICallBack() {
        @Override
        public void success(Object obj) {
            viewAction.returnLastActivity();
        }
    };

    public CreateTeamSpacePresenter(ICreateTeamSpaceView viewAction) {
        super(viewAction);
        this.modeAction = new CreateTeamSpaceModel();
    }

    public void onBackClick() {
        viewAction.finishActivity();
    }

    public void onCommitClick(View view) {
        String teamSpaceName = viewAction.getUserInput();
        if(TextUtils.isEmpty(teamSpaceName)) {
            viewAction.showToast(R.string.teamspace_name_not_empt);
            return;
        }
        // 团队空间名称的合法性校验
        if (!PublicTools.checkTeamSpaceNameLegal(teamSpaceName)) {
            viewAction.showToast(R.string.created_team_hint);
            return;
        }
        // 团队空间名称不能重复
        TeamSpaceInfo teamSpaceInfo = DaoFactory.getTeamSpaceInfoDao().uniqueQuery("and",
                new WhereCondition[]{TeamSpaceInfoDao.Properties.ObserverID.eq(MyApplication.cloudUserId),
                TeamSpaceInfoDao.Properties.Name.eq(teamSpaceName)});
        // The local query requires both the current cloud user as observer and an exact name
        // match, so the same name under another user does not block creation; null means no such
        // record.
        if(teamSpaceInfo == null) {
            modeAction.createTeamSpace(teamSpaceName, createTeamSpaceCallBack);
            // The clicked view is disabled once the request is sent, so further taps cannot send a
            // second create while this one is pending.
            view.setClickable(false);
        } else {
            // On a duplicate name no request is sent and the commit control stays clickable, so
            // the user can edit the name and try again.
            viewAction.setCommitTvClickStatus(true);
            viewAction.showToast(R.string.same_name_team);
        }
    }
}
