// Stand-in for com.scwang.smartrefresh.layout: only what the app uses.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the header of every refresh layout that is inflated afterwards. */
public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
