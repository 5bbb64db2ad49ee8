/*
 * Converts dp to pixels with the application's display density. For example, 10dp at density 2.0
 * gives 20f.
 */
package com.welravio.csi_ecs.util;

import com.welravio.csi_ecs.MyApplication;

/**
 * dp 与 px 换算
 */
public class PXUtil {

    public static float dip2px(float dpValue) {
        return dpValue * MyApplication.getInstance().getResources().getDisplayMetrics().density;
    }
}
