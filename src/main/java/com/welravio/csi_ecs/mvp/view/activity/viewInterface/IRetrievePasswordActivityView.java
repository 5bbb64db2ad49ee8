package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface IRetrievePasswordActivityView extends IView {
    void startCountDown();

    /**
     * backgroundType is an int code set together with clickability.
     */
    void changeUI(boolean isClickable,int  backgroundType);

    void finishReset();
}
