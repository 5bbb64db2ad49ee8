/*
 * Shows a centered warning as wide as MyApplication.windowWidth, with cancel and OK buttons, and
 * reports the choice to a listener. show(content, warning) sets the text and stores the Warning.
 * okClick later passes that Warning back, so the listener knows which warning was confirmed.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Warning;

/**
 * 修改密码时的提示dialog
 */
public class ChangePasswordDialog extends CloudDriveDialog {
	/**
	 * This text goes into tv_content when the view is first built; show(String, Warning) replaces
	 * it afterwards.
	 */
	private String changePasswordText = "";
	private TextView warningText ;
	private Warning warning;
	private ChangePasswordDialogClickListener listener;

	public ChangePasswordDialog(Context context, ChangePasswordDialogClickListener l) {
		super(context, R.style.dialog_normal, R.layout.dialog_warning);
		setWidth(MyApplication.windowWidth);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
		listener = l;
	}

	/**
	 * 获取提示内容
	 * 
	 * @return 提示内容
	 */
	public String getWarningText() {
		return this.changePasswordText;
	}

	/**
	 * 设置提示内容
	 * 
	 * @param warningText
	 */
	public void setWarningText(String warningText) {
		this.changePasswordText = warningText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		warningText = (TextView) findViewById(R.id.tv_content);
		warningText.setText(changePasswordText);
		
		findViewById(R.id.b_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.cancelClick(v);
			}
		});
		findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.okClick(v, warning);
			}
		});
		
		
	}
	
	
	/**
	 * 显示修改密码提示框
	 * @param content
	 * @param warning
	 */
	public void show (String content,Warning warning){
		// super.show() must come first. On the first show it runs onCreate, which binds
		// warningText, so setting the text earlier would hit a null field.
		super.show();
		warningText.setText(content);
		// The warning is stored only here, so okClick receives null until this overload has been
		// called.
		this.warning=warning;
	}
	
	public interface ChangePasswordDialogClickListener{
		public void okClick(View v,Warning warning);
		
		public void cancelClick(View v);
		
	}

}
