/*
 * Shows the profile of the user passed in the "data" extra: display name, login name, email and
 * avatar. The login name is shown without anything before its first slash or backslash. The avatar
 * comes from a local PNG named after the logged-in user's id, with a bundled portrait as fallback.
 * initView must run before initData because initData fills the views.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.constant.Constants;

import java.io.File;

public class UserInfoActivity extends AppCompatActivity {
    private TextView userInfoName;
    private TextView userInfoLoginName;
    private TextView userInfoMailAddress;
    private ImageView userHead;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
        // Runs after initView, since initData writes into the views it looks up.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        userInfo = (UserInfo) intent.getSerializableExtra("data");
        userInfoName.setText(userInfo.getUserName());
        // Splits at the first '/' or '\' only (limit 2): "CORP\alice" gives ["CORP","alice"] and
        // shows "alice", and "a/b/c" shows "b/c".
        String[] res = userInfo.getLoginName().split("(/)|(\\\\)", 2);
        if (res.length > 1) {
            userInfoLoginName.setText(res[1]);
        } else {
            // No separator means a single element, so the whole login name is shown.
            userInfoLoginName.setText(userInfo.getLoginName());
        }
        userInfoMailAddress.setText(userInfo.getEmail());
        setHeadIcon();
    }

    /**
     * 设置用户头像
     */
    private void setHeadIcon() {
        // The file name comes from MyApplication.getLoginUserId(), e.g. id 42 gives "42.png" under
        // Constants.BASE_USER_HEAD_PATH.
        File headFile = new File(Constants.BASE_USER_HEAD_PATH, MyApplication.getLoginUserId() + ".png");
        if (headFile.exists()) {
            userHead.setImageURI(Uri.fromFile(headFile));
        } else {
            // Bundled default portrait, used when no cached head file exists.
            userHead.setImageResource(R.mipmap.user_portrait);
        }
    }

    private void initView() {
        userHead = (ImageView) findViewById(R.id.user_head_icon);
        userInfoName = (TextView) findViewById(R.id.user_info_name);
        userInfoLoginName = (TextView) findViewById(R.id.user_info_login_name);
        userInfoMailAddress = (TextView) findViewById(R.id.user_info_mail_address);
    }

    /**
     * 返回
     *
     * @param view 控件
     */
    public void userInfoBack(View view) {
        onBackPressed();
    }
}
