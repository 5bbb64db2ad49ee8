/*
 * A non-cancelable dialog whose content is built in onCreate: a message above an OK button aligned
 * to the end edge. The constructor keeps the width, height and listener that onCreate later uses.
 * The OK click is the only event passed to the listener.
 */
package com.welravio.csi_ecs.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.csi_ecs.R;

/**
 * Tells the user that permissions the app needs were refused. It can only be left through OK,
 * whose handling (asking again, dismissing) is the listener's. The views are built in code, about
 * 4/5 of the given screen width wide and at least 1/5 of its height high.
 */
public class PermissionDialog extends Dialog {
    private final int width;
    private final int height;
    private final PermissionDialogListen listen;

    public PermissionDialog(Context context, int width, int height, PermissionDialogListen listen) {
        super(context, R.style.dialog_normal);
        this.width = width;
        this.height = height;
        this.listen = listen;
        // From here on, back presses and touches outside the dialog are ignored.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16dp to pixels; at density 3.0 this is 48.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        // A fifth of the passed height, as a minimum only. For example, 1920 gives 384 pixels, and
        // taller content still grows the box.
        root.setMinimumHeight(height / 5);

        TextView message = new TextView(context);
        message.setText(R.string.permission_not_granted);
        root.addView(message);

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.onOKClick(v);
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.END;
        root.addView(ok, okParams);

        // Four fifths of the passed width in integer arithmetic, so 1080 gives 864. A width of
        // zero or less falls back to wrap content.
        setContentView(root, new ViewGroup.LayoutParams(width > 0 ? width * 4 / 5 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface PermissionDialogListen {
        void onOKClick(View v);
    }
}
