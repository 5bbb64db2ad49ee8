/*
 * Two-button confirmation whose layout is chosen by constructor: the three-argument form inflates
 * dialog_use_data_flow and the four-argument form inflates dialog_use_data_flow_upload. Both share
 * the same OK and cancel wiring in init, which only forwards clicks to the listener.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;

public class UseDataFlowDialog extends CloudDriveDialog {

	private UseDataFlowListener listener;

	/**
	 * Either value of isUpload gives the upload layout; only the choice of this overload affects
	 * what is inflated.
	 */
	public UseDataFlowDialog(Context context, int width,UseDataFlowListener listener, boolean isUpload) {
		super(context, R.style.dialog_normal, R.layout.dialog_use_data_flow_upload);
		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}
	public UseDataFlowDialog(Context context, int width,UseDataFlowListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_use_data_flow);
		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}

	private void init() {
		View btOk = findViewById(R.id.bt_ok);
		View btCancel = findViewById(R.id.bt_cancel);
		
		// listener is called without a null check, so it must be set before either button is
		// tapped.
		btOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onOKClick(view);
			}
		});
		
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onCancelClick(view);
			}
		});
	}

	public interface UseDataFlowListener {
		void onOKClick(View view);
		void onCancelClick(View view);
	}
}
