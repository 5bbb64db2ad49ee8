/*
 * Runs a password reset in three server steps whose replies arrive as EventBus events on the main
 * thread: request a code for a phone number, check the code, then set the new password. The
 * presenter registers itself when built and must be released through onDestroy. Later steps reuse
 * fields: the phone and code saved by checkCode, and the password level taken from the code
 * request's reply. So resetPassword relies on both earlier steps having run.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.model.IModel.IModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IRetrievePasswordActivityView;
import com.welravio.netModules.ResetPasswordResponse;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.response.CheckVerifyResponse;
import com.welravio.netModules.SDK.response.GetVerifyResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetrievePasswordPresenter extends BasePresenter<IRetrievePasswordActivityView, IModel> {
    private String phone;
    private String code;
    /**
     * Starts at 0 and is set only by a GetVerifyResponse for an existing user; at 0, or at any
     * level other than 1 to 3, isPasswordValid rejects every password.
     */
    private int pwdLevel;

    public RetrievePasswordPresenter(IRetrievePasswordActivityView viewAction) {
        super(viewAction);
        // The isRegistered check avoids the exception EventBus throws when a subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getCode(String phone) {
        // Both checks require exactly 11 characters; the pattern also fixes the leading digits.
        if (phone.length() == 11 && isPhoneValid(phone)) {
            OperationServers.getUserOperation().getVerifyCode(phone);
        } else {
            viewAction.showToast(R.string.phone_invalid);
        }
    }

    public void checkCode(String phone, String code) {
        // With an empty code or an invalid phone, nothing is sent and no toast is shown. phone and
        // code are kept only when a check is sent, for resetPassword to use.
        if (!TextUtils.isEmpty(code)&&isPhoneValid(phone)) {
            OperationServers.getUserOperation().checkVerifyCode(phone, code);
            this.phone = phone;
            this.code = code;
        }
    }

    public void resetPassword(String newPassword) {
        if (isPasswordValid(newPassword)) {
            OperationServers.getUserOperation().resetPassword(phone, code, newPassword);
        } else {
            viewAction.showToast(R.string.password_format_error);
        }
    }

    public boolean isPhoneValid(String phone) {
        // Requires a leading 1, one of the listed three-digit groups, then exactly 7 more digits,
        // 11 digits in all. The pattern is compiled again on every call.
        String strPattern = "^1(33[0-9]|49[0-9]|53[0-9]|700|73[0-9]|77[0-9]|8[019][0-9])\\d{7}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(phone);
        return m.matches();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GetVerifyResponse response) {
        if (response != null) {
            if (response.isUserExist()) {
                pwdLevel = response.getPwdLevel();
                viewAction.startCountDown();
            } else {
                viewAction.showToast(R.string.account_not_exist);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CheckVerifyResponse response) {
        // All three conditions must hold: a null reply, an unknown user or a wrong code all show
        // the same failure toast.
        if (response != null && response.isUserExist() && response.isValidCode()) {
            viewAction.changeUI(true, pwdLevel);
        } else {
            viewAction.showToast(R.string.check_failed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ResetPasswordResponse response) {
        // Result messages are matched as exact strings. An expired code or any unknown result
        // calls changeUI(false, ...), undoing the changeUI(true, ...) made after a passed check,
        // while a rule mismatch only shows a toast.
        if ("RuleNotMatchException".equals(response.getResultMsg())) {
            viewAction.showToast(R.string.password_format_error);
        } else if ("CodeExpiredException".equals(response.getResultMsg())) {
            viewAction.showToast(R.string.code_overtime);
            viewAction.changeUI(false, pwdLevel);
        } else if ("ResetSuccess".equals(response.getResultMsg())) {
            viewAction.finishReset();
        } else {
            viewAction.showToast(R.string.reset_fail);
            viewAction.changeUI(false, pwdLevel);
        }
    }

    private boolean isPasswordValid(String password) {
        boolean flag = false;
        // Level 3 needs only 6 or more characters of any kind. Level 2 allows 8 to 127 characters
        // from letters, digits and the listed symbols, but rejects strings made of just one of
        // those kinds. Level 1 needs at least one letter, one digit and one symbol. For example,
        // "abcd1234" passes level 2 but fails level 1 because it has no symbol.
        if (pwdLevel == 3 && (password.length() >= 6)) {
            flag = true;
        } else if (pwdLevel == 2) {
            String strPattern = "^(?![a-zA-Z]+$)(?![0-9]+$)(?![!@#\\$\\^&\\*\\+\\.-]+$)[0-9a-zA-Z!@#\\$\\^&\\*\\+\\.-]{8,127}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(password);
            flag = m.matches();
        } else if (pwdLevel == 1) {
            String strPattern = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[!@#\\$\\^&\\*\\+\\.-])[0-9a-zA-Z!@#\\$\\^&\\*\\+\\.-]{8,127}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(password);
            flag = m.matches();
        }
        return flag;
    }
}
