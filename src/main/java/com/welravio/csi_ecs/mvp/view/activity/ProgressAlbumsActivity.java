/*
 * Backup status screen. On creation it may start the periodic scan service, then shows a paused,
 * running or finished layout based on the stored preferences and the number of rows still in the
 * image table. While the screen is visible, EventBus delivers per-file Image progress events and
 * ImageBackCount totals on the main thread to refresh it. Buttons pause or resume the backup, turn
 * it off, or open the folder selection and the backed-up preview screens. The Wi-Fi-only switch
 * writes its preference directly.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.ImageBackCount;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.bean.task.albumBack.AlbumBackService;
import com.welravio.csi_ecs.bean.task.albumBack.AlbumBackTaskManger;
import com.welravio.csi_ecs.bean.task.albumBack.ScanTask;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.button.SlipButton;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.welravio.csi_ecs.constant.Constants;

/**
 * 后台备份
 */
public class ProgressAlbumsActivity extends AppCompatActivity {
    private ImageView firstImg;
    private ProgressBar progress;
    private TextView stringIndex;
    private TextView pause;
    private TextView totalDescription;
    private ImageView backGroundImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_albums);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so events posted while the screen is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        firstImg = (ImageView) findViewById(R.id.progress_album_back_first_img);
        stringIndex = (TextView) findViewById(R.id.progress_album_back_control_string_index);
        progress = (ProgressBar) findViewById(R.id.progress_album_back_progress);
        pause = (TextView) findViewById(R.id.progress_album_back_pause);
        totalDescription = (TextView) findViewById(R.id.progress_album_back_tv);
        backGroundImg = (ImageView) findViewById(R.id.photo_back_img);
        SlipButton onlyWifiBack = (SlipButton) findViewById(R.id.not_wifi_prompt_sb);
        // The switch starts from the saved Wi-Fi-only flag, and each change is saved at once.
        onlyWifiBack.setCheck(SharedPreferencesUtil.getOnlyWifiBackAlbum());
        onlyWifiBack.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(View view, boolean CheckState) {
                SharedPreferencesUtil.saveOnlyWifiBackAlbum(CheckState);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Image result) {
        // valueOf needs the status string to match a TaskStatus constant name exactly, or it
        // throws. Statuses other than RUNNING and SUCCESS change nothing.
        switch (TaskStatus.valueOf(result.getStatus())) {
            case RUNNING:
                // Each running event shows the file that is currently uploading as the thumbnail.
                Glide.with(this).load(result.getFilePath()).centerCrop().crossFade().into(firstImg);
                progress.setProgress((int) result.getCurrentSize());
                setAlbumRunningUi();
                break;
            case SUCCESS:
                progress.setProgress((int) result.getCurrentSize());
                // The remaining count is the number of rows still in the image table, found by
                // loading all of them.
                int leftCount = DaoFactory.getImgDao().query(null, null, null, null, null).size();
                stringIndex.setText(String.valueOf(getString(R.string.left) + leftCount));
                // Only a count of exactly zero switches to the finished layout.
                if (leftCount == 0) {
                    setAlbumFinishUi();
                }
                break;

        }
    }

    private void setAlbumRunningUi() {
        progress.setVisibility(View.VISIBLE);
        stringIndex.setVisibility(View.VISIBLE);
        pause.setVisibility(View.VISIBLE);
        totalDescription.setText(R.string.backup_running);
        firstImg.setVisibility(View.VISIBLE);
        backGroundImg.setVisibility(View.GONE);
    }

    private void setAlbumFinishUi() {
        progress.setVisibility(View.GONE);
        stringIndex.setVisibility(View.GONE);
        pause.setVisibility(View.GONE);
        totalDescription.setText(R.string.backup_finish);
        firstImg.setVisibility(View.GONE);
        backGroundImg.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ImageBackCount result) {
        // Unlike the SUCCESS branch, this count comes from the event itself rather than from the
        // database.
        int leftCount = result.getImgCount();
        if (leftCount > 0) {
            setAlbumRunningUi();
            stringIndex.setText(String.valueOf(getString(R.string.left) + leftCount));
        } else {
            setAlbumFinishUi();
        }
    }

    /**
     * 启动扫描并按备份状态刷新界面
     */

    private void initData() {

        // The scan only starts when automatic backup is on and not paused.
        if (SharedPreferencesUtil.getAlbumBackAuto() && !SharedPreferencesUtil.getAlbumIsPause()) {
            ScanTask.start(this, AlbumBackService.class, Constants.ALBUM_BACK_PERIOD);
        }

        boolean isPause = SharedPreferencesUtil.getAlbumIsPause();
        // A paused backup still shows the running layout, but with the pause text and a button
        // labelled start.
        if (isPause) {
            setAlbumRunningUi();
            totalDescription.setText(R.string.pause);
            pause.setText(R.string.start);
        } else {
            List<Image> daoCount = DaoFactory.getImgDao().query(null, null, null, null, null);
            // Any rows left in the image table mean the backup is still running.
            if (daoCount.size() > 0) {
                setAlbumRunningUi();
                totalDescription.setText(R.string.backup_running);
                stringIndex.setText(String.valueOf(getString(R.string.left) + daoCount.size()));
                pause.setText(R.string.pause);
            } else {
                setAlbumFinishUi();
            }
        }


    }

    /**
     * 返回
     */
    public void albumBackProgressBack(View view) {
        onBackPressed();
    }

    /**
     * 选择文件夹
     */
    public void selectAlbumFolder(View view) {
        Intent i = new Intent(this, SelectedAlbumsActivity.class);
        startActivity(i);
    }

    /**
     * 预览所有备份的文件夹
     */
    public void previewBackFolder(View view) {
        Intent i = new Intent(this, PreviewBackFolderActivity.class);
        startActivity(i);

    }

    public void pause(View view) {
        // Holds the new paused state. A stored false becomes true, which means the backup is being
        // paused now.
        boolean currentStatus = !SharedPreferencesUtil.getAlbumIsPause();
        SharedPreferencesUtil.saveAlbumIsPause(currentStatus);
        if (currentStatus) {
            //暂停
            AlbumBackTaskManger.getInstance().stopAllTask();
            // Pausing stops the current tasks and also cancels the periodic scan, so nothing
            // restarts until resume.
            ScanTask.cancel(this, AlbumBackService.class);
            pause.setText(R.string.start);
            totalDescription.setText(R.string.pause);
        } else {
            // Resuming only restarts the periodic scan. The tasks are not restarted directly.
            ScanTask.start(this, AlbumBackService.class, Constants.ALBUM_BACK_PERIOD);
            pause.setText(R.string.pause);
            totalDescription.setText(R.string.backup_running);
        }
    }

    /**
     * 关闭相册备份
     */
    public void closeAlbumBack(View view) {
        // Turns automatic backup off, stops the current tasks and the periodic scan, and closes
        // the screen. The paused flag is left as it was.
        AlbumBackTaskManger.getInstance().stopAllTask();
        SharedPreferencesUtil.saveAutoAlbumBack(false);
        ScanTask.cancel(this, AlbumBackService.class);
        finish();
    }


}
