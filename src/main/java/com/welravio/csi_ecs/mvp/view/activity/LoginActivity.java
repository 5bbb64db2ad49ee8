/*
 * Sign-in screen that loads saved credentials and settings, validates and stores the server
 * address, and passes the typed credentials to a presenter. The presenter reports back through the
 * view methods: the waiting dialog, toasts, and navigation. After a successful sign-in
 * toMainActivity asks the presenter for further checks, which then lead to either the main or the
 * declaration screen, each replacing this one. Event-bus delivery is active only between onStart
 * and onStop. Error events and network exceptions close the waiting dialog. The two checkboxes are
 * linked so that auto login always implies remember password.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.constant.ConfigurableConstants;
import com.welravio.csi_ecs.mvp.presenter.LoginPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ILoginActivityView;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.ServerAddressDialog;
import com.welravio.csi_ecs.view.dialog.WaitingDialog;
import com.welravio.netModules.BaseActivity;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.SDK.response.ExceptionResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements ILoginActivityView, View.OnClickListener {

	private ImageView iv_logo;
	private View ll_login_panel;
	private EditText et_account;
	private EditText et_password;
	private CheckBox cb_auto_login;
	private CheckBox cb_remember_password;
	private ImageView iv_setting;
	private View bt_login;
	private LoginPresenter presenter;
	private WaitingDialog waitingDialog;
	private ServerAddressDialog serverAddressDialog;
	private TextView tvForgetPassword;
	private View dmainLl;
	private EditText et_domain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//判断权限-检测是否有读取手机设备信息权限
		if (Build.VERSION.SDK_INT >= 23) {
			if (PermissiosUtil.checkPermissios(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				PermissiosUtil.requestPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE, 0);
			}
		}
		presenter = new LoginPresenter(this);
		// Must run before initView and startAnim, because the animation and the dialogs read the
		// screen size stored in MyApplication.
		getWindowParam();
		initView(); // 初始化控件
		initData();
		startAnim(); //开始动画
	}

	private void initData() {
		String accountInfo = presenter.getAccountInfo();
		if (ConfigurableConstants.isDomainShow()) {
			dmainLl.setVisibility(View.VISIBLE);
			// Splits on the first "/" or "\" only. For example, "corp\alice" gives domain "corp"
			// and account "alice", and "a/b/c" gives "a" and "b/c". With no separator the whole
			// value goes to the account field and the domain field is left as is.
			String[] res = accountInfo.split("(/)|(\\\\)", 2);
			if (res.length > 1) {
				et_domain.setText(res[0]);
				et_account.setText(res[1]);
			} else {
				et_account.setText(res[0]);
			}
		} else {
			// The domain field stays empty while hidden, so the login click sends the account
			// alone.
			dmainLl.setVisibility(View.GONE);
			et_account.setText(accountInfo);
		}
		et_password.setText(presenter.getPasswordInfo());
	}

	@Override
	protected void onStart() {
		super.onStart();
		presenter.registerEventBus();
	}

	@Override
	protected void onStop() {
		super.onStop();
		presenter.unregisterEventBus();
	}

	/**
	 * 启动动画
	 */
	private void startAnim() {
		// The end offset uses integer division before negating, so a 1920-pixel-high window moves
		// the logo up by 480 pixels. The scale keyframes end at 0.9, which leaves the logo
		// slightly shrunk.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_logo, "translationY", 0.5f, -(MyApplication.windowHeight / 4));
		ObjectAnimator anim = ObjectAnimator.ofFloat(iv_logo, "scaleX", 1.0f, 1.05f, 1.0f, 0.9f);
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_logo, "scaleY", 1.0f, 1.05f, 1.0f, 0.9f);
		AnimatorSet set = new AnimatorSet();
		set.play(animator1).with(anim).with(anim1);
		set.setDuration(1500);
		set.start();

		AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
		alphaAnim.setFillAfter(true);
		alphaAnim.setDuration(1500);
		// The panel starts fading in 800 ms after the logo moves, and fill-after keeps it fully
		// visible afterwards.
		alphaAnim.setStartOffset(800);
		ll_login_panel.setAnimation(alphaAnim);
	}

	@Override
	protected void registerNetChangeReceiver() {

	}

	@Override
	protected void unregisterNetChangeReceiver() {

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		dmainLl = findViewById(R.id.domain_ll);
		et_domain = (EditText) findViewById(R.id.et_domain);
		iv_logo = (ImageView) findViewById(R.id.iv_logo); // logo
		ll_login_panel = findViewById(R.id.ll_login_panel);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		cb_auto_login = (CheckBox) findViewById(R.id.cb_auto_login);
		cb_remember_password = (CheckBox) findViewById(R.id.cb_remember_password);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		bt_login = findViewById(R.id.bt_login);
		//设置logo
		Configuration configuration = getResources().getConfiguration();
		if (configuration.locale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
			iv_logo.setImageResource(R.mipmap.login_logo_en);
		} else {
			iv_logo.setImageResource(R.mipmap.login_logo);
		}

		//数据显示
		cb_auto_login.setChecked(presenter.isAutoLogin());
		// The initial states are set before the listeners are attached, so these calls trigger no
		// coupling. The OR already makes auto login imply remember password.
		cb_remember_password.setChecked(presenter.isAutoLogin() || presenter.isRememberPassword());
		//设置点击监听事件
		iv_setting.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		cb_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Turning auto login on forces remember password on, and turning remember password
				// off (below) forces auto login off, so the pair never ends up as auto login
				// without a remembered password.
				if (b) {
					cb_remember_password.setChecked(true);
				}
			}
		});
		cb_remember_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (!b) {
					cb_auto_login.setChecked(false);
				}
			}
		});

		tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
		tvForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvForgetPassword.setOnClickListener(this);
	}

	@Override
	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToast(int sourceId) {
		Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_setting:
				presenter.showServerAddressDialog();
				break;
			case R.id.bt_login:
				String domain = et_domain.getText().toString().trim();
				String account = et_account.getText().toString().trim();
				String passWord = et_password.getText().toString().trim();
				boolean autoLogin = cb_auto_login.isChecked();
				boolean rememberPassword = cb_remember_password.isChecked();
				// Inputs are trimmed, and a non-empty domain is joined with "/". For example,
				// "corp" and "alice" give "corp/alice", and an empty domain sends "alice".
				presenter.login(TextUtils.isEmpty(domain) ? account : domain + "/" + account, passWord, autoLogin, rememberPassword);
				break;
			case R.id.tvForgetPassword:
				startActivity(new Intent(this, RetrievePasswordActivity.class));
				break;
		}
	}

	private void getWindowParam() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyApplication.windowWidth = dm.widthPixels;
		MyApplication.windowHeight = dm.heightPixels;
	}

	/**
	 * 显示输入服务器地址对话框
	 */
	@Override
	public void showServerAddressDialog() {
		// The dialog and its listener are created once and reused on later calls. The field is
		// refilled with the presenter's current address each time the dialog is shown.
		if (serverAddressDialog == null)
			serverAddressDialog = new ServerAddressDialog(this, MyApplication.windowWidth, new ServerAddressDialog.ServerAddressListener() {

				@Override
				public void onRestoreClick(View v) {
					// Fills in the default address without saving it. Saving happens only through
					// OK.
					serverAddressDialog.setServerAddress(presenter.getDefaultServerAddress());
				}

				@Override
				public void onCancelClick(View v) {
					serverAddressDialog.dismiss();
				}

				@Override
				public void onOKClick(View v) {
					String url = serverAddressDialog.getServerAddress();
					// OkHttp returns null for text it cannot parse as an http or https URL, for
					// example a value with no scheme. In that case the address is not saved and
					// the dialog stays open with a toast.
					HttpUrl serverUrl = HttpUrl.parse(url);
					if (serverUrl != null) {
						presenter.saveServerAddress(url);
						serverAddressDialog.dismiss();
					} else {
						showToast(R.string.not_well_formed);
					}
				}
			});
		serverAddressDialog.show();
		serverAddressDialog.setServerAddress(presenter.getServerAddress());
	}

	@Override
	public void toMainActivity() {
		PublicTools.initUserSubmeterDao();
		// Reaching the main screen is not direct. The presenter's check decides whether
		// toRealMainActivity or toDeclarationActivity is called.
		presenter.checkDeclarationAndChangePassWord();
	}

	@Override
	public void toRealMainActivity() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}

	@Override
	public void toDeclarationActivity() {
		Intent declarationIntent = new Intent(this, DeclarationActivity.class);
		startActivity(declarationIntent);
		finish();
	}

	@Override
	public void showWaitingDialog() {
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(this);
		}
		waitingDialog.show();
	}

	@Override
	public void disMissWaitingDialog() {
		// Calling this when the dialog was never created or is already hidden does nothing, so
		// every error path can call it freely.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(ExceptionResponse event) {
		// A failed sign-in closes the waiting dialog whatever error the base handling shows.
		super.onMessage(event);
		disMissWaitingDialog();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(ClientException event) {
		// Same pattern as the exception response handler: base handling first, then the waiting
		// dialog is closed.
		super.onMessage(event);
		disMissWaitingDialog();
	}

	@Override
	protected void handleSocketTimeout(SocketTimeoutException e) {
		super.handleSocketTimeout(e);
		disMissWaitingDialog();
	}

	@Override
	protected void handlerUnknownHostException(UnknownHostException event) {
		super.handlerUnknownHostException(event);
		disMissWaitingDialog();
	}

	@Override
	protected void onException_401_Unauthorized(String message, String code) {
		// Replaces the base handling without calling super, showing the a_or_p_not_right string
		// instead.
		showToast(R.string.a_or_p_not_right);
	}

	@Override
	protected void onException_403_UserLocked(String message, String code) {
		// Replaces the base handling without calling super, showing the user_locked string.
		showToast(R.string.user_locked);
	}
}
