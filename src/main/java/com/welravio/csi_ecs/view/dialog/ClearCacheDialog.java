/*
 * Shows a centered OK/cancel dialog from the clear_cache layout at the caller's width and forwards
 * each press to the listener passed in.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;

public class ClearCacheDialog extends CloudDriveDialog {
	
	private ClearCacheDialogListener listener;
	
	public ClearCacheDialog(Context context,int width, ClearCacheDialogListener listener) {
		super(context, R.style.dialog_normal, R.layout.clear_cache);
		
		// The listener is stored without a null check, and both click handlers call it directly,
		// so it must be non-null.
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
	 * Called only from onCreate, after the base class has set the content view; findViewById
	 * returns the buttons only from then on.
	 */
	private void init(){
		View btOk = findViewById(R.id.bt_ok);
		View btCancel = findViewById(R.id.bt_cancel);
		
		btOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onOkClick(v);
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
	}


	/*
	 * 清除缓存监听器
	 */
	public interface ClearCacheDialogListener {
		public void onOkClick(View v);

		public void onCancelClick(View v);
	}

	
	
}
