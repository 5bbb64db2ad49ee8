/*
 * Two-step password recovery that reuses the same two fields for both steps. In the first step the
 * user enters a phone number and requests a verification code, which starts a 30-second resend
 * countdown. The presenter then checks the number and code and calls changeUI to switch to the
 * reset step. In the reset step the fields take a new password twice, masked, and a match is sent
 * to the presenter. The presenter reports back through startCountDown, changeUI, finishReset and
 * showToast, and isReset decides what the action button does.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.RetrievePasswordPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IRetrievePasswordActivityView;
import com.welravio.csi_ecs.util.StatusBarUtil;

public class RetrievePasswordActivity extends AppCompatActivity implements IRetrievePasswordActivityView {
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    private RetrievePasswordPresenter presenter;
    private boolean isReset;
    /**
     * Enables the action button once the code field changes, but only while the phone field is
     * disabled, which is set by startCountDown after a code was requested.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etPhone.isEnabled()) {
                tvAction.setEnabled(true);
            }
        }
    };
    /**
     * Counts down 30 s with a tick every second. At 29 500 ms left the number shown is "29".
     */
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String number = String.valueOf(millisUntilFinished / 1000);
            String total = String.format(getResources().getString(R.string.resend_after_seconds), number);
            SpannableStringBuilder sp = new SpannableStringBuilder(total);
            // Colors the first number.length() characters. This covers just the digits only when
            // the formatted resource text starts with the number.
            sp.setSpan(new ForegroundColorSpan(0xfff49f03), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGetCode.setText(sp);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, the get-code label can be tapped again.
            tvGetCode.setClickable(true);
            tvGetCode.setText(R.string.get_vertify_code);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        StatusBarUtil.setColor(this);
        ButterKnife.bind(this);
        // The presenter keeps this view and calls back into the IRetrievePasswordActivityView
        // methods below.
        presenter = new RetrievePasswordPresenter(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.retrieve_password);
        tvTips.setText(R.string.retrieving);
        etVerifyCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.rlBack, R.id.tvGetCode, R.id.tvAction, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                onBackPressed();
                break;
            case R.id.tvGetCode:
                presenter.getCode(etPhone.getText().toString());
                break;
            case R.id.tvAction:
                // In the first step the action checks the phone and code.
                if (!isReset) {
                    presenter.checkCode(etPhone.getText().toString(), etVerifyCode.getText().toString());
                } else {
                    // In the reset step the phone field holds the new password and the code field
                    // holds its confirmation. An empty password is rejected before the two are
                    // compared.
                    String password = etPhone.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        showToast(R.string.password_null);
                        break;
                    }
                    if (password.equals(etVerifyCode.getText().toString())) {
                        presenter.resetPassword(password);
                    } else {
                        showToast(R.string.two_input_different);
                    }
                }
                break;
            case R.id.tvCancel:
                // Cancel unlocks the phone field, disables the action and resets the countdown
                // label at once.
                etPhone.setEnabled(true);
                tvAction.setEnabled(false);
                stopCountDown();
                break;
        }
    }

    @Override
    public void changeUI(boolean isReset, int pwdLevel) {
        // Stored so that later taps on the action button follow the current step.
        this.isReset = isReset;
        if (isReset) {
            stopCountDown();
            tvTitle.setText(R.string.reset_password);

            tvCancel.setVisibility(View.GONE);

            // A level of 3 shows the low tip, 2 the mid tip and 1 the high tip. Any other value
            // leaves the earlier tip text in place.
            if (pwdLevel == 3) {
                tvTips.setText(R.string.password_tips_low);
            } else if (pwdLevel == 2) {
                tvTips.setText(R.string.password_tips_mid);
            } else if (pwdLevel == 1) {
                tvTips.setText(R.string.password_tips_high);
            }

            tvGetCode.setVisibility(View.GONE);
            tvAction.setText(R.string.ok);
            etPhone.setEnabled(true);
            etPhone.requestFocus();
            etVerifyCode.setText("");
            etPhone.setText("");
            // Password entry switches the field from phone digits to plain text, allows up to 127
            // characters and masks both fields.
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT); // not digital
            etVerifyCode.setHint("");
            etPhone.setHint("");
            etVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(127)});
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(127)});
            etVerifyCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            tvTitle.setText(R.string.retrieve_password);

            tvCancel.setVisibility(View.VISIBLE);

            tvTips.setText(R.string.retrieving);
            tvGetCode.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.next);
            etPhone.setEnabled(true);
            etPhone.requestFocus();
            etVerifyCode.setText("");
            etPhone.setText("");
            // Back in the first step, the phone field takes at most 11 digits and the code field
            // at most 8 characters, both unmasked.
            etPhone.setInputType(InputType.TYPE_CLASS_PHONE); // digital
            etVerifyCode.setHint(R.string.input_vertify_code);
            etPhone.setHint(R.string.input_phone);
            etVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etVerifyCode.setTransformationMethod(null);
            etPhone.setTransformationMethod(null);
        }
    }

    @Override
    public void startCountDown() {
        // Locks the phone number once a code was requested and enables the action, so the user can
        // submit the code.
        etPhone.setEnabled(false);
        etVerifyCode.requestFocus();
        tvAction.setEnabled(true);
        tvGetCode.setClickable(false);
        timer.start();
    }

    @Override
    public void finishReset() {
        showToast(R.string.reset_success);
        finish();
    }

    /**
     * Resets the label here as well, because CountDownTimer.cancel does not call onFinish.
     */
    private void stopCountDown() {
        tvGetCode.setClickable(true);
        tvGetCode.setText(R.string.get_vertify_code);
        timer.cancel();
    }

    @Override
    public void showToast(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast toast = Toast.makeText(this, getString(sourceId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that no tick updates the views after the screen is destroyed.
        timer.cancel();
        super.onDestroy();
        presenter.onDestroy();
    }
}
