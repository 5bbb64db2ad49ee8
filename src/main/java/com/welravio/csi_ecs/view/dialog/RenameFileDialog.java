/*
 * Rename prompt with a text field, a live length counter and OK/cancel buttons, sized to
 * MyApplication.windowWidth. onCreate looks up the field and the tip label and wires the buttons.
 * The caller then fills the field with setNameEditText and keeps the target item through
 * setFileFolderInfo. On OK it reads the entered name with getNewFileName. The buttons only notify
 * the listener; the dialog neither validates nor applies the name itself.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;

public class RenameFileDialog extends CloudDriveDialog {
	
	private RenameFileListener listener;
	private FileFolderInfo fileFolderInfo;
	private EditText et;
	private TextView txTips;
	private Context context;
	
	public RenameFileDialog(Context context,RenameFileListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_rename_file);
		this.listener = listener;
		this.context = context;
		setWidth(MyApplication.windowWidth);
		setPosition(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	private void init(){
		
		View okRenameBt = findViewById(R.id.bt_rename_ok);
		View cancelRenameBt = findViewById(R.id.bt_rename_cancel);
		
		okRenameBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onOKClick(v);
			}
		});
		
		cancelRenameBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
		
		et = (EditText)findViewById(R.id.rename_file_et);
		txTips = (TextView) findViewById(R.id.tv_re_tips);
		et.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Rebuilds the tip as the name_hint string followed by "(length/246)". For
				// example, typing "report" yields "(6/246)". The count includes leading or
				// trailing spaces that getNewFileName later trims.
				txTips.setText(context.getResources().getText(R.string.name_hint)+"("+s.length()+"/246)");
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		
		});
	}
	
	/**
	 * Trims surrounding whitespace, so "  a.txt " returns "a.txt" and a field holding only spaces
	 * returns an empty string.
	 */
	public String getNewFileName(){
		return et.getText().toString().trim();
	}
	
	/**
	 * Works only after onCreate, since et is assigned in init. Setting the text also fires the
	 * watcher above, which refreshes the counter.
	 */
	public void setNameEditText(String oldName){
		et.setText(oldName);
	}

	public FileFolderInfo getFileFolderInfo() {
		return fileFolderInfo;
	}

	public void setFileFolderInfo(FileFolderInfo fileFolderInfo) {
		this.fileFolderInfo = fileFolderInfo;
	}
	
	/**
	 * Recomputes the counter from the whole current field text in the same format as the watcher,
	 * and likewise requires init to have run.
	 */
	public void setTips(){
		
		txTips.setText(context.getResources().getText(R.string.name_hint)+"("+et.getText().toString().length()+"/246)");
		
	}
	
	public interface RenameFileListener {
		void onOKClick(View view);
		void onCancelClick(View view);
	}
}
