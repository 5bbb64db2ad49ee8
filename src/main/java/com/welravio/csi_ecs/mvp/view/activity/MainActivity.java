/*
 * Runs the main screen. It has a left drawer menu, a body frame that switches between the file,
 * share-receive and team-space fragments, and a bottom frame that switches between the normal tab
 * bar and a multi-select operation bar for each list. Fragments and bottom bars reach one another
 * only through the listener methods here, which forward calls to the right fragment. A
 * MainActivityPresenter does the data work: user info, avatar, version check and upgrade download.
 * It calls back through the view methods to fill the drawer, show the upgrade dialog and post
 * download-progress notifications.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.albumBack.AlbumBackService;
import com.welravio.csi_ecs.bean.task.albumBack.ScanTask;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.MainActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IMainActivityView;
import com.welravio.csi_ecs.mvp.view.fragment.FileFragment;
import com.welravio.csi_ecs.mvp.view.fragment.FileMultiOperationFragment;
import com.welravio.csi_ecs.mvp.view.fragment.MainBottomFragment;
import com.welravio.csi_ecs.mvp.view.fragment.ShareReceiveFragment;
import com.welravio.csi_ecs.mvp.view.fragment.ShareRootMultiOperationFragment;
import com.welravio.csi_ecs.mvp.view.fragment.ShareSubMultiOperationFragment;
import com.welravio.csi_ecs.mvp.view.fragment.TeamSpaceFragment;
import com.welravio.csi_ecs.mvp.view.fragment.TeamSpaceMultiOperationFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.dialog.UpgradeDialog;
import com.welravio.netModules.BaseActivity;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements each hosted fragment's listener interface, so fragments get the activity itself as
 * their callback target instead of holding references to one another.
 */
