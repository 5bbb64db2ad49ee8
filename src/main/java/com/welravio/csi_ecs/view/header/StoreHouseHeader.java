/*
 * A plain View used as the pull-to-refresh header. It draws the app label centred with an
 * underline exactly as wide as the text. The label and paint are set up once in the constructor,
 * so onDraw only measures and draws.
 */
package com.welravio.csi_ecs.view.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Refresh header of the lists: the app's name with a line under it, centred on a white strip.
 */
public class StoreHouseHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    public StoreHouseHeader(Context context) {
        super(context);
        text = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // The text baseline sits on the vertical centre, so the glyphs rise above the middle. The
        // underline is drawn half a text size below that baseline.
        float baseline = getHeight() / 2f;
        canvas.drawText(text, cx, baseline, paint);
        float half = paint.measureText(text) / 2f;
        float lineY = baseline + paint.getTextSize() / 2f;
        canvas.drawLine(cx - half, lineY, cx + half, lineY, paint);
    }

    @Override
    public View getView() {
        // The refresh layout takes the header's view from here. Returning this makes the header
        // and its view one and the same object.
        return this;
    }
}
