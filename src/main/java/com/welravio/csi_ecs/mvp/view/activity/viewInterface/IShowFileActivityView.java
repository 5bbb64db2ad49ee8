/*
 * Declares file-viewer callbacks that mirror the Android setContentView overloads and give context
 * access, so a presenter can build the display, plus showing a file by icon resource.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IShowFileActivityView extends IView {
    void setContentView(int layout);

    void setContentView(View view);

    void setContentView(View view, ViewGroup.LayoutParams layoutParams);

    Context getContext();

    void showFile(int iconResId);
}
