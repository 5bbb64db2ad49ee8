package com.welravio.csi_ecs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welravio.csi_ecs.bean.task.TaskManger;
import com.welravio.csi_ecs.bean.task.albumBack.AlbumBackTaskManger;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.TeamSpacePresenter;
import com.welravio.csi_ecs.mvp.view.activity.LoginActivity;
import com.welravio.csi_ecs.mvp.view.activity.MainActivity;
import com.welravio.csi_ecs.mvp.view.activity.SettingActivity;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.netModules.Backgrounder;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh stand-in server: the server address preference points
 * at it, the start-up permissions are granted as a user would, and EventBus replies from the
 * network threads are awaited by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public abstract class AppTestBase {

    static {
        // Only this machine is reached: outside hosts (the crash reporter's) go to a closed local port.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
    }

    protected StubServer server;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        // Robolectric keeps static state across tests: drop the EventBus subscribers of earlier tests.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        server = new StubServer(0);
        server.start();
        app = MyApplication.getInstance();
        SharedPreferencesUtil.saveServerAddress(server.getBaseUrl());
        shadowOf(app).grantPermissions(Constants.PERMISSION_NEED);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        InstrumentationRegistry.getInstrumentation().addMonitor(parcelExtras);
    }

    /**
     * The host parcels a started screen's extras at once, so the caller's later changes to their objects
     * (e.g. clearing a selection list it handed over) don't reach the new screen: do the same here.
     */
    private final Instrumentation.ActivityMonitor parcelExtras = new Instrumentation.ActivityMonitor() {
        @Override
        public Instrumentation.ActivityResult onStartActivity(Intent intent) {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent.replaceExtras(Intent.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            return null;
        }
    };

    /** The device's active network: a connected one of the given type, or none for -1. */
    public static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @After
    public void stopServer() throws ClassNotFoundException {
        InstrumentationRegistry.getInstrumentation().removeMonitor(parcelExtras);
        server.stop();
        // Robolectric keeps the app's threads across tests: this test's requests, transfers and screen loaders
        // end here, not in the next test (where their replies would reach its screens and fill its pools, and
        // a loader would read a database closed after this test, an uncaught error that ends the whole run).
        quiet("this test's background work to end", backgrounder(), ReflectionHelpers.getStaticField(TaskManger.class, "executors"),
                ReflectionHelpers.getStaticField(AlbumBackTaskManger.class, "executors"),
                ReflectionHelpers.getStaticField(Class.forName("android.support.v4.content.ModernAsyncTask"), "THREAD_POOL_EXECUTOR"));
    }

    /** Idles the main looper until the condition holds, for at most 15 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another one of the given class, then creates and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        assertNotNull(Looper.getMainLooper());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Signs in through the login screen as a user would and returns the main screen it opens. */
    public static MainActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enter(login, account, password);
        return next(login, MainActivity.class);
    }

    /** Fills the login form with an account and password and taps the login button. */
    public static void enter(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /** Opens the settings from the main screen's side menu. */
    public static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.meun_left_setting_tv).performClick();
        return next(main, SettingActivity.class);
    }

    /** Waits until the latest toast shows the given string. */
    public static void waitForToast(int text) {
        MyApplication app = MyApplication.getInstance();
        waitUntil(app.getString(text), () -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks a view of the latest dialog. */
    public static void inDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Clicks an item of the latest popup menu. */
    public static void inPopup(int id) {
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Opens the bottom bar's "more" menu (in multi-select) and taps one of its rows. */
    public static void more(MainActivity main, int item) {
        main.findViewById(R.id.main_bottom_multi_more).performClick();
        inPopup(item);
    }

    /** The text of a text view of a screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a text view of a dialog. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of a text view inside a view (e.g. a list row). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view in the tree (depth first) that is a text view showing exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the given text view in the rows the user sees, top down. */
    public static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), nameId));
        }
        return names;
    }

    /** The shown row whose text view nameId shows exactly this name; fails if there is none. */
    public static View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, nameId))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list, nameId));
    }

    /** A black PNG image of the given size. */
    public static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Shares a node with a user or group (server state). */
    public void share(StubServer.Node node, String type, long target, String role) {
        StubServer.Share share = new StubServer.Share();
        share.nodeId = node.id;
        share.targetId = target;
        share.targetType = type;
        share.role = role;
        server.shares.add(share);
    }

    /** Robolectric keeps static state across tests: DaoFactory's cached DAOs would still use an earlier test's databases. */
    @Before
    public void dropCachedDaos() {
        // The app's storage paths are constants fixed by the first test: empty them, as on a new device.
        deleteUnder(new File(Constants.BASE_PATH_OPEN));
        deleteUnder(new File(Constants.BASE_PATH));
        DaoFactory.initDaoOperation();
        ReflectionHelpers.<Set<?>>getStaticField(TaskManger.class, "allTaskQue").clear();
        ReflectionHelpers.<Set<?>>getStaticField(AlbumBackTaskManger.class, "allTaskQue").clear();
        ReflectionHelpers.setStaticField(DaoFactory.class, "userInfoDao", null);
        // nor an earlier test's session, nor its team space presenter (bound to that test's screen)
        MyApplication.token = MyApplication.uamAddress = MyApplication.ufmAddress = "";
        MyApplication.userId = MyApplication.cloudUserId = 0;
        ReflectionHelpers.setStaticField(MyApplication.class, "tokenTimeout", 0L);
        TeamSpacePresenter.setPresenterNull();
    }

    private static void deleteUnder(File folder) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteUnder(files[i]);
            files[i].delete();
        }
    }

    /** Waits until the app's requests are all answered and their replies handled: the screens have settled. */
    public static void settle() {
        quiet("the app's requests to be answered", backgrounder());
    }

    private static ThreadPoolExecutor backgrounder() {
        return ReflectionHelpers.getStaticField(Backgrounder.class, "executorService");
    }

    /** Waits until the thread pools (null: not made yet) are idle twice in a row, the replies of the first time handled in between. */
    private static void quiet(String what, ThreadPoolExecutor... pools) {
        boolean[] before = {false};
        waitUntil(what, () -> {
            boolean idle = true;
            for (ThreadPoolExecutor pool : pools) {
                idle &= pool == null || pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
            boolean twice = idle && before[0];
            before[0] = idle;
            return twice;
        });
    }

    /** Runs what ends the app with System.exit, which is refused here, and returns how it tried to exit. */
    public static String exitOf(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException exit) {
            return exit.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }
}
