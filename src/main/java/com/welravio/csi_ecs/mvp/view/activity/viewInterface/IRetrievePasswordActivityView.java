package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

public interface IRetrievePasswordActivityView extends IView {
    void startCountDown();

    /**
     * pwdLevel is an int password-strength code set together with the reset state.
     */
    void changeUI(boolean isReset,int  pwdLevel);

    void finishReset();
}
