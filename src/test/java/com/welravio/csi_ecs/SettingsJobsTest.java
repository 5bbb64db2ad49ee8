/*
 * Checks the settings and about screens end to end. Every test signs in through the stub server,
 * some after first seeding files or server values, then opens the settings screen from the main
 * screen. It acts on switches, dialogs and buttons and checks the screen as well as the values
 * saved in shared preferences. Several tests build an activity anew with Robolectric to see how a
 * fresh start of the app behaves.
 */
package com.welravio.csi_ecs;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;
import com.welravio.csi_ecs.mvp.view.activity.AboutActivity;
import com.welravio.csi_ecs.mvp.view.activity.FileDownloadActivity;
import com.welravio.csi_ecs.mvp.view.activity.LoginActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.PrepareActivity;
import com.welravio.csi_ecs.mvp.view.activity.SettingActivity;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.button.SlipButton;
import com.welravio.csi_ecs.view.dialog.UpgradeDialog;
import com.welravio.csi_ecs.view.dialog.UseDataFlowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 64: settings (mobile-data prompt, auto sign-in, cache, language) and about/upgrade. */
public class SettingsJobsTest extends AppTestBase {

    @Test
    public void job64a_mobileDataPrompt() {
        server.putFile("alice", server.user("alice").id, 0, "doc.txt", "a document".getBytes());
        MainActivity main = signIn("alice", "alice123");
        RecyclerView files = main.findViewById(R.id.file_recyclerView);
        waitUntil("doc.txt listed", () -> files.getChildCount() == 1);
        // With the network set to mobile, tapping the file shows the data prompt, and no screen is
        // started until it is answered.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        files.getChildAt(0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("asks before using mobile data", prompt instanceof UseDataFlowDialog && prompt.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        prompt.findViewById(R.id.bt_cancel).performClick();

        SettingActivity settings = settings(main);
        // The prompt switch starts on; one click turns it off and saves that choice.
        SlipButton ask = settings.findViewById(R.id.not_wifi_prompt_sb);
        assertTrue(ask.isChecked);
        ask.performClick();
        assertFalse(SharedPreferencesUtil.getWifiPrompt());
        // The top menu icon leaves settings for the main screen, where the same row is tapped
        // again.
        settings.findViewById(R.id.setting_ic_menu_top).performClick();
        files.getChildAt(0).performClick();
        // The latest dialog is still the earlier prompt, so no new one was made, and the download
        // screen starts at once.
        assertEquals("no prompt any more", prompt, ShadowDialog.getLatestDialog());
        next(main, FileDownloadActivity.class);
    }

    @Test
    public void job64b_autoSignIn() {
        SettingActivity settings = settings(signIn("alice", "alice123"));
        SlipButton auto = settings.findViewById(R.id.auto_login_sb);
        assertFalse(auto.isChecked);
        // Turning the switch on saves AUTO_LOGIN, and a start screen built anew then goes straight
        // to the main screen.
        auto.performClick();
        assertEquals(PreparePresenter.LOGIN_TYPE.AUTO_LOGIN, SharedPreferencesUtil.getLoginType());
        PrepareActivity start = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        settings = settings(next(start, MainActivity.class));   // signed in without the login screen
        auto = settings.findViewById(R.id.auto_login_sb);
        assertTrue(auto.isChecked);
        // Turning it off saves LOGIN, and the next start screen leads to the login screen instead.
        auto.performClick();
        assertEquals(PreparePresenter.LOGIN_TYPE.LOGIN, SharedPreferencesUtil.getLoginType());
        start = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        next(start, LoginActivity.class);
    }

