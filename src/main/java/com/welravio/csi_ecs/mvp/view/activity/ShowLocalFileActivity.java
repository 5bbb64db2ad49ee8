/*
 * Shows a local file passed in the "file" intent extra as an icon plus its name, and tapping the
 * icon hands the file to the presenter again. The activity only forwards the File to
 * ShowFileActivityPresenter.showFile. The presenter answers through showFile(int), which sets the
 * icon and takes the label from mFile. That is why the views and mFile must both be ready before
 * the presenter is first called.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.ShowFileActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShowFileActivityView;
import com.welravio.csi_ecs.util.StatusBarUtil;
import com.welravio.netModules.BaseActivity;

import java.io.File;

public class ShowLocalFileActivity extends BaseActivity implements IShowFileActivityView{

    private ImageView iv;
    private TextView tv;
    private ShowFileActivityPresenter present;
    /**
     * Read from the "file" extra in initData. showFile(int) takes the label text from this field,
     * so it must be set before the presenter calls back.
     */
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        StatusBarUtil.setColor(this);
        present = new ShowFileActivityPresenter(this);
        // initView must run before initData, because initData calls the presenter at once and the
        // callback writes into iv and tv.
        initView();
        initData();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes the same File to the presenter again, the same call initData
                // makes at start.
                present.showFile(mFile);
            }
        });
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.downloadActivity_img);
        tv = (TextView) findViewById(R.id.downloadActivity_text);
    }

    private void initData() {
        Intent intent = getIntent();
        mFile = (File) intent.getSerializableExtra("file");
        present.showFile(mFile);
    }
    
    @Override
    public void showToast(String content) {
        Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Presenter callback: only the icon comes from the presenter, while the text is always mFile's
     * name.
     */
    @Override
    public void showFile(int iconResId) {
        iv.setImageResource(iconResId);
        tv.setText(mFile.getName());
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs; it
     * behaves like the back key.
     */
    public void fileDownloadBack(View view) {
        onBackPressed();
    }
}
