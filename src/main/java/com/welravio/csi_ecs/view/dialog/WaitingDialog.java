package com.welravio.csi_ecs.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.welravio.csi_ecs.R;

/**
 * Spinner shown while a request runs. The back key does not close it; the screen dismisses it
 * when the reply (or an error) arrives.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context, R.style.dialog_normal);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
