/*
 * Startup screen that shows a waiting image chosen by language, stores the screen size in
 * MyApplication, makes sure the permissions PreparePresenter asks for are granted, and then opens
 * the screen the presenter chooses. It is the presenter's view: the presenter drives the
 * permission checks, dialogs and to... navigation methods, and the activity forwards permission
 * results, network errors and 401 responses back to it. getWindowParam runs before the permission
 * check, so PermissionDialog already has the window size.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IPrepareView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.PermissionDialog;
import com.welravio.netModules.BaseActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

public class PrepareActivity extends BaseActivity implements IPrepareView {
    private PreparePresenter presenter ;
    private PermissionDialog permissionDialog ;
    /**
     * Matched in permissionDenied and permissionGranted. Results carrying any other code are
     * ignored.
     */
    private int PERMISSION_REQUEST = 10 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare);
        initView() ;
        presenter = new PreparePresenter(this) ;
        getWindowParam() ;//get windows params
        // Below API 23 permissions are granted at install, so the flow goes straight to
        // permissionOk.
        if (Build.VERSION.SDK_INT >= 23){// on android 6.0 and above, dangerous permissions must be checked at runtime.
            presenter.checkNeedPermission() ;//check if the needed dangerous permissions are granted.

        }

        else {
            presenter.permissionOk() ;//permissions are granted at install time.
        }

    }

    private void initView(){
        ImageView img = (ImageView)findViewById(R.id.back_img) ;
        Configuration configuration = this.getResources().getConfiguration() ;

        // Only an English locale gets the English image. Every other language gets the default
        // one.
        if (configuration.locale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage())){
            img.setImageResource(R.mipmap.login_wait_en) ;
        }
        else {
            img.setImageResource(R.mipmap.login_wait) ;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Event bus registration spans only the time between onStart and onStop.
        presenter.registerEventBus() ;
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterEventBus() ;
    }

    @Override
    public void toLoginActivity() {
        Intent intent = new Intent(this,LoginActivity.class) ;
        startActivity(intent);
        finish();
    }

    @Override
    public void toMainActivity() {
        // No activity is started here. After the meter table is set up, the choice of next screen
        // is left to the presenter.
        PublicTools.initUserSubmeterDao();//initialization join meter table.
        //check need change password or declaration
        presenter.checkDeclarationAndChangePassWord();
    }

    @Override
    public void toRealMainActivity() {
        Intent intent = new Intent(this,MainActivity.class) ;
        startActivity(intent);
        finish();
    }

    @Override
    public void toGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class) ;
        startActivity(intent);
        finish();
    }

    @Override
    public void toDeclarationActivity() {
        Intent intent = new Intent(this, DeclarationActivity.class) ;
        startActivity(intent);
        finish();
    }



    @Override
    public void handleInit() {

    }

    @Override
    public void showPermissionDialog(final ArrayList<String> deniedPermission, int requestCode) {
        // The dialog is sized from the window size stored by getWindowParam. OK hands the denied
        // list to the presenter and then closes the dialog.
        permissionDialog = new PermissionDialog(this, MyApplication.windowWidth, MyApplication.windowHeight, new PermissionDialog.PermissionDialogListen() {
            @Override
            public void onOKClick(View v) {
                presenter.handlerAccredit(deniedPermission);
                permissionDialog.dismiss() ;
            }
        });
        permissionDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void requestPermission(String[] needPermission) {
        mRequestPermission(needPermission,PERMISSION_REQUEST);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void checkNeedPermission(String[] permissionNeed) {
        ArrayList<String> permissions = new ArrayList<>() ;
        // Keeps only the permissions not yet held. If three are asked for and one is missing, only
        // that one is requested. If none are missing, permissionOk runs at once.
        for (String permission:permissionNeed) {
            if (!mCheckSelfPermission(permission)){
                permissions.add(permission) ;
            }
        }
        if (!permissions.isEmpty()){
            // An array of exactly the list's size is filled in place by toArray.
            String[] p = new String[permissions.size()] ;
            presenter.requestNeedPermission(permissions.toArray(p));
        }
        else {
            presenter.permissionOk() ;
        }

    }


    @Override
    protected void permissionDenied(ArrayList<String> deniedPermission, int requestCode) {
        if(requestCode == PERMISSION_REQUEST){
            //permission denied, show the permission dialog
            presenter.showPermissionDialog(deniedPermission,requestCode);
        }
    }

    @Override
    protected void permissionGranted(int requestCode) {
        if(requestCode == PERMISSION_REQUEST){
            presenter.permissionOk();
        }
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(this,getResources().getString(sourceId),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void handleSocketTimeout(SocketTimeoutException e) {
        super.handleSocketTimeout(e);
        presenter.handleSocketTimeout(e);
    }

    @Override
    protected void handlerUnknownHostException(UnknownHostException event) {
        super.handlerUnknownHostException(event);
        presenter.handlerUnknownHostException(event);
    }



    @Override
    protected void onException_401_Unauthorized(String message, String code) {
        presenter.handlerAuthorized(message,code);
    }

    @Override
    protected void registerNetChangeReceiver() {

    }

    @Override
    protected void unregisterNetChangeReceiver() {

    }

    private void getWindowParam(){
        DisplayMetrics dm = getResources().getDisplayMetrics() ;
        MyApplication.windowWidth= dm.widthPixels ;
        MyApplication.windowHeight= dm.heightPixels ;
    }
}
