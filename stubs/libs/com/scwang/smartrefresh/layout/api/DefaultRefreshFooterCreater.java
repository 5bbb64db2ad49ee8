// Stand-in for com.scwang.smartrefresh.layout: only what the app uses.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer of every refresh layout that is inflated afterwards. */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
