package com.welravio.csi_ecs.view.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A click flips it and tells the listener; setCheck only sets the state. Drawn as a
 * rounded track (green when on, grey when off) with a white thumb at the right or left end.
 */
public class SlipButton extends View {
    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFBDBDBD;

    /** The current state, read directly by the screens. */
    public boolean isChecked;
    private OnChangedListener onChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setCheck(boolean check) {
        isChecked = check;
        invalidate();
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    @Override
    public boolean performClick() {
        isChecked = !isChecked;
        invalidate();
        if (onChangedListener != null) {
            onChangedListener.OnChanged(this, isChecked);
        }
        super.performClick();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(isChecked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = isChecked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }

    public interface OnChangedListener {
        void OnChanged(View view, boolean CheckState);
    }
}
