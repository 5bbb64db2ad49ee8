// Stand-in for com.scwang.smartrefresh.layout: only what the app uses.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown at the bottom of the layout while it loads more. */
public interface RefreshFooter {
    View getView();
}
