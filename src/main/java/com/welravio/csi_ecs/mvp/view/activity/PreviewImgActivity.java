/*
 * Shows one file full screen and picks the view from the launching intent's mime type. Videos play
 * in a VideoView; anything else is loaded into a zoomable PhotoView with Glide. An upload control
 * appears only when the caller asks for it. Tapping it returns the file path with a result code
 * and closes the screen.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;

import uk.co.senab.photoview.PhotoView;
import com.welravio.csi_ecs.constant.Constants;

/**
 * 预览图片或视频
 */
public class PreviewImgActivity extends AppCompatActivity {
    private PhotoView photoView;
    private VideoView videoPlay;
    private String mimeType;
    private String imgPath;
    private View upload;
    private boolean showUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_img);
        // The views are looked up before initData and setUploadVisible use them.
        initView();
        initData();
        setUploadVisible();
    }

    private void setUploadVisible() {
        if (showUpload) {
            upload.setVisibility(View.VISIBLE);
        } else {
            upload.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The callers put Strings, so the casts hold.
        mimeType = (String) getIntent().getSerializableExtra("mimeType");
        imgPath = (String) getIntent().getSerializableExtra("data");
        // Defaults to false, so a caller that omits the extra gets the upload control hidden.
        showUpload = getIntent().getBooleanExtra("showUpload", false);
        // Any mime type containing "video" is played. A null or any other value is shown as an
        // image.
        if (mimeType != null && mimeType.contains("video")) {
            photoView.setVisibility(View.GONE);
            videoPlay.setVisibility(View.VISIBLE);
            playVideo();
        } else {
            photoView.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.GONE);
            Glide.with(this).load(imgPath).placeholder(R.mipmap.default_error).crossFade().into(photoView);
        }

    }

    private void playVideo() {
        videoPlay.setVideoPath(imgPath);
        videoPlay.start();
    }

    private void initView() {
        upload = findViewById(R.id.upload);
        photoView = (PhotoView) findViewById(R.id.photoView);
        videoPlay = (VideoView) findViewById(R.id.video);
    }

    public void back(View view) {
        onBackPressed();
    }

    public void upload(View view) {
        // The caller gets the file path under "data" together with UPLOAD_TAKE_PHOTO_RESULT_CODE.
        setResult(Constants.UPLOAD_TAKE_PHOTO_RESULT_CODE, new Intent().putExtra("data", imgPath));
        finish();
    }
}
