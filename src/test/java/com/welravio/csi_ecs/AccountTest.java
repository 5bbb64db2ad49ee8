/*
 * Drives the account screens under Robolectric against a StubServer. Each test starts from
 * PrepareActivity or LoginActivity, taps views, then checks the next activity, the dialogs and
 * toasts, the stored preferences, MyApplication's token and addresses, and the server's sessions,
 * users and signatures. The helpers at the end build activities, fill in and submit the login
 * form, answer permission requests and find buttons. The server, the application and the wait
 * helpers come from AppTestBase. Tests share static state in MyApplication and
 * SharedPreferencesUtil, so several call settle() before changing an address, so that a late reply
 * cannot overwrite it.
 */
package com.welravio.csi_ecs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;
import com.welravio.csi_ecs.mvp.view.activity.DeclarationActivity;
import com.welravio.csi_ecs.mvp.view.activity.GuideActivity;
import com.welravio.csi_ecs.mvp.view.activity.LoginActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.PrepareActivity;
import com.welravio.csi_ecs.mvp.view.activity.RetrievePasswordActivity;
import com.welravio.csi_ecs.mvp.view.activity.SettingActivity;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.dialog.ChangePasswordDialog;
import com.welravio.csi_ecs.view.dialog.PermissionDialog;
import com.welravio.csi_ecs.view.dialog.ServerAddressDialog;
import com.welravio.csi_ecs.view.dialog.UnregisterDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 11 (program start, guide, sign-in and the account session) from the program's start. */
public class AccountTest extends AppTestBase {

    @Test
    public void job1_startAsksForPermissionsAndAsksAgainAfterDenial() {
        // The permissions start out denied, so the first answer below matches the state the
        // application sees.
        shadowOf(app).denyPermissions(Constants.PERMISSION_NEED);
        PrepareActivity prepare = start();
        answerPermissions(prepare, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // The first Button found in the dialog's view tree is taken as the one that closes it.
        button(dialog.getWindow().getDecorView()).performClick();
        assertFalse(dialog.isShowing());
        // The grant in the shadow comes before the answer, so the answered result and the
        // application's permission state both read as granted.
        shadowOf(app).grantPermissions(Constants.PERMISSION_NEED);
        answerPermissions(prepare, PackageManager.PERMISSION_GRANTED);
        next(prepare, GuideActivity.class);
    }

    @Test
    public void job2_guideLeadsToTheLoginScreenOnce() {
        GuideActivity guide = next(start(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.welcome_viewpage);
        // The pager has three pages. Index 2 is the last one, and its button is waited for because
        // the page's views may not exist yet when setCurrentItem returns.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        waitUntil("last page", () -> guide.findViewById(R.id.welcome_page_button_c) != null);
        guide.findViewById(R.id.welcome_page_button_c).performClick();
        next(guide, LoginActivity.class);
        // Leaving the guide also finishes it, so pressing back cannot return to it.
        assertTrue(guide.isFinishing());
        // the next start skips the guide
        next(start(), LoginActivity.class);
    }

    @Test
    public void job3_autoSignInAtStartOnlineAndOffline() {
        // Auto sign-in is checked and remember-password is not, and this must store the AUTO_LOGIN
        // type.
        signIn(login(), "alice", "alice123", true, false);
        assertEquals(PreparePresenter.LOGIN_TYPE.AUTO_LOGIN, SharedPreferencesUtil.getLoginType());
        String first = MyApplication.token;
        settle();   // the main screen's requests done before the address is cleared as on a new start of the app
        // Clearing the ufm address forces the next start to rediscover it. The two address
        // assertions below then show that both addresses came back as the server's base URL.
        MyApplication.setUfmAddress("");

        next(start(), MainActivity.class);
        // A new token shows that the start signed in again rather than reusing the stored token.
        assertNotEquals(first, MyApplication.token);
        assertEquals("alice", session(MyApplication.token).user.loginName);
        assertEquals(server.getBaseUrl(), MyApplication.getUfmAddress());
        assertEquals(server.getBaseUrl(), MyApplication.getUamAddress());
        // Sign-in must have created a database whose name ends in the server's user id.
        assertTrue(app.getDatabasePath("CSI_ECS_DATABASE_" + server.user("alice").id).exists());

        // With the network off, an auto start still reaches the main screen, but only with a
        // toast, an empty token and no new server session.
        setNetwork(-1);
        // The session count is captured so that the offline start can be shown to open none.
        int sessions = server.sessions.size();
        next(start(), MainActivity.class);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.offline_login_success)));
        assertEquals("", MyApplication.token);
        assertEquals(sessions, server.sessions.size());

