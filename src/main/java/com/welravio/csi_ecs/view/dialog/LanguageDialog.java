/*
 * Offers three language choices (English, Simplified Chinese, follow system) in a centered dialog
 * of the caller's width. It reports the tapped choice to a listener set through setListener; taps
 * made before a listener is set do nothing.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;

public class LanguageDialog extends CloudDriveDialog implements View.OnClickListener {

	private LanguageDialogListener listener;

	public LanguageDialog(Context context, int width) {
		super(context, R.style.dialog_normal, R.layout.language_set);
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Called from onCreate after the layout is inflated; the dialog itself handles clicks for all
	 * three options.
	 */
	private void init() {
		findViewById(R.id.language_english).setOnClickListener(this);
		findViewById(R.id.language_simple_zh).setOnClickListener(this);
		findViewById(R.id.language_with_system).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The id alone picks the callback, and each branch breaks, so the order of the cases does
		// not matter.
		int id = v.getId();
		switch (id) {
        case R.id.language_with_system:
        	if(listener != null){
				listener.languageWithSystem(v);
			}
			break;
        case R.id.language_simple_zh:
			if(listener != null){
				listener.languageSimpleZh(v);
			}
			break;
		case R.id.language_english:
			if(listener != null){
				listener.languageEnglish(v);
			}
			break;	

		default:
			break;
		}
	}

	/*
	 * 设置对话框的监听器,主要用来响应点击事件
	 */
	public void setListener(LanguageDialogListener listener) {
		this.listener = listener;
	}

	/*
	 * 语言设置对话框的监听器
	 */
	public interface LanguageDialogListener {
		public void languageWithSystem(View v);//跟随系统
		public void languageSimpleZh(View v);//简体中文
		public void languageEnglish(View v);//English
	}
}
