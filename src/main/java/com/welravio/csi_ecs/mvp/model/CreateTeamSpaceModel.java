package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ICreateTeamSpaceModel;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.CreateTeamSpaceResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Creates a team space on the server. The answer arrives on EventBus and goes to the callback of
 * the pending request, once.
 */
public class CreateTeamSpaceModel implements ICreateTeamSpaceModel {
    private ICallBack createTeamSpaceCallBack;

    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void createTeamSpace(String name, ICallBack callBack) {
        this.createTeamSpaceCallBack = callBack;
        // No description; quota, version and member limits unlimited.
        OperationServers.getTeamOperation().createTeamSpace(name, null, null, null, null);
    }

    /** A refused create (ExceptionResponse) is told to the user by the screen's BaseActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onMessage(CreateTeamSpaceResponse response) {
        if (createTeamSpaceCallBack != null) {
            ICallBack callBack = createTeamSpaceCallBack;
            createTeamSpaceCallBack = null;
            callBack.success(response);
        }
    }
}