public class MainActivity extends BaseActivity implements
        BaseFragment.ShowLeftDrawerLayoutListener,
        View.OnClickListener,
        ShareRootMultiOperationFragment.ShareMultiOperationBottomListen,
        ShareSubMultiOperationFragment.ShareMultiOperationBottomListen,
        MainBottomFragment.MainBottomBtListen,
        ShareReceiveFragment.ShareMultiFragmentListen,
        FileFragment.MultiFragmentListen,
        FileMultiOperationFragment.SelectedFileData,
        TeamSpaceFragment.MultiTeamSpaceListen,
        IMainActivityView {

    private TextView loginName;
    private TextView userLoginName;
    private TextView mail;
    private ImageView userHeadIcon;
    private DrawerLayout mainDrawerLayout;
    private LinearLayout leftLL;
    private TextView transportCount;

    private MainBottomFragment mainBottomFragment;
    private ShareRootMultiOperationFragment shareBottomMultiFragment;
    private ShareSubMultiOperationFragment shareBottomMultiSubFragment;
    private FileMultiOperationFragment fileBottomMultiFragment;
    private TeamSpaceMultiOperationFragment teamSpaceMultiOperationFragment;

    private FileFragment fileFragment;
    private ShareReceiveFragment shareFragment;
    private TeamSpaceFragment teamFragment;

    /**
     * The fragment now shown in each frame, kept so transFragment can hide it before the next one
     * appears; the body one stays null until a select method first runs.
     */
    private BaseFragment currentBodyFragment;
    private BaseFragment currentBottomFragment;

    private MainActivityPresenter presenter;

    /**
     * Time in milliseconds of the last back press that no fragment consumed; 0 means there has
     * been none yet.
     */
    private long lastTime;
    /**
     * Kept in a field so the click callbacks built in showUpgradeDialog can dismiss the same
     * instance.
     */
    private UpgradeDialog upgradeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // The presenter is created after initView, but the drawer listener registered there uses
        // it only when drawer events fire, which happens after onCreate has returned.
        presenter = new MainActivityPresenter(this);
        // Stores the screen size in static fields of the application class, where other code can
        // read it.
        getWindowParam();
        albumBackTaskCheck();
        // Paired with unregisterEventBus in onDestroy, so the presenter receives events only while
        // this activity exists.
        presenter.registerEventBus();

        //检查版本更新
        checkVersion();

    }

    /**
     * The scan task is started only when automatic album backup is enabled and not paused. The
     * interval is Constants.ALBUM_BACK_PERIOD, 60 000 ms.
     */
    private void albumBackTaskCheck() {
        //判断相册备份开关状态,每1分钟检测一次
        if (SharedPreferencesUtil.getAlbumBackAuto() && !SharedPreferencesUtil.getAlbumIsPause()) {
            ScanTask.start(this, AlbumBackService.class, Constants.ALBUM_BACK_PERIOD);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 获得服务器上的个人信息
        presenter.getUserInfoFromServer();
        // 获得用户头像
        presenter.getUserHeadIcon();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onDrawerOpened fills the menu only when the drawer opens, so a drawer already open at
        // resume is refreshed here instead.
        if (mainDrawerLayout.isDrawerOpen(leftLL)) {
            presenter.setMenuUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEventBus();
    }

    private void getWindowParam() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        MyApplication.windowWidth = dm.widthPixels;
        MyApplication.windowHeight = dm.heightPixels;
    }

    private void initView() {
        findViewById(R.id.meun_left_setting_tv).setOnClickListener(this);
        findViewById(R.id.menu_transport_task_ll).setOnClickListener(this);
        findViewById(R.id.menu_left_back).setOnClickListener(this);

        loginName = (TextView) findViewById(R.id.menu_left_login_name_tv);
        userLoginName = (TextView) findViewById(R.id.menu_left_user_name_tv);
        mail = (TextView) findViewById(R.id.menu_left_mail_tv);
        userHeadIcon = (ImageView) findViewById(R.id.menu_photo);
        transportCount = (TextView) findViewById(R.id.menu_left_transport_count);

        leftLL = (LinearLayout) findViewById(R.id.main_left);
        mainDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawerLayout);
        // The first child of the DrawerLayout is the main content, which is moved by hand while
        // the drawer slides.
        final View contentView = mainDrawerLayout.getChildAt(0);
        mainDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Reloads the avatar on every slide step, so the picture is current whenever the
                // drawer moves into view.
                presenter.setUserHeadIcon();
                // A negative scroll x moves the content right by 80 percent of the drawer's share
                // of the width; for example, with width 1000 and slideOffset 0.5 this is
                // scrollTo(-400, 0), a 400 px shift.
                contentView.scrollTo(-(int) (0.8 * slideOffset * contentView.getWidth()), 0);
                // The pivot is set to the centre of the content view and has no effect unless a
                // scale or rotation is applied.
                contentView.setPivotX((float) (contentView.getWidth() * 0.5));
                contentView.setPivotY((float) (contentView.getHeight() * 0.5));
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                presenter.setMenuUserInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

        });

        // Only the tab bar is added here; the body frame stays empty until selectedFile,
        // selectedShare or selectedTeam runs.
        mainBottomFragment = new MainBottomFragment();
        mainBottomFragment.setBottomBtListen(this);
        transFragment(R.id.main_bottom_fr, mainBottomFragment);
    }

    /**
     * With true, shows the file multi-operation bar, made once and then reused; with false, shows
     * the tab bar again. The three methods below follow the same pattern for their own bars.
     */
    @Override
    public void setBottomMultiFileFragment(boolean flag) {
        if (flag) {
            if (fileBottomMultiFragment == null)
                fileBottomMultiFragment = new FileMultiOperationFragment();
            transFragment(R.id.main_bottom_fr, fileBottomMultiFragment);
        } else
            transFragment(R.id.main_bottom_fr, mainBottomFragment);
    }

    @Override
    public void setBottomMultiShareRootFragment(boolean flag) {
        if (flag) {
            if (shareBottomMultiFragment == null)
                shareBottomMultiFragment = new ShareRootMultiOperationFragment();
            transFragment(R.id.main_bottom_fr, shareBottomMultiFragment);
        } else
            transFragment(R.id.main_bottom_fr, mainBottomFragment);
    }

    @Override
    public void setBottomMultiShareSubFragment(boolean flag) {
        if (flag) {
            if (shareBottomMultiSubFragment == null)
                shareBottomMultiSubFragment = new ShareSubMultiOperationFragment();
            transFragment(R.id.main_bottom_fr, shareBottomMultiSubFragment);
        } else
            transFragment(R.id.main_bottom_fr, mainBottomFragment);
    }

    @Override
    public void setBottomMultiTeamSpaceFragment(boolean flag) {
        if (flag) {
            if (teamSpaceMultiOperationFragment == null)
                teamSpaceMultiOperationFragment = new TeamSpaceMultiOperationFragment();
            transFragment(R.id.main_bottom_fr, teamSpaceMultiOperationFragment);
        } else
            transFragment(R.id.main_bottom_fr, mainBottomFragment);
    }

    /**
     * Makes the file fragment on first use and wires its callbacks back to this activity; later
     * calls reuse the same instance, so its state survives tab switches because transFragment only
     * hides it.
     */
    @Override
    public void selectedFile() {
        if (fileFragment == null) {
            fileFragment = new FileFragment();
            fileFragment.setMainBottomMultiFragmentListen(this);
            fileFragment.setShowLeftDrawerLayoutListener(this);
        }
        transFragment(R.id.main_body_frameLayout, fileFragment);
    }

    @Override
    public void selectedShare() {
        if (shareFragment == null) {
            shareFragment = new ShareReceiveFragment();
            shareFragment.setShareBottomMultiFragmentListen(this);
            shareFragment.setShowLeftDrawerLayoutListener(this);
        }
        transFragment(R.id.main_body_frameLayout, shareFragment);
    }

    @Override
    public void selectedTeam() {
        if (teamFragment == null) {
            teamFragment = new TeamSpaceFragment();
            teamFragment.setMainBottomMultiFragmentListen(this);
            teamFragment.setShowLeftDrawerLayoutListener(this);
        }
        transFragment(R.id.main_body_frameLayout, teamFragment);
    }


    /**
     * Uses one transaction to hide the fragment now in the target frame, record the new one, and
     * then show it if already added or add it otherwise. Any id other than the body frame is
     * treated as the bottom frame. For example, going from file to share the first time hides file
     * and adds share; going back hides share and shows file. commit() is asynchronous, so the
     * change lands after this returns.
     */
    public void transFragment(int framLayout, BaseFragment fragment) {
        FragmentTransaction transFragment = getSupportFragmentManager().beginTransaction();
        if (framLayout == R.id.main_body_frameLayout) {
            if (currentBodyFragment != null)
                transFragment.hide(currentBodyFragment);
            currentBodyFragment = fragment;
            setBodyFragmentUserVisibleHint(fragment);
        } else {
            if (currentBottomFragment != null)
                transFragment.hide(currentBottomFragment);
            currentBottomFragment = fragment;
        }

        if (fragment.isAdded()) {
            transFragment.show(fragment);
        } else {
            transFragment.add(framLayout, fragment);
        }
        transFragment.commit();
    }

    /**
     * Gives the fragment being shown a user-visible hint of false and every other body fragment
     * created so far a hint of true; fragments not yet made are skipped.
     */
    private void setBodyFragmentUserVisibleHint(BaseFragment currentFragment) {
        currentFragment.setUserVisibleHint(false);
        if (currentFragment instanceof FileFragment) {
            if (shareFragment != null)
                shareFragment.setUserVisibleHint(true);
            if (teamFragment != null)
                teamFragment.setUserVisibleHint(true);
        } else if (currentFragment instanceof ShareReceiveFragment) {
            if (fileFragment != null)
                fileFragment.setUserVisibleHint(true);
            if (teamFragment != null)
                teamFragment.setUserVisibleHint(true);
        } else if (currentFragment instanceof TeamSpaceFragment) {
            if (shareFragment != null)
                shareFragment.setUserVisibleHint(true);
            if (fileFragment != null)
                fileFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onBackPressed() {

        // The body fragment handles back first and returns true when it consumed the press.
        // Otherwise a second press within 1000 ms exits. For example, a first press at 5000 sets
        // lastTime to 5000 and, since the times are equal, shows the toast; a press at 5600 exits,
        // while one at 6500 only resets lastTime and shows the toast again.
        if (!currentBodyFragment.onBackPressed()) {
            long thisTime = System.currentTimeMillis();
            if (lastTime == 0)
                lastTime = thisTime;
            if (lastTime != thisTime && thisTime - lastTime < 1000) {
                super.onBackPressed();
                // Stops the periodic album scan started in albumBackTaskCheck, then ends the whole
                // process instead of leaving it running.
                ScanTask.cancel(this, AlbumBackService.class);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                lastTime = thisTime;
                Toast.makeText(this, getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onException_900_UnusableNetWork(String msg, int code) {
        super.onException_900_UnusableNetWork(msg, code);
        // Stops the visible body fragment's refresh indicator when the network is unusable; the
        // timeout handler below does the same.
        currentBodyFragment.dismissMissRefresh();
    }

    @Override
    protected void handleSocketTimeout(SocketTimeoutException e) {
        super.handleSocketTimeout(e);
        currentBodyFragment.dismissMissRefresh();
    }

    @Override
    public void deleteShare() {
        // Actions from the share bottom bar are passed to the share fragment; these three methods
        // use shareFragment directly.
        shareFragment.deleteShare();
    }

    @Override
    public void shareCopyMoveToMySpace() {
        shareFragment.shareCopyMoveToMySpace();
    }

    @Override
    public void toVersionActivity() {
        shareFragment.toVersionActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go only to the body fragment now shown, not to hidden ones.
        currentBodyFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles the three drawer items wired in initView: back closes the drawer, and the other
        // two open the transport task and settings screens.
        switch (v.getId()) {
            case R.id.menu_left_back:
                closeLeftDrawerLayout();
                break;
            case R.id.menu_transport_task_ll: {
                Intent transIntent = new Intent(this, TransportTaskActivity.class);
                startActivity(transIntent);
                break;
            }
            case R.id.meun_left_setting_tv: {
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivity(settingIntent);
                break;
            }
        }
    }

    private void closeLeftDrawerLayout() {
        if (mainDrawerLayout.isDrawerOpen(leftLL))
            mainDrawerLayout.closeDrawer(leftLL);
    }

    @Override
    public void showLeftDrawerLayout() {
        if (!mainDrawerLayout.isDrawerOpen(leftLL))
            mainDrawerLayout.openDrawer(leftLL);
    }

    @Override
    public void cancelMulti() {
        // Cancelling from the file multi-operation bar runs the file fragment's own back handling.
        fileFragment.onBackPressed();
    }

    @Override
    public ArrayList<FileFolderInfo> multiOnSelectedFile() {
        // The selection is read from the file fragment's presenter when the bar needs it, not
        // cached here.
        return fileFragment.getPresenter().getSelectedFile();
    }

    /**
     * Deleted and moved files are removed from the adapter directly. A rename instead reloads the
     * loaded list.
     */
    @Override
    public void multiDeleteFileSuccess(FileFolderInfo file) {
        fileFragment.getAdapter().delete(file);
    }

    @Override
    public void multiReNameFileSuccess(FileFolderInfo file) {
        fileFragment.getPresenter().refreshLoaded();
    }

    @Override
    public void multiMoveFileSuccess(ArrayList<FileFolderInfo> moveFileSuccessData) {
        // Each moved file is removed from the adapter one by one, in list order.
        for (FileFolderInfo file : moveFileSuccessData) {
            fileFragment.getAdapter().delete(file);
        }
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this, getString(sourceId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMenuUserInfoAndTransCount(String userName, String loginName, String email, int transportCount) {
        // 去掉第一个标点符号之前的前缀
        String[] res = loginName.split("\\p{Punct}", 2);
        if (res.length > 1) {
            this.loginName.setText(res[1]);
        } else {
            this.loginName.setText(loginName);
        }


        // The localized label is joined in front of the user name.
        this.userLoginName.setText(getString(R.string.user_name) + userName);

        this.mail.setText(email);
        // The transport badge appears only for a count above zero; zero or less hides it and frees
        // its space.
        if (transportCount > 0) {
            this.transportCount.setVisibility(View.VISIBLE);
            this.transportCount.setText(String.valueOf(transportCount));
        } else
            this.transportCount.setVisibility(View.GONE);
    }

    @Override
    public void toMenuUserInfoActivity(UserInfo currentUserInfoFromDao) {
        Intent userInfoIntent = new Intent(this, UserInfoActivity.class);
        // The user info is sent under the extra key "data".
        userInfoIntent.putExtra("data", currentUserInfoFromDao);
        startActivity(userInfoIntent);
    }

    @Override
    public void downloadUserHeadSuccess() {
        // Updates the avatar only while the drawer is open; otherwise onDrawerSlide loads it the
        // next time the drawer moves.
        if (mainDrawerLayout.isDrawerOpen(leftLL))
            presenter.setUserHeadIcon();
    }

    @Override
    public void setUserHeadIcon() {
        // The avatar is read from <head path>/<login user id>.png; if that file is not there, the
        // default portrait is shown.
        File headFile = new File(Constants.BASE_USER_HEAD_PATH, MyApplication.getLoginUserId() + ".png");
        if (headFile.exists())
            userHeadIcon.setImageURI(Uri.fromFile(headFile));
        else
            userHeadIcon.setImageResource(R.mipmap.img_portrait_default);
    }

    @Override
    public void showUpgradeDialog(final VersionInfo version) {

        // OK starts the upgrade through the presenter with the localized progress title and then
        // closes the dialog; Cancel only closes it.
        upgradeDialog = new UpgradeDialog(this, new UpgradeDialog.UpgradeDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                presenter.sureUpgrade(version, getString(R.string.upgrade_runing_title));
                upgradeDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                upgradeDialog.dismiss();
            }
        });

        // The generic text is used when both explanations are empty. Otherwise the system language
        // chooses one, and each branch falls back to the generic text, so on a "zh" device with an
        // empty Chinese text but an English one present, the generic text appears, not the
        // English.
        if (TextUtils.isEmpty(version.getExplainCn()) && TextUtils.isEmpty(version.getExplainUs())) {
            upgradeDialog.setWarningText(getString(R.string.upgrade_info));
        } else {

            //判断方法，获取系统语言，进行判断
            Locale locale = getResources().getConfiguration().locale;
            if (locale.getLanguage().endsWith("zh")) {
                String explanZh = version.getExplainCn();
                upgradeDialog.setWarningText(TextUtils.isEmpty(explanZh) ? getString(R.string.upgrade_info) : explanZh);
            } else {
                String explanUs = version.getExplainUs();
                upgradeDialog.setWarningText(TextUtils.isEmpty(explanUs) ? getString(R.string.upgrade_info) : explanUs);
            }

        }
        upgradeDialog.show();

    }

    @Override
    public void showNotify(int notifyId, String notifyTitle, int progress) {

        // Shows a determinate bar with a maximum of 100, so progress 40 draws 40 percent; posting
        // again with the same id updates the existing notification instead of adding one.
        NotificationManager mNotifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notifyTitle)
                .setProgress(100, progress, false);
        mNotifyManager.notify(notifyId, mBuilder.build());
    }

    @Override
    public void cancelNotify(int notifyId) {
        NotificationManager mNotifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Removes the progress notification posted under the same id by showNotify.
        mNotifyManager.cancel(notifyId);
    }

    @Override
    public void downloadApkSuccess(String apkPath) {
        File apkFile = new File(apkPath);
        // The installer is opened only when the file exists; otherwise the call does nothing and
        // shows no message.
        if (apkFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // An ACTION_VIEW intent with the package-archive MIME type asks the system to open the
            // APK for install.
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(i);
        }

    }


    /**
     * Takes a View to fit the click-handler shape; the parameter is unused and the work is done by
     * the presenter.
     */
    public void menuUserInfo(View view) {
        presenter.menuUserInfo();
    }

    /**
     * Called once from onCreate; the version check is done by the presenter.
     */
    private void checkVersion() {
        presenter.checkVersion();
    }
}