    @Test
    public void job64c_clearCache() throws Exception {
        File downloads = new File(Constants.DOWNLOAD_PATH);
        new File(downloads, "old").mkdirs();
        // 1536 + 512 = 2048 bytes, shown as 2KB, so the size counts files in subfolders too.
        Files.write(new File(downloads, "a.pdf").toPath(), new byte[1536]);   // files downloaded earlier
        Files.write(new File(downloads, "old/b.txt").toPath(), new byte[512]);
        SettingActivity settings = settings(signIn("alice", "alice123"));
        assertEquals("2KB", text(settings, R.id.setting_cachesize_tv));
        // Clearing asks first; after OK the size reads 0B and the download folder is empty,
        // subfolder included.
        settings.findViewById(R.id.cache_folder_rl).performClick();
        inDialog(R.id.bt_ok);
        assertEquals("0B", text(settings, R.id.setting_cachesize_tv));
        assertEquals(0, downloads.list().length);
    }

    @Test
    public void job64d_switchLanguage() {
        MainActivity main = signIn("alice", "alice123");
        SettingActivity settings = settings(main);
        assertEquals("Follow system", text(settings, R.id.setting_current_language_tv));

        // Choosing simplified Chinese saves zh and restarts the main screen with Chinese labels.
        main = language(settings, R.id.language_simple_zh);
        assertEquals("zh", SharedPreferencesUtil.getCurrentLanguage());
        assertEquals("设置", text(main, R.id.meun_left_setting_tv));
        RuntimeEnvironment.setQualifiers("en-rUS");   // the app starts anew on an English device
        // A login screen built after the device switched to English still shows Chinese, so the
        // saved choice wins over the device language.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", text(login, R.id.bt_login));
        settings = settings(main);
        assertEquals("简体中文", text(settings, R.id.setting_current_language_tv));
        assertEquals("退出登录", text(settings, R.id.unregister_btn));

        // English and then following the system are picked in turn, each saving its value and
        // restarting the main screen.
        settings = settings(language(settings, R.id.language_english));
        assertEquals("en", SharedPreferencesUtil.getCurrentLanguage());
        assertEquals("English", text(settings, R.id.setting_current_language_tv));
        assertEquals("Log out", text(settings, R.id.unregister_btn));
        settings = settings(language(settings, R.id.language_with_system));
        assertEquals("system", SharedPreferencesUtil.getCurrentLanguage());
        assertEquals("Follow system", text(settings, R.id.setting_current_language_tv));
    }

    @Test
    public void job64e_aboutAndUpgrade() throws Exception {
        SettingActivity settings = settings(signIn("alice", "alice123"));
        server.clientVersionNo = 2;   // the server now offers version 2.0
        server.clientVersionName = "2.0";
        server.apk = "new apk bytes".getBytes();
        // The app is at 1.0 while the server offers version 2, so the about screen marks the
        // upgrade with its red dot.
        settings.findViewById(R.id.setting_aboat_tv).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("1.0", text(about, R.id.about_version));
        View redDot = about.findViewById(R.id.about_read_circel);
        waitUntil("upgrade marked", () -> redDot.getVisibility() == View.VISIBLE);

        // The version check brings up the offer dialog, which names the new version.
        about.findViewById(R.id.about_version_check).performClick();
        waitUntil("upgrade offered", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Version 2.0", text(offer, R.id.tv_content));
        offer.findViewById(R.id.b_ok).performClick();
        assertEquals("Downloading the new version…", ShadowToast.getTextOfLatestToast());
        // The one-element array lets the lambda hand back the intent it caught.
        Intent[] install = new Intent[1];
        waitUntil("installer started", () -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The saved package is named after version number 2 and holds exactly the bytes the server
        // served.
        assertEquals(new File(Constants.BASE_APK_PATH, "CsiEcs_2.apk"), apk);
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull("progress notification removed", shadowOf(notes).getNotification(99999));

        server.apk = null;   // nothing newer offered
        about.findViewById(R.id.about_version_check).performClick();
        waitUntil("no upgrade", () -> "You already have the latest version.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a language in the settings' language dialog; the app restarts its main screen. */
    private static MainActivity language(SettingActivity settings, int choice) {
        settings.findViewById(R.id.language_btn).performClick();
        inDialog(choice);
        // The choice restarts the main screen from settings, and next returns that new
        // MainActivity.
        return next(settings, MainActivity.class);
    }
}
