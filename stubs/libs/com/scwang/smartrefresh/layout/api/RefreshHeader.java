// Stand-in for com.scwang.smartrefresh.layout: only what the app uses.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown at the top of the layout while it refreshes. */
public interface RefreshHeader {
    View getView();
}
