/*
 * Settings screen that forwards taps and switch changes to SettingPresenter and implements
 * ISettingActivityView, so the presenter can call back to show toasts, dialogs and the cache size,
 * or to navigate. The presenter is registered with its event bus only between onStart and onStop.
 * Initial switch states and the language label come from SharedPreferencesUtil and the presenter
 * in initData. Choosing a language restarts MainActivity in a cleared task.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;
import com.welravio.csi_ecs.mvp.presenter.SettingPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ISettingActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.button.SlipButton;
import com.welravio.csi_ecs.view.dialog.ClearCacheDialog;
import com.welravio.csi_ecs.view.dialog.LanguageDialog;
import com.welravio.csi_ecs.view.dialog.UnregisterDialog;
import com.welravio.netModules.BaseActivity;

public class SettingActivity extends BaseActivity implements ISettingActivityView, View.OnClickListener, SlipButton.OnChangedListener {
    private View menuTop;
    private View clearCache;

    private SlipButton noWifiPrompt;//非wifi提示
    private SlipButton autoLogin;//自动登录

    private ClearCacheDialog clearCacheDialog;
    private TextView cacheSizeTv;
    private TextView settingAboatTv;//关于页面

    private UnregisterDialog unregisterDialog;
    private Button unregisterBtn;//注销按钮

    private TextView currentLanguageTv;

    private LanguageDialog languageDialog;

    private SettingPresenter presenter;

    /**
     * True only when the stored login type is AUTO_LOGIN; it sets the initial position of the
     * auto-login switch.
     */
    private boolean autoLoginChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Created before initView and initData because initData already calls the presenter.
        presenter = new SettingPresenter(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so presenter events reach this view only while it
        // is started.
        presenter.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
    }

    private void initView() {
        menuTop = findViewById(R.id.setting_ic_menu_top);
        clearCache = findViewById(R.id.cache_folder_rl);
        noWifiPrompt = (SlipButton) findViewById(R.id.not_wifi_prompt_sb);
        autoLogin = (SlipButton) findViewById(R.id.auto_login_sb);

        settingAboatTv = (TextView) findViewById(R.id.setting_aboat_tv);
        cacheSizeTv = (TextView) findViewById(R.id.setting_cachesize_tv);//CacheSize
        unregisterBtn = (Button)findViewById(R.id.unregister_btn);
        currentLanguageTv = (TextView)findViewById(R.id.setting_current_language_tv);

        // The language and photo-backup rows get listeners here; the other clickable views are
        // wired in initData.
        findViewById(R.id.language_btn).setOnClickListener(this);
        findViewById(R.id.setting_photo_tv).setOnClickListener(this);
    }

    private void initData() {
        if(SharedPreferencesUtil.getLoginType()== PreparePresenter.LOGIN_TYPE.AUTO_LOGIN){
            autoLoginChecked = true;
        }else{
            autoLoginChecked = false;
        }

        //设置点击事件
        menuTop.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        noWifiPrompt.SetOnChangedListener(this);
        autoLogin.SetOnChangedListener(this);
        settingAboatTv.setOnClickListener(this);
        //显示缓存大小
        presenter.setShowCacheSize(getApplicationContext());
        //设置wifi不显示提醒开关
        noWifiPrompt.setCheck(presenter.getWifiPrompt());
        //设置自动登录开关
        autoLogin.setCheck(autoLoginChecked);
        //注销按钮点击事件
        unregisterBtn.setOnClickListener(this);

        String appCurrentLanguage = SharedPreferencesUtil.getCurrentLanguage();
        // The default branch covers any value other than "zh" or "en", including the "system"
        // value the language dialog stores, and shows the follow-system label.
        switch (appCurrentLanguage){
            default:
                currentLanguageTv.setText(getString(R.string.with_system));
                break;
            case "zh":
                currentLanguageTv.setText(getString(R.string.simple_zh));
                break;
            case "en":
                currentLanguageTv.setText(getString(R.string.english));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_ic_menu_top://后退按钮
                onBackPressed();
                break;
            case R.id.cache_folder_rl://点击清除缓存
                presenter.showClearCacheDialog();
                break;

            case R.id.setting_photo_tv://照片自动备份
                presenter.toBackupAlbumsActivity();
                break;
            case R.id.language_btn://语言设置
                presenter.setLanguage();
                break;
            case R.id.setting_aboat_tv://关于
                Intent aboutIntent = new Intent();
                aboutIntent.setClass(this,AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.unregister_btn://注销账户
                // The presenter decides what happens next, for example by calling back
                // showUnregisterDialog.
                presenter.unregistered();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showClearCacheDialog() {
        // Built once and reused, which keeps the listener's reference to clearCacheDialog valid
        // for later clicks.
        if (clearCacheDialog == null) {//第一次点击，初始化dialog。
            clearCacheDialog = new ClearCacheDialog(this, MyApplication.windowWidth, new ClearCacheDialog.ClearCacheDialogListener() {
                @Override
                public void onCancelClick(View v) {
                    presenter.dismissDialog();//取消按钮被点击
                }

                @Override
                public void onOkClick(View v) {
                    // The cache is cleared with the application context and the dialog closes
                    // directly, while Cancel goes through the presenter's dismissDialog.
                    presenter.clearCache(getApplicationContext());//确定按钮被点击
                    clearCacheDialog.dismiss();
                }
            });
        }
        clearCacheDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Reached from the dialog's Cancel button through the presenter, so the dialog already
        // exists by then.
        clearCacheDialog.dismiss();
    }

    @Override
    public void showCacheSize(String size) {
        cacheSizeTv.setText(size);
    }

    @Override
    public void toBackupAlbumsActivity() {
        Intent i = new Intent(this, BackupAlbumsActivity.class);
        startActivity(i);
    }

    @Override
    public void toProgressAlbumActivity() {
        Intent i = new Intent(this,ProgressAlbumsActivity.class);
        startActivity(i);
    }

    @Override
    public void toLoginActivity() {
        Intent toLoginIntent =new Intent();
        toLoginIntent.setClass(this,LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back on the login screen cannot
        // return to settings.
        toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(toLoginIntent);
        finish();
    }

    @Override
    public void showUnregisterDialog() {
        // Unlike the other two dialogs, this one is rebuilt on every call. The Warning passed to
        // okClick is ignored.
        unregisterDialog = new UnregisterDialog(this, new UnregisterDialog.UnregisterClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                presenter.commitUnregister();
                unregisterDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                unregisterDialog.dismiss();
            }
        });
        unregisterDialog.setWarningText(getString(R.string.unregister_warn));
        unregisterDialog.show();
    }

    @Override
    public void showLanguageDialog() {
        // Built once; later calls only show it again.
        if(languageDialog==null){
            languageDialog = new LanguageDialog(this,MyApplication.windowWidth);
            languageDialog.setListener(new LanguageDialog.LanguageDialogListener() {
                @Override
                public void languageWithSystem(View v) {
                    // The string "system" falls into the default branch of initData's language
                    // switch.
                    presenter.setAppLanguage("system");
                    languageDialog.dismiss();
                }

                @Override
                public void languageSimpleZh(View v) {
                    presenter.setAppLanguage("zh");
                    languageDialog.dismiss();

                }

                @Override
                public void languageEnglish(View v) {
                    presenter.setAppLanguage("en");
                    languageDialog.dismiss();
                }
            });
        }
        languageDialog.show();
    }

    @Override
    public void setAppLanguage(String appLanguage) {
        // After the language is applied, this screen finishes and MainActivity starts in a cleared
        // task, so the screens are created again under the new setting.
        PublicTools.setAppLanguage(this, appLanguage);
        //强制刷新选择语言后的页面
        finish();
        Intent i = new Intent(this,MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void OnChanged(View view, boolean CheckState) {
        switch (view.getId()) {
            case R.id.not_wifi_prompt_sb://开启或关闭非wifi提示
                presenter.setWifiPrompt(CheckState);
                break;
            case R.id.auto_login_sb://开启或关闭自动登录
                presenter.setAutoLogin(CheckState);
                break;
            default:
                break;
        }
    }
}
