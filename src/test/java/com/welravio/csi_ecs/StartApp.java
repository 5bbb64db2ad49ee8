package com.welravio.csi_ecs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.csi_ecs.mvp.view.activity.GuideActivity;
import com.welravio.csi_ecs.mvp.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (README): launches the manifest's launcher activity with the stand-in
 * server running, follows the screens it opens, and prints each with its texts. On the first-run
 * guide it taps the last page's button; on the login screen it signs in when given a user.
 * Run: mvn -q -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *      (first run: guide, then the login screen)
 * or:  mvn -q -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Duser=alice -Dpassword=alice123
 *      (signs in: the main screen)
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(screen);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(screen);
                act(screen);
                end = System.currentTimeMillis() + 10000;
            }
            Thread.sleep(20);
        }
    }

    /** What a user does on the screens that wait for one: the guide's button, the login form. */
    private static void act(Activity screen) {
        if (screen instanceof GuideActivity) {
            ViewPager pager = screen.findViewById(R.id.welcome_viewpage);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            waitUntil("the guide's last page", () -> screen.findViewById(R.id.welcome_page_button_c) != null);
            screen.findViewById(R.id.welcome_page_button_c).performClick();
        } else if (screen instanceof LoginActivity && System.getProperty("user") != null) {
            enter((LoginActivity) screen, System.getProperty("user"), System.getProperty("password", ""));
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
