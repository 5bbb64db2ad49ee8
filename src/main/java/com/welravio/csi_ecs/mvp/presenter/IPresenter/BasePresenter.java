/*
 * Keeps the view passed to the constructor and a model supplied later through setModeAction, and
 * forwards event-bus registration and unregistration to that model.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.mvp.model.IModel.IModel;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

public class BasePresenter<V extends IView,D extends IModel> {
    protected V viewAction;
    /**
     * Stays null until setModeAction runs, and while it is null both event-bus methods do nothing.
     */
    protected D modeAction;

    public BasePresenter(V action){
        this.viewAction = action;
    }

    public void setModeAction(D modeAction) {
        this.modeAction = modeAction;
    }

    public void registerEventBus() {
        if(modeAction != null){
            modeAction.registerEventBus();
        }
    }

    public void unregisterEventBus(){
        if(modeAction != null){
            modeAction.unregisterEventBus();
        }
    }
}
