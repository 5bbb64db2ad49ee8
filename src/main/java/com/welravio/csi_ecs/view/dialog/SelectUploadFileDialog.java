/*
 * Upload-source picker with four entries, each forwarded to one numbered listener method. The
 * WeChat row goes to firstItemClick, picture to secondItemClick, file directory to thirdItemClick
 * and cancel to fourthItemClick. Whether the WeChat row and its divider appear is decided on every
 * show() from a flag set beforehand with setShowWeChat.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;

public class SelectUploadFileDialog extends CloudDriveDialog {
	private View tv_WeChat, line;
	private SelectUploadFileListener listener;
	/**
	 * Defaults to false, so the WeChat row is hidden unless setShowWeChat(true) is called before
	 * show().
	 */
	private boolean isShowWeChat;

	public SelectUploadFileDialog(Context context,int width, SelectUploadFileListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_select_file);

		this.listener = listener;
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		tv_WeChat = findViewById(R.id.tv_WeChat);
		line = findViewById(R.id.v_line);
		tv_WeChat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.firstItemClick(v);
			}
		});
		findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.secondItemClick(v);
			}
		});
		findViewById(R.id.tv_file_directory).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						listener.thirdItemClick(v);
					}
				});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.fourthItemClick(v);
			}
		});
	}

	/**
	 * 是否显示从微信中获取
	 * @param isShowWeChat
	 */
	public void setShowWeChat(boolean isShowWeChat){
		this.isShowWeChat = isShowWeChat;
	}
	
	@Override
	public void show() {
		// Visibility is applied after super.show() because tv_WeChat and line are found only in
		// init, which onCreate runs. The row and its divider always change together.
		super.show();
		
		if (isShowWeChat) {
			tv_WeChat.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else{
			tv_WeChat.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}

	public interface SelectUploadFileListener {
		void firstItemClick(View view);

		void secondItemClick(View view);

		void thirdItemClick(View view);

		void fourthItemClick(View view);
	}
}