        // online again, a user with a declaration to sign is sent to it
        setNetwork(ConnectivityManager.TYPE_WIFI);
        LoginActivity login = login();
        enter(login, "carol", "carol123", true, false);
        next(login, DeclarationActivity.class);
        // The declaration is still unsigned, so a later auto start also lands on it.
        next(start(), DeclarationActivity.class);
    }

    @Test
    public void job4_signIn() throws Exception {
        LoginActivity login = login();
        // system.properties: IS_DOMAIN_SHOW=false
        assertEquals(View.GONE, login.findViewById(R.id.domain_ll).getVisibility());

        // An empty password is refused on the spot. The toast is checked at once, while the cases
        // that need the server wait for their toast.
        enter(login, "alice", "", false, false);
        assertEquals(app.getString(R.string.a_or_p_not_blank), ShadowToast.getTextOfLatestToast());
        enter(login, "alice", "wrong", false, false);
        waitForToast(R.string.a_or_p_not_right);
        // The waiting dialog must be closed again after the server refuses the password.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        enter(login, "erin", "erin1234", false, false);
        waitForToast(R.string.user_locked);
        // Neither the wrong password nor the locked account opened a session.
        assertTrue(server.sessions.isEmpty());
        // Where no server answers, the waiting dialog closes.
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket straight away leaves a port where
        // nothing listens, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SharedPreferencesUtil.saveServerAddress("http://127.0.0.1:" + closedPort);
        enter(login, "alice", "alice123", false, false);
        waitUntil("waiting dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The stub's address is saved back so that the sign-in below reaches the server again.
        SharedPreferencesUtil.saveServerAddress(server.getBaseUrl());

        signIn(login, "alice", "alice123", false, true);
        assertEquals("alice", session(MyApplication.token).user.loginName);
        // Remember-password without auto sign-in must store REMEMBER_PASSWORD.
        assertEquals(PreparePresenter.LOGIN_TYPE.REMEMBER_PASSWORD, SharedPreferencesUtil.getLoginType());
        // A fresh login screen must be prefilled from the stored account, password and check
        // boxes.
        LoginActivity again = login();
        assertEquals("alice", text(again, R.id.et_account));
        assertEquals("alice123", text(again, R.id.et_password));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_password)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_auto_login)).isChecked());
    }

    @Test
    public void job5_setAndRestoreTheServerAddress() {
        LoginActivity login = login();
        login.findViewById(R.id.iv_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServerAddressDialog);
        assertEquals(server.getBaseUrl(), text(dialog, R.id.et_server_address));

        dialog.findViewById(R.id.tv_restore).performClick();
        assertEquals("http://127.0.0.1:8089", text(dialog, R.id.et_server_address));
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:8089", SharedPreferencesUtil.getServerAddress());

        // The reference from the first opening is used again, so this part relies on the screen
        // showing the same ServerAddressDialog instance.
        login.findViewById(R.id.iv_setting).performClick();
        ((EditText) dialog.findViewById(R.id.et_server_address)).setText("127.0.0.1 port 80");
        dialog.findViewById(R.id.bt_ok).performClick();
        // A malformed address is refused with a toast, the dialog stays open, and the stored
        // address does not change.
        assertEquals(app.getString(R.string.not_well_formed), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("http://127.0.0.1:8089", SharedPreferencesUtil.getServerAddress());

        ((EditText) dialog.findViewById(R.id.et_server_address)).setText(server.getBaseUrl());
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        // Saving the stub's address again must let sign-in reach the server.
        signIn(login, "bob", "bob12345", false, false);
        assertEquals("bob", session(MyApplication.token).user.loginName);
    }

    @Test
    public void job6_recoverAPasswordByVerifyCode() {
        LoginActivity login = login();
        click(login, R.id.tvForgetPassword);
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);
        assertEquals(app.getString(R.string.input_phone), ((EditText) retrieve.findViewById(R.id.etPhone)).getHint().toString());
        assertEquals(app.getString(R.string.input_vertify_code), ((EditText) retrieve.findViewById(R.id.etVerifyCode)).getHint().toString());
        String phone = server.user("bob").phone;
        type(retrieve, R.id.etPhone, phone);
        click(retrieve, R.id.tvGetCode);
        // A disabled phone field is the sign that the code request has gone out.
        waitUntil("code sent", () -> !retrieve.findViewById(R.id.etPhone).isEnabled());
        String code = server.getVerifyCode(phone);
        assertNotNull(code);

        // A code that surely differs from the real one: 111111 when the real code happens to be
        // 000000, otherwise 000000.
        type(retrieve, R.id.etVerifyCode, code.equals("000000") ? "111111" : "000000");
        click(retrieve, R.id.tvAction);
        waitForToast(R.string.check_failed);
        type(retrieve, R.id.etVerifyCode, code);
        click(retrieve, R.id.tvAction);
        // After a correct code the title switches to reset mode, and the same two fields then take
        // the new password and its repetition.
        waitUntil("reset mode", () -> app.getString(R.string.reset_password).equals(text(retrieve, R.id.tvTitle)));

        // "short" has five characters and is refused with a toast shown at once, with no wait.
        type(retrieve, R.id.etPhone, "short");
        type(retrieve, R.id.etVerifyCode, "short");
        click(retrieve, R.id.tvAction);
        assertEquals(app.getString(R.string.password_format_error), ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.etPhone, "newpass1");
        type(retrieve, R.id.etVerifyCode, "newpass1");
        click(retrieve, R.id.tvAction);
        waitForToast(R.string.reset_success);
        assertTrue(retrieve.isFinishing());
        // The server must now hold the new password, and the login screen left underneath must
        // sign in with it.
        assertEquals("newpass1", server.user("bob").password);
        signIn(login, "bob", "newpass1", false, false);
    }

    @Test
    public void job7_acceptTheUsageDeclaration() {
        LoginActivity login = login();
        enter(login, "carol", "carol123", false, false);
        DeclarationActivity declaration = next(login, DeclarationActivity.class);
        // The declaration text is fetched from the server, so the test waits for it before
        // agreeing.
        waitUntil("declaration text", () -> server.declarationText.equals(text(declaration, R.id.declaration_content)));
        declaration.findViewById(R.id.declaration_agree).performClick();
        next(declaration, MainActivity.class);
        StubServer.User carol = server.user("carol");
        // The server must have recorded this account's signature under the current declaration id
        // and cleared the pending flag.
        assertEquals(server.declarationId, server.signatures.get(carol.id));
        assertFalse(carol.needDeclaration);
    }

    @Test
    public void job8_forcedPasswordChangeOpensTheWebAndExits() {
        LoginActivity login = login();
        enter(login, "dave", "dave1234", false, false);
        DeclarationActivity declaration = next(login, DeclarationActivity.class);
        // While a password change is forced, the agree button is hidden, so the only way on is the
        // dialog.
        assertEquals(View.INVISIBLE, declaration.findViewById(R.id.declaration_agree).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialog && dialog.isShowing());
        assertEquals(app.getString(R.string.change_password_wrring), text(dialog, R.id.tv_content));

        // Pressing OK in the dialog must end the process with exit status 0.
        assertEquals("exit 0", exitOf(() -> dialog.findViewById(R.id.b_ok).performClick()));
        Intent web = shadowOf(declaration).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Before exiting, the screen opens the server's base URL in a browser intent.
        assertEquals(server.getBaseUrl(), web.getDataString());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void job9_signOutFromSettings() {
        MainActivity main = signIn(login(), "alice", "alice123", true, false);
        settle();   // the main screen's start-up requests answered: a later user-info reply would store the password again
        SettingActivity setting = settings(main);
        setting.findViewById(R.id.unregister_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnregisterDialog);
        assertEquals(app.getString(R.string.unregister_warn), text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.b_ok).performClick();
        LoginActivity login = next(setting, LoginActivity.class);
        // Signing out keeps the account name but clears the password field.
        assertEquals("alice", text(login, R.id.et_account));
        assertEquals("", text(login, R.id.et_password));
        // the stored password is gone: the next start does not sign in again
        next(start(), LoginActivity.class);
    }

    @Test
    public void job10_timedOutTokenIsRefreshedSilently() {
        signIn(login(), "alice", "alice123", false, false);
        String old = MyApplication.token;
        // A timeout one millisecond in the past marks the token as expired. getToken then
        // refreshes it without a sign-in screen, and the test waits until the value changes.
        MyApplication.setTokenTimeout(System.currentTimeMillis() - 1);
        MyApplication.getToken();
        waitUntil("new token", () -> !old.equals(MyApplication.token));
        assertEquals("alice", session(MyApplication.token).user.loginName);
    }

    @Test
    public void job11_signInAgainWhenTheNetworkComesBack() {
        signIn(login(), "alice", "alice123", true, false);
        setNetwork(-1);
        next(start(), MainActivity.class);
        // The offline start leaves the token empty. That is the state the reconnect below must
        // repair.
        assertEquals("", MyApplication.token);
        settle();   // the main screens' requests done before the address is cleared as on a new start of the app
        MyApplication.setUfmAddress("");
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The broadcast stands in for the system's connectivity change. Seeing the ufm address
        // rediscovered shows that the application signed in again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("signed in again", () -> server.getBaseUrl().equals(MyApplication.getUfmAddress()));
        assertEquals("alice", session(MyApplication.token).user.loginName);
    }

    // ---- helpers ----

    /** The launcher screen, started as the system starts it. */
    private PrepareActivity start() {
        // setup() creates, starts, resumes and shows the activity, just as a launch from the
        // system would.
        return Robolectric.buildActivity(PrepareActivity.class).setup().get();
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Answers the screen's pending permission request as the system's permission screen would. */
    private static void answerPermissions(Activity activity, int result) {
        // Robolectric records a permission request as a started activity for result. The names
        // asked for must equal Constants.PERMISSION_NEED.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(Constants.PERMISSION_NEED, asked);
        int[] results = new int[asked.length];
        // Every permission gets the same result, so a single answer either grants or denies them
        // all.
        Arrays.fill(results, result);
        // Feeds the names and results back as the permission screen's reply, with RESULT_OK as the
        // result code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * Fills in both fields, sets both check boxes and taps sign-in without waiting. Callers check
     * the outcome themselves.
     */
    private static void enter(LoginActivity login, String account, String password, boolean auto, boolean remember) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(remember);
        ((CheckBox) login.findViewById(R.id.cb_auto_login)).setChecked(auto);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * Only for accounts that go straight to the main screen. Accounts sent to the declaration use
     * enter with their own next().
     */
    private static MainActivity signIn(LoginActivity login, String account, String password, boolean auto, boolean remember) {
        enter(login, account, password, auto, remember);
        return next(login, MainActivity.class);
    }

    private StubServer.Session session(String token) {
        // The session map is read under the server's lock.
        synchronized (server) {
            return server.sessions.get(token);
        }
    }

    /** A tap; the screen's next frame follows (ButterKnife takes one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches depth-first, children in index order, and the first Button wins. The result is null
     * when the tree has no Button, and a caller clicking it would then fail.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // The instanceof check in the loop condition also guards the cast, so a view that is not a
        // ViewGroup ends the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = button(((ViewGroup) view).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
