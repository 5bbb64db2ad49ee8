/*
 * Base class for the app's dialogs. Subclasses pass a theme and a layout id, may set width, height
 * and gravity, and bind their views in their own onCreate after calling super, which inflates the
 * layout. Width and height are read only when onCreate builds the layout params, so they must be
 * set before the dialog is first shown.
 */
package com.welravio.csi_ecs.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CloudDriveDialog extends Dialog{
	private Context context;
	private Window window;
	private int resourceId;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	public CloudDriveDialog(Context context, int theme, int resourceId) {
		super(context, theme);
		this.resourceId = resourceId;
		this.context = context;
		window = this.getWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conventView = mInflater.inflate(resourceId, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
		this.setContentView(conventView, params);
	}
	/**
	 * 设置对话框的宽度
	 * @param width 宽度
	 */
	public void setWidth(int width){
		this.width = width;
	}
	/**
	 * 设置Dalog窗口显示位置 
	 * Gravity.START/Gravity.LEFT/Gravity.END/Gravity.RIGHT/Gravity.TOP/Gravity.BOTTOM/Gravity.CENTER_HORIZONTAL/Gravity.CENTER_VERTICAL/Gravity.CENTER/Gravity.FILL_HORIZONTAL/Gravity.FILL_VERTICAL/Gravity.FILL/Gravity.CLIP_VERTICAL;
	 * @param x 水品方向
	 * @param y 垂直方向
	 */
	public void setPosition(int x,int y){
		// The two flags are OR-ed, so CENTER_HORIZONTAL with CENTER_VERTICAL equals
		// Gravity.CENTER. Unlike width and height, this takes effect on the window at once.
		window.setGravity(x|y);
	}
	/**
	 * 设置Dalog高度
	 * @param height
	 */
	public void setHeight(int height){
		this.height = height;
	}
}
