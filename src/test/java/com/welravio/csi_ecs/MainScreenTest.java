package com.welravio.csi_ecs;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.UserInfoActivity;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.UserInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-16: the main screen's tabs, side menu, profile sync, user info screen and exit. */
public class MainScreenTest extends AppTestBase {

    /** Job 12: the bottom tabs show my files, the files shared with me and my team spaces. */
    @Test
    public void switchTabs() {
        StubServer.User alice = server.user("alice"), bob = server.user("bob");
        server.putFile("alice", alice.id, 0, "mine.txt", "a".getBytes());
        share(server.putFile("bob", bob.id, 0, "from-bob.txt", "b".getBytes()), "user", alice.id, "viewer");
        server.addTeam("Roadmap", "bob", "alice");

        MainActivity main = signIn("alice", "alice123");
        waitUntil("my files", () -> shown(main).contains("mine.txt"));
        main.findViewById(R.id.main_bottom_share).performClick();
        waitUntil("shared with me", () -> shown(main).contains("from-bob.txt"));
        assertFalse(shown(main).contains("mine.txt"));
        main.findViewById(R.id.main_bottom_team).performClick();
        waitUntil("team spaces", () -> shown(main).contains("Roadmap"));
        assertFalse(shown(main).contains("from-bob.txt"));
        main.findViewById(R.id.main_bottom_file).performClick();
        waitUntil("my files again", () -> shown(main).contains("mine.txt"));
        assertFalse(shown(main).contains("Roadmap"));
    }

    /** Job 13: the menu icon opens the side menu with my name, account, e-mail, avatar and transfer count. */
    @Test
    public void sideMenu() throws Exception {
        MainActivity main = signInWithAvatar();
        Task waiting = new Task();
        waiting.setLocalFilePath("/sdcard/a.jpg");
        DaoFactory.getTaskDao().insert(waiting);

        DrawerLayout drawer = openSideMenu(main);
        View menu = main.findViewById(R.id.main_left);
        waitUntil("menu texts", () -> text(main, R.id.menu_left_mail_tv).equals("alice@example.com"));
        assertEquals("alice", text(main, R.id.menu_left_login_name_tv));
        assertEquals("User name: Alice Wang", text(main, R.id.menu_left_user_name_tv));
        assertEquals("1", text(main, R.id.menu_left_transport_count));
        ImageView photo = main.findViewById(R.id.menu_photo);
        assertEquals(7, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        main.findViewById(R.id.menu_left_back).performClick();
        waitUntil("menu closed", () -> frame(main) && !drawer.isDrawerOpen(menu));
    }

    /** Job 14: on start the main screen stores my profile from the server and downloads my avatar. */
    @Test
    public void profileAndAvatarSync() throws Exception {
        StubServer.User alice = server.user("alice");
        alice.avatar = png(7, 5);
        alice.email = "a.wang@example.com";
        alice.name = "Alice W.";
        signIn("alice", "alice123");
        File head = new File(Constants.BASE_USER_HEAD_PATH, alice.id + ".png");
        waitUntil("profile stored", () -> "a.wang@example.com".equals(currentUser().getEmail()));
        assertEquals("Alice W.", currentUser().getUserName());
        waitUntil("avatar saved", () -> head.exists() && head.length() == alice.avatar.length);
        assertTrue(Arrays.equals(alice.avatar, Files.readAllBytes(head.toPath())));
    }

    /** Job 15: the side menu's header opens my user info. */
    @Test
    public void userInfoScreen() throws Exception {
        MainActivity main = signInWithAvatar();
        openSideMenu(main);
        ((View) main.findViewById(R.id.menu_photo).getParent()).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals("Alice Wang", text(info, R.id.user_info_name));
        assertEquals("alice", text(info, R.id.user_info_login_name));
        assertEquals("alice@example.com", text(info, R.id.user_info_mail_address));
        ImageView photo = info.findViewById(R.id.user_head_icon);
        assertEquals(7, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    /** Job 16: a second back within a second stops the album scan and ends the app; one back only warns. */
    @Test
    public void exitByPressingBackTwice() {
        SharedPreferencesUtil.saveAutoAlbumBack(true);
        MainActivity main = signIn("alice", "alice123");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals("exit 0", exitOf(main::onBackPressed));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    /** Alice, with a small avatar (7x5) on the server, signs in; waits until her profile and avatar are stored. */
    private MainActivity signInWithAvatar() throws Exception {
        byte[] avatar = png(7, 5);
        server.user("alice").avatar = avatar;
        MainActivity main = signIn("alice", "alice123");
        File head = new File(Constants.BASE_USER_HEAD_PATH, MyApplication.getLoginUserId() + ".png");
        waitUntil("profile and avatar", () -> head.length() == avatar.length && currentUser().getEmail() != null);
        return main;
    }

    /** Taps the menu icon and waits until the side menu is open; returns the drawer. */
    private static DrawerLayout openSideMenu(MainActivity main) {
        main.findViewById(R.id.ic_menu_top).performClick();
        DrawerLayout drawer = main.findViewById(R.id.main_drawerLayout);
        View menu = main.findViewById(R.id.main_left);
        waitUntil("side menu", () -> frame(main) && drawer.isDrawerOpen(menu));
        return drawer;
    }

    private static UserInfo currentUser() {
        return DaoFactory.getUserInfoDao().uniqueQuery(null, new org.greenrobot.greendao.query.WhereCondition[]{UserInfoDao.Properties.IsLastLogin.eq(true)});
    }

    /** One frame of the host: time goes on and the screen is drawn (which runs the drawer's slide). */
    private static boolean frame(android.app.Activity activity) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** The texts the user sees on the screen. */
    static String shown(android.app.Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
