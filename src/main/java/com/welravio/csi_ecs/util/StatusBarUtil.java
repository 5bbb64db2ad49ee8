package com.welravio.csi_ecs.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.welravio.csi_ecs.R;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * Colours the status bar with the app's colorPrimaryDark (API 21+; older systems keep theirs).
     */
    public static void setColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
