package com.welravio.csi_ecs.mvp.view.recyclerViewBase;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between the rows of a linear list: the theme's list divider, drawn below each row
 * (orientation LinearLayoutManager.VERTICAL = 1) or right of it (HORIZONTAL = 0).
 */
public class LinerRecyclerItemDecoration extends DividerItemDecoration {
    public LinerRecyclerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
