/*
 * Reserves a gap of SPACE pixels right of and below each cell, then paints those gaps in onDraw.
 * onDraw runs before the children draw, so the painted strips show only in the gaps and read as
 * grid lines.
 */
package com.welravio.csi_ecs.mvp.view.recyclerViewBase;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid divider: a thin grey gap right of and below every cell.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE = 4;
    private final Paint paint = new Paint();

    public RecyclerViewItemDecoration() {
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, SPACE, SPACE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip runs SPACE past the child's bottom so it also fills the corner
            // where the two gaps meet. Offsets and strips must use the same SPACE or they would
            // not line up.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + SPACE, child.getBottom() + SPACE, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + SPACE, paint);
        }
    }
}
