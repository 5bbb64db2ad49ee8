/*
 * Presents seven file actions in a centered dialog of the caller's width. Each tap is routed, by
 * view id, to one method of a listener set through setListener.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.welravio.csi_ecs.R;

/*
 * 文件操作对话框
 */
public class FileOperationDialog extends CloudDriveDialog implements View.OnClickListener{
	
	/**
	 * Optional: it may be set before or after showing, and taps made while it is null are ignored.
	 */
	private FileOperationDialogListener listener;

	public FileOperationDialog(Context context,int width) {
		super(context, R.style.dialog_normal, R.layout.dialog_file_operation);
		
		setWidth(width);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	/*
	 * 初始化操作按钮，并设置相应的事件的监听
	 */
	private void init (){
		findViewById(R.id.fileShareOperation).setOnClickListener(this);
		findViewById(R.id.fileLinkOperation).setOnClickListener(this);
		findViewById(R.id.fileDownloadOperation).setOnClickListener(this);
		findViewById(R.id.fileToTeamSpaceOperation).setOnClickListener(this);
		findViewById(R.id.fileMoveOperation).setOnClickListener(this);
		findViewById(R.id.fileDeleteOperation).setOnClickListener(this);
		findViewById(R.id.fileRenameOperation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One shared handler serves all seven views. The id picks the callback, and an unlisted id
		// reaches default and does nothing.
		int id = v.getId();
		switch (id) {
		case R.id.fileShareOperation:
			if(listener != null){
				listener.shareFile(v);
			}
			break;
		case R.id.fileLinkOperation:
			if(listener != null){
				listener.linkFile(v);
			}
			break;
		case R.id.fileDownloadOperation:
			if(listener != null){
				listener.downloadFile(v);
			}
			break;
		case R.id.fileToTeamSpaceOperation:
			if(listener != null){
				listener.toTeamSpace(v);
			}
			break;
		case R.id.fileMoveOperation:
			if(listener != null){
				listener.moveFile(v);
			}
			break;
		case R.id.fileDeleteOperation:
			if(listener != null){
				listener.deleteFile(v);
			}
			break;
		case R.id.fileRenameOperation:
			if(listener != null){
				listener.renameFile(v);
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Replaces any earlier listener. Passing null turns the actions off while leaving the click
	 * handlers bound.
	 */
	public void setListener(FileOperationDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Each method receives the tapped view; there is one method per action view bound in init.
	 */
	public interface FileOperationDialogListener {
		public void shareFile(View view);
		public void linkFile(View view);
		public void downloadFile(View view);
		public void toTeamSpace(View view);
		public void moveFile(View view);
		public void deleteFile(View view);
		public void renameFile(View view);
		
	}
}
