/*
 * Asks which access level to grant when sharing and reports the choice on OK. The only wired
 * control is the OK button, which tells the listener whether the viewer radio button is checked at
 * the moment of the click. The listener can be replaced later with setListener.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.welravio.csi_ecs.R;
import com.welravio.netModules.SDK.response.ShareInfo;

public class ShareWithSbDialog extends CloudDriveDialog {

	private ShareWithSbDialogClickListener listener;
	private ShareInfo shareInfo;

	public ShareWithSbDialog(Context context, int width,
			ShareWithSbDialogClickListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_share_with_sb);
		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDialog();
	}

	private void initDialog() {
		// Declared final so the click handler can read its checked state when OK is pressed, not
		// when the handler is wired.
		final RadioButton rbViewer = (RadioButton) findViewById(R.id.rbViewer);
		
		Button btnOK = (Button) findViewById(R.id.btnOk);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Null-checked, so with a null listener, or one cleared through setListener, OK
				// does nothing.
				if (listener != null) {
					listener.onOkClick(v, rbViewer.isChecked());
				}
			}
		});
	}

	/**
	 * Stores data before super.show(), so the field is already set when the dialog appears.
	 */
	public void show(ShareInfo data) {
		shareInfo = data;
		super.show();
	}

	public void setListener(ShareWithSbDialogClickListener listener) {
		this.listener = listener;
	}

	public interface ShareWithSbDialogClickListener {
		void onOkClick(View view,boolean isViewer);
	}
}
