/*
 * Shows local files in a vertical list and uploads the selected ones, handing each user action to
 * a presenter that decides what to do. The presenter fills the list through loadData and sets the
 * header label through setLeftText. Item clicks, long clicks and checkbox changes are passed on
 * with the item at the tapped position. The presenter reads the upload owner and parent back
 * through getUploadOwnerId and getUploadParentId, and reports upload progress as notifications
 * keyed by an id. The upload button first checks the network and may ask before using mobile data.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.LocalFile;
import com.welravio.csi_ecs.mvp.presenter.LocalFilePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ILocalFileView;
import com.welravio.csi_ecs.mvp.view.adapter.LocalFileAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.dialog.UseDataFlowDialog;
import com.welravio.netModules.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalFileActivity extends BaseActivity implements ILocalFileView,
		BaseRecycleViewAdapter.OnItemClickListen,
		BaseRecycleViewAdapter.OnItemLongClickListen, View.OnClickListener, LocalFileAdapter.ItemSelectedListen {

	private LocalFilePresenter presenter;
	private TextView leftTv;
	private View back;
	private LocalFileAdapter adapter;
	private UseDataFlowDialog useDataFlowDialog;
	private List<LocalFile> data = new ArrayList<LocalFile>();

	private long ownerId;
	private long fileId;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_file);
		presenter = new LocalFilePresenter(this);
		initView();
		initData();
	}

	private void initData() {
		adapter = new LocalFileAdapter(this, data);
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListen(this);
		adapter.setItemLongClickListen(this);
		adapter.setItemSelectedListen(this);
		presenter.getRootPath();
		getExtraData();
	}
	
	public void getExtraData(){
		Intent i = getIntent();
		// Both ids default to -1 when the starting intent carries no such extra, and that value is
		// what the presenter gets back.
		ownerId = i.getLongExtra("ownerId", -1);
		fileId = i.getLongExtra("fileId", -1);
	}

	private void initView() {
		findViewById(R.id.localFile_upload).setOnClickListener(this);
		leftTv = (TextView) findViewById(R.id.localFile_leftTV);
		recyclerView = (RecyclerView) findViewById(R.id.localFile_recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
		back = findViewById(R.id.local_file_back);
		back.setOnClickListener(this);
		findViewById(R.id.localFile_close).setOnClickListener(this);
	}

	@Override
	public void loadData(List<LocalFile> data) {
		// Clearing before adding makes each call replace the list rather than append to it.
		adapter.cleanData();
		adapter.addData(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public long getUploadOwnerId() {
		return ownerId;
	}

	@Override
	public long getUploadParentId() {
		return fileId;
	}

	@Override
	public void cancelUploadNotify(int notifyId) {
		NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyManager.cancel(notifyId);
	}

	@Override
	public void showUploadNotify(int notifyId, String notifyTitle, int progress, String contentText) {
		NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress bar is determinate on a scale of 0 to 100, so a progress of 40 shows 40%.
		// Posting again with the same notifyId updates that notification in place, and
		// cancelUploadNotify with the id removes it.
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(notifyTitle)
						.setProgress(100, progress, false)
						.setContentText(contentText);
		mNotifyManager.notify(notifyId, mBuilder.build());
	}

	@Override
	public void setLeftText(String name) {
		leftTv.setText(name);
	}

	@Override
	public void onItemClick(View view, int position) {
		presenter.itemClick(adapter.getData(position));
	}

	@Override
	public void onItemLongClick(View view, int position) {
		presenter.itemLongClick(adapter.getData(position));
	}

	@Override
	public void onItemSelectedListen(View v, int position, boolean checked) {
		presenter.selected(data.get(position), checked);
	}

	@Override
	public void onBackPressed() {
		// The default back behaviour, which finishes the activity, runs only when the presenter
		// returns true; false keeps the screen open.
		if (presenter.backPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToast(int sourceId) {
		Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.localFile_upload:
				String netType = PublicTools.getNetStatus();
				// An empty or null network type means no connection, so nothing is uploaded. For
				// example, "wifi" in any letter case uploads at once. A mobile type such as "4G"
				// opens the data-use dialog when the stored prompt preference is true, and
				// otherwise uploads without asking.
				if(TextUtils.isEmpty(netType)){
					showToast(R.string.network_not_available);
				}else if("WIFI".equalsIgnoreCase(netType)){
					presenter.uploadFile(this);
				}else if (SharedPreferencesUtil.getWifiPrompt()) {
					showUseDataFlowDialog();
				}else {
					presenter.uploadFile(this);
				}
				break;

			case R.id.localFile_close:
				// Closes the screen directly without asking the presenter, unlike the back button.
				finish();
				break;

			case R.id.local_file_back:
				if (presenter.backPressed()) {
					super.onBackPressed();
				}
				break;
		}
	}

	private void showUseDataFlowDialog() {
		// A new dialog is built on each call. The callbacks read the field, which is assigned
		// before any button can be pressed. OK starts the upload and then dismisses, while cancel
		// only dismisses.
		useDataFlowDialog = new UseDataFlowDialog(this, MyApplication.windowWidth, new UseDataFlowDialog.UseDataFlowListener() {
			@Override
			public void onCancelClick(View v) {
				useDataFlowDialog.dismiss();
			}

			@Override
			public void onOKClick(View v) {
				presenter.uploadFile(LocalFileActivity.this);
				useDataFlowDialog.dismiss();
			}
		}, true);
		useDataFlowDialog.show();
	}
}
