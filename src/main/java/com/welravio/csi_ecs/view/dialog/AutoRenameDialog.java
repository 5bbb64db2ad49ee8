/*
 * Shows a centered two-button confirmation dialog built from the auto_rename layout and passes
 * each button press to the listener given at construction. The caller picks the width; the dialog
 * keeps no other state.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;

public class AutoRenameDialog extends CloudDriveDialog {
	private AutoRenameListener listener;
	
	public AutoRenameDialog(Context context, int width,AutoRenameListener listener) {
		super(context, R.style.dialog_normal, R.layout.auto_rename);
		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * Runs from onCreate after the base class has inflated the layout, so bt_ok and bt_cancel can
	 * be found. The listener must be non-null, or a click throws.
	 */
	private void init(){
		View btOk = findViewById(R.id.bt_ok);
		View btCancel = findViewById(R.id.bt_cancel);
		
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onOKClick(v);
			}
		});
		
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
	}
	
	public interface AutoRenameListener {
		public void onOKClick(View ok);

		public void onCancelClick(View cancel);
	}
}
