/*
 * Shows the app's version name and checks for, offers and installs upgrades through
 * AboutPresenter. The presenter drives the screen by calling back into the view methods:
 * showUpgradeDialog when a version is offered, showNotify and cancelNotify to report the download
 * in the notification bar, downloadApkSuccess to hand the package to the system installer, and
 * setUpdateMessageVisible to toggle the update marker. The presenter's event bus subscription is
 * opened in onStart and closed in onStop, and is also opened once in onCreate before the first
 * update check. The check-version row asks the presenter for server client info on demand.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.AboutPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IAboutActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.UpgradeDialog;
import com.welravio.netModules.BaseActivity;

import java.io.File;
import java.util.Locale;

public class AboutActivity extends BaseActivity implements IAboutActivityView
        ,View.OnClickListener{
    private TextView copyrightVersionTV;
    private TextView aboutVersion;
    private AboutPresenter presenter;
    private UpgradeDialog upgradeDialog;
    /**
     * Marker view toggled by setUpdateMessageVisible; it is looked up in initView, so the
     * presenter can only toggle it after onCreate has run initView.
     */
    private View updateMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboat);
        presenter = new AboutPresenter(this);
        // initView must come before initData, which writes into the text views that initView looks
        // up.
        initView();
        presenter.registerEventBus();// before initData sends its request
        initData();
    }

    private void initView() {
        copyrightVersionTV = ((TextView) findViewById(R.id.copyright_version_tv));
        aboutVersion = ((TextView) findViewById(R.id.about_version));
        findViewById(R.id.about_back).setOnClickListener(this);
        findViewById(R.id.about_version_check).setOnClickListener(this);
        updateMessage = findViewById(R.id.about_read_circel);
    }

    private void initData() {
        // Both text views get the same version name string from PublicTools.
        copyrightVersionTV.setText(PublicTools.getVersionName());
        aboutVersion.setText(PublicTools.getVersionName());
        // The automatic check runs as soon as the screen opens, separate from the manual check on
        // the version-check row.
        presenter.checkUpdate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so the subscription is restored each time the
        // activity becomes visible again.
        presenter.registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_back:
                onBackPressed();
                break;
            case R.id.about_version_check:
                // A manual check goes through getServerClientInfo, not the checkUpdate call used
                // at startup.
                presenter.getServerClientInfo();
                break;
            default:
                break;
        }

    }

    @Override
    public void showUpgradeDialog(final VersionInfo version) {
        // A new dialog is built on each call and kept in upgradeDialog so the listener callbacks
        // can dismiss it. The offered version is captured for the OK handler.
        upgradeDialog = new UpgradeDialog(this, new UpgradeDialog.UpgradeDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                // Hands the offered version and a localized title to the presenter, then closes
                // the dialog.
                presenter.sureUpgrade(version,getString(R.string.upgrade_runing_title));
                upgradeDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                upgradeDialog.dismiss();
            }
        });
        // When both explanations are empty, the generic upgrade_info text is shown.
        if (TextUtils.isEmpty(version.getExplainCn())&&TextUtils.isEmpty(version.getExplainUs())) {
            upgradeDialog.setWarningText(getString(R.string.upgrade_info));
        } else {
            // The language code picks the explanation: "zh" selects the Chinese text and "en" the
            // US text. If the chosen text is empty, upgrade_info is shown even when the other
            // language has text.
            Locale locale = getResources().getConfiguration().locale;
            if (locale.getLanguage().endsWith("zh")) {
                String explanZh = version.getExplainCn();
                upgradeDialog.setWarningText(TextUtils.isEmpty(explanZh)?getString(R.string.upgrade_info):explanZh);
            } else {
                String explanUs = version.getExplainUs();
                upgradeDialog.setWarningText(TextUtils.isEmpty(explanUs)?getString(R.string.upgrade_info):explanUs);
            }
        }
        upgradeDialog.show();
    }

    @Override
    public void showNotify(int notifyId, String notifyTitle, int progress) {
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress is determinate on a fixed 0–100 scale, so a progress of 40 draws the bar at
        // 40%. Posting again under the same notifyId replaces the earlier entry, so repeated calls
        // update a single notification.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notifyTitle)
                .setProgress(100, progress, false);
        mNotifyManager.notify(notifyId, mBuilder.build());
    }

    @Override
    public void cancelNotify(int notifyId) {
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the entry that showNotify posted under the same id.
        mNotifyManager.cancel(notifyId);
    }

    @Override
    public void downloadApkSuccess(String apkPath) {
        File apkFile = new File(apkPath);
        // If the file does not exist, nothing happens and no message is shown.
        if (apkFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type lets the system offer its installer for the file URI.
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(i);
        }
    }

    @Override
    public void setUpdateMessageVisible(int visibleAttr) {
        // The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        updateMessage.setVisibility(visibleAttr);
    }
}
