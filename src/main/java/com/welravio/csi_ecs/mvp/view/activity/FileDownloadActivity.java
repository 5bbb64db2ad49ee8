/*
 * Starts downloading the FileFolderInfo passed as "data" as soon as the screen opens. The screen
 * shows the file's name, an icon chosen from its MIME category, and a progress bar that the
 * presenter advances through setProgressIndex. When done, the presenter can open the local copy
 * with toShowFileActivity and close the screen with finishActivity. Back, from either the key or
 * the layout button, notifies the presenter through backPress before closing.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.FileDownloadPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IFileDownloadView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.BaseActivity;

import java.io.File;

/**
 * 文件下载的Activity
 */
public class FileDownloadActivity extends BaseActivity implements IFileDownloadView {


    private TextView tv;
    private ProgressBar progress;
    private ImageView img;
    private FileFolderInfo downLoadFile;
    private FileDownloadPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        presenter = new FileDownloadPresenter(this);
        initView();
        // initView must come first, since initData and setDownloadImg write into the views it
        // looks up.
        initData();
    }

    private void initData() {
        // Callers must pass the file under "data"; its name is read straight away.
        downLoadFile = (FileFolderInfo) getIntent().getSerializableExtra("data");
        tv.setText(downLoadFile.getName());
        presenter.downloadFile(this, downLoadFile);
        setDownloadImg(downLoadFile.getName());
    }


    //判断下载文件的类型，然后设置图片
    private void setDownloadImg(String fileName) {
        // The category string picks the icon, and any category not listed falls through to the
        // default icon.
        final String fileMimeType = PublicTools.getFileMimeType(fileName);
        switch (fileMimeType) {
            case "IMAGE_TYPE":
                // Image files show a cached thumbnail under THUMBNAIL_PATH, named from the owner
                // and id, and fall back to default_error when none exists.
                File thumbnailFile = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(downLoadFile.getOwnedBy(), downLoadFile.getId()));
                if (thumbnailFile.exists()) {
                    img.setImageURI(Uri.fromFile(thumbnailFile));
                } else {
                    img.setImageResource(R.mipmap.default_error);
                }
                break;
            case "EXCEL_TYPE":
                img.setImageResource(R.mipmap.ic_list_excel);
                break;
            case "WORD_TYPE":
                img.setImageResource(R.mipmap.ic_list_word);
                break;
            case "PDF_TYPE":
                img.setImageResource(R.mipmap.ic_list_pdf);
                break;
            case "PPT_TYPE":
                img.setImageResource(R.mipmap.ic_list_ppt);
                break;
            case "RAR_TYPE":
                img.setImageResource(R.mipmap.ic_list_rar);
                break;
            // ZIP shares the RAR icon.
            case "ZIP_TYPE":
                img.setImageResource(R.mipmap.ic_list_rar);
                break;
            case "VIDEO_TYPE":
                img.setImageResource(R.mipmap.ic_list_video);
                break;
            case "TXT_TYPE":
                img.setImageResource(R.mipmap.ic_list_txt);
                break;
            case "APK_TYPE":
                // APK uses the platform's generic app icon instead of an app resource.
                img.setImageResource(android.R.drawable.sym_def_app_icon);
                break;
            case "MUSIC_TYPE":
                img.setImageResource(R.mipmap.ic_list_music);
                break;
            default:
                img.setImageResource(R.mipmap.ic_list_defualt);
                break;
        }
    }


    private void initView() {
        img = ((ImageView) findViewById(R.id.downloadActivity_img));
        progress = ((ProgressBar) findViewById(R.id.downloadActivity_progress));
        tv = ((TextView) findViewById(R.id.downloadActivity_text));
    }

    @Override
    public void onBackPressed() {
        // The presenter is notified before the superclass closes the activity.
        presenter.backPress();
        super.onBackPressed();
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
    public void setProgressIndex(int index) {
        // The value is passed through unchanged; the ProgressBar's maximum, 100 unless the layout
        // sets another, defines the scale.
        progress.setProgress(index);
    }

    @Override
    public void toShowFileActivity(FileFolderInfo downLoadFile) {
        Intent showFileIntent = new Intent(this, ShowLocalFileActivity.class);
        File mFile;
        // The path is built from DOWNLOAD_PATH plus a name derived from owner, id and file name,
        // so it must match where the presenter saved the file.
        mFile = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(downLoadFile.getOwnedBy(), downLoadFile.getId(), downLoadFile.getName()));
        // File is Serializable, so it can travel as an intent extra. This activity does not finish
        // itself here.
        showFileIntent.putExtra("file", mFile);
        startActivity(showFileIntent);
    }

    @Override
    public void finishActivity() {
        finish();
    }


    public void fileDownloadBack(View view) {
        // Reuses onBackPressed, so the presenter is notified here as well.
        onBackPressed();
    }
}
