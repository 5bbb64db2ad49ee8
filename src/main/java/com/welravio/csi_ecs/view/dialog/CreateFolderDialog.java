/*
 * Asks for a new folder name in an edit field that shows a live character count, and forwards OK
 * and cancel presses to a listener. The listener is expected to read the text through
 * getCreateFolderName. show also brings up the soft keyboard shortly after the dialog appears.
 */
package com.welravio.csi_ecs.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welravio.csi_ecs.R;

import java.util.Timer;
import java.util.TimerTask;

public class CreateFolderDialog extends CloudDriveDialog {

	private EditText createFolderEt;
	private CreateFolderListener listener;
	private Context context;

	public CreateFolderDialog(Context context, CreateFolderListener listener) {
		super(context, R.style.dialog_normal, R.layout.dialog_create_file);

		this.listener = listener;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {

		createFolderEt = (EditText) findViewById(R.id.create_folder_et);
		View okCreatefolderBt = findViewById(R.id.bt_create_folder_ok);
		View cancelCreatefolderBt = findViewById(R.id.bt_create_folder_cancel);
		
		final TextView tips=(TextView) findViewById(R.id.tv_tips);
		// Before any typing the hint shows a count of 0; the 246 in the text is a fixed number.
		tips.setText(context.getResources().getText(R.string.name_hint)+"(0/246)");
		
		okCreatefolderBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onOKClick(v);
			}
		});
		cancelCreatefolderBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCancelClick(v);
			}
		});
		
		
		createFolderEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputed from the full current text on every change: typing "abc" shows
				// (3/246), and deleting back to empty shows (0/246).
				tips.setText(context.getResources().getText(R.string.name_hint)+"("+s.length()+"/246)");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public interface CreateFolderListener {
		public void onOKClick(View ok);

		public void onCancelClick(View cancel);
	}

	/**
	 * Reads the field, trims leading and trailing spaces, then clears it, so a second call with no
	 * new input returns an empty string. It needs onCreate to have run, since createFolderEt is
	 * bound there.
	 */
	public String getCreateFolderName() {
		String folderName = createFolderEt.getText().toString().trim();
		createFolderEt.setText("");
		return folderName;
	}

	@Override
	public void show() {
		super.show();
		// 延迟弹出软键盘
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) createFolderEt
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(createFolderEt, 0);
				// Cancelling after the single run ends the Timer's background thread, so repeated
				// shows do not leave threads behind.
				timer.cancel();
			}
		}, 100);
	}
}
