/*
 * Intro screen for album backup. Its two layout-bound handlers either turn on automatic album
 * backup and move on to ProgressAlbumsActivity, or leave the screen.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.BaseActivity;

public class BackupAlbumsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_albums);
    }
    public void startPhotoBack(View view){
        // The flag is saved before the progress screen starts, and finish removes this screen from
        // the back stack.
        SharedPreferencesUtil.saveAutoAlbumBack(true);
        Intent i = new Intent(this,ProgressAlbumsActivity.class);
        startActivity(i);
        finish();
    }
    public void photoBack(View view){
        onBackPressed();
    }


}
