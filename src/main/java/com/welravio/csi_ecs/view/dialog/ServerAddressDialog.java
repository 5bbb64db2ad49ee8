/*
 * Edit box for a server address, with restore, OK and cancel actions that only call back to the
 * listener. The caller pre-fills the field with setServerAddress once the dialog has been created,
 * and reads the trimmed value with getServerAddress. Tapping restore does not change the field
 * text inside this dialog.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.welravio.csi_ecs.R;

public class ServerAddressDialog extends CloudDriveDialog{

	private ServerAddressListener listener;
	private EditText et_server_address;

	public ServerAddressDialog(Context context,int width, ServerAddressListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_server_address);
		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	private void init() {
		
		et_server_address = (EditText)findViewById(R.id.et_server_address);
		
		View tv_restore = findViewById(R.id.tv_restore);
		View bt_cancel = findViewById(R.id.bt_cancel);
		View bt_ok = findViewById(R.id.bt_ok);
		
		tv_restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onRestoreClick(v);
			}
		});
		
		bt_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onOKClick(v);
			}
		});
		
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
	}
	
	/**
	 * et_server_address is assigned only in init, so this works only after onCreate has run.
	 */
	public void setServerAddress(String serverAddress){
		et_server_address.setText(serverAddress);
	}
	
	/**
	 * Returns a trimmed copy of the field, e.g. " host:8080 " gives "host:8080".
	 */
	public String getServerAddress(){
		return et_server_address.getText().toString().trim();
	}

	public interface ServerAddressListener {
		void onRestoreClick(View view);
		void onOKClick(View view);
		void onCancelClick(View view);
	}
}
