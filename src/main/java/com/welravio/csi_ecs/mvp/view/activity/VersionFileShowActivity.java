/*
 * Shows one file's header (name, modification time, type icon) from a FileFolderInfo in the "data"
 * extra, plus a list of that file's versions. ListVersionFilePresenter loads the versions and
 * hands them back through loadData, which replaces the adapter's contents. Tapping a version's
 * image downloads that version, after a storage write permission check on Android 6.0 and later.
 * The presenter can then route the user through toShowFileActivity or toTransportActivity. The
 * adapter created in initView is the shared state: loadData fills it, and taps read from it by
 * position.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.mvp.presenter.ListVersionFilePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShowVersionFileView;
import com.welravio.csi_ecs.mvp.view.adapter.VersionFileAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.FileVersionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VersionFileShowActivity extends AppCompatActivity implements View.OnClickListener, IShowVersionFileView,
        VersionFileAdapter.VersionFileImgListen {
    private static final String TAG = "VersionFileShowActivity";

    private ImageView fileIcon;
    private TextView fileName;
    private TextView fileTime;
    private RecyclerView versionFileRecyclerView;
    /**
     * Starts empty and is filled only through loadData; image taps read items from it by position.
     */
    private VersionFileAdapter versionFileAdapter;
    private ListVersionFilePresenter presenter;
    /**
     * The file whose versions are listed, set from the intent extra in initData and passed to the
     * presenter.
     */
    private FileFolderInfo versionFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_version_file);
        presenter = new ListVersionFilePresenter(this);
        // Registered before initData sends the list request, so a quick reply is not lost; undone
        // in onDestroy.
        presenter.registerEventBus();
        // initView must come before initData: initData fills the header views, and the presenter's
        // reply goes into the adapter created here.
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The rows are redrawn on return to pick up any changes.
        versionFileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
    }

    private void initData() {
        Intent intent = getIntent();
        versionFile = (FileFolderInfo) intent.getSerializableExtra("data");
        String fn = versionFile.getName();
        fileName.setText(fn);
        fileTime.setText(PublicTools.formatData(null, versionFile.getModifiedAt()));
        // type 0 is a folder
        if (versionFile.getType() == 0) {
            fileIcon.setImageResource(R.mipmap.folder_im);
        } else {
            // Non-folders are classed by file name through getFileMimeType, and the returned label
            // picks the list icon.
            String fileMimeType = PublicTools.getFileMimeType(fn);
            switch (fileMimeType) {
                // Labels not listed get the generic icon; in a switch the position of default does
                // not affect matching.
                default:
                    fileIcon.setImageResource(R.mipmap.ic_list_defualt);
                    break;
                case "IMAGE_TYPE":
                    break;
                case "PPT_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "TXT_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "EXCEL_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "PDF_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                case "WORD_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                // ZIP and RAR share the same archive icon.
                case "ZIP_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "RAR_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "MUSIC_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                case "VIDEO_TYPE":
                    fileIcon.setImageResource(R.mipmap.ic_list_video);
                    break;
                case "APK_TYPE":
                    // APKs use the platform's default app icon, not an app resource.
                    fileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
            }
        }

        // The version request is sent after the header is filled; the result arrives in loadData.
        presenter.loadVersionFile(versionFile);
    }

    private void initView() {
        fileIcon = (ImageView) findViewById(R.id.version_file_fileIcon);
        fileName = (TextView) findViewById(R.id.version_file_fileName);
        fileTime = (TextView) findViewById(R.id.version_file_fileTime);
        findViewById(R.id.version_file_back).setOnClickListener(this);
        versionFileRecyclerView = (RecyclerView) findViewById(R.id.version_file_recyclerView);
        versionFileRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        versionFileRecyclerView.addItemDecoration(new LinerRecyclerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter starts with an empty list, and this activity is registered to receive image
        // taps through versionFileImgOnClick.
        versionFileAdapter = new VersionFileAdapter(this, new ArrayList<FileVersionInfo>());
        versionFileAdapter.setVersionFileImgListen(this);
        versionFileRecyclerView.setAdapter(versionFileAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version_file_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 显示Toast
     *
     * @param content 信息
     */
    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getResources().getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(List<FileVersionInfo> totalData) {
        // Clearing before adding makes each result replace the list instead of appending:
        // reloading 3 versions leaves 3 rows, not 6.
        versionFileAdapter.cleanData();
        versionFileAdapter.addData(totalData);
    }

    @Override
    public void toShowFileActivity(File file) {
        // Opens the viewer with the File under the "file" key, which ShowLocalFileActivity reads
        // in initData.
        Intent intent = new Intent(this, ShowLocalFileActivity.class);
        intent.putExtra("file", file);
        startActivity(intent);
    }

    @Override
    public void toTransportActivity() {
        // Opens the transfer task screen with no extras.
        Intent intent = new Intent(this, TransportTaskActivity.class);
        startActivity(intent);
    }

    @Override
    public void versionFileImgOnClick(View v, final int position) {
        // Runtime permissions exist only from API 23 (M); on older versions write access is
        // granted at install, so the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissiosUtil.checkPermissios(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // position indexes the adapter's current list, as last set by loadData.
                FileVersionInfo versionFile = versionFileAdapter.getData(position);
                presenter.downLoadVersionFile(versionFile);
            } else {
                // Without the permission, this tap only requests it and starts no download.
                PermissiosUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissiosUtil.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
        } else {
            FileVersionInfo versionFile = versionFileAdapter.getData(position);
            presenter.downLoadVersionFile(versionFile);
        }
    }

}
