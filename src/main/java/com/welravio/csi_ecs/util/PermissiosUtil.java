/*
 * Wraps the support-library permission calls. One checks a single permission and returns the
 * platform's granted or denied code. The other requests a single permission only when it is not
 * already granted. Its result arrives in the activity's onRequestPermissionsResult under the given
 * request code. The request codes are public so callers can match them in that callback.
 */
package com.welravio.csi_ecs.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 6.0 权限 Permission 工具类
 *
 */
public class PermissiosUtil {
    /**
     * Pass as requestCode and compare in onRequestPermissionsResult to tell which request was
     * answered; the two values must stay distinct.
     */
    public final static int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1000;
    public final static int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1001;
    private static final String READ_PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE";
    private static final String SEND_SMS_PERMISSION = "android.permission.SEND_SMS";
    private static final String RECEIVE_SMS_PERMISSION = "android.permission.RECEIVE_SMS";
    private static final String READ_SMS_PERMISSION = "android.permission.READ_SMS";
    private static final String RECEIVE_WAP_PUSH_PERMISSION = "android.permission.RECEIVE_WAP_PUSH";
    private static final String RECEIVE_MMS_PERMISSION = "android.permission.RECEIVE_MMS";
    private static final String READ_CONTACTS_PERMISSION = "android.permission.READ_CONTACTS";
    private static final String WRITE_CONTACTS_PERMISSION = "android.permission.WRITE_CONTACTS";
    private static final String GET_ACCOUNTS_PERMISSION = "android.permission.GET_ACCOUNTS";
    private static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
    private static final String ACCESS_FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String ACCESS_COARSE_LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String CALL_PHONE_PERMISSION = "android.permission.CALL_PHONE";
    private static final String USE_SIP_PERMISSION = "android.permission.USE_SIP";
    private static final String PROCESS_OUTGOING_CALLS_PERMISSION = "android.permission.PROCESS_OUTGOING_CALLS";
    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String ADD_VOICEMAIL_PERMISSION = "com.android.voicemail.permission.ADD_VOICEMAIL";
    /**
     * Marks the minimum API level for this constant so lint warns about use on older releases.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private static final String READ_CALL_LOG_PERMISSION = "android.permission.READ_CALL_LOG";
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private static final String WRITE_CALL_LOG_PERMISSION = "android.permission.WRITE_CALL_LOG";
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private static final String BODY_SENSORS_PERMISSION = "android.permission.BODY_SENSORS";
    private static final String READ_CALENDAR_PERMISSION = "android.permission.READ_CALENDAR";
    private static final String WRITE_CALENDAR_PERMISSION = "android.permission.WRITE_CALENDAR";


    /**
     * 兼容低版本的权限检查
     * @param context
     */
    public static int checkPermissios(Context context,String permission) {

        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; on releases without
        // runtime permissions the result reflects the install-time grant.
        int permissionFlag = ContextCompat.checkSelfPermission(context, permission);
        return permissionFlag;

    }

    /**
     * 兼容低版本的权限请求
     * @param activity
     * @param permission
     * @param requestCode
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        //检查当前App是否被授予这个权限  目前是传进来的

        if (ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED) {

            // 没有被授予这个权限
            // 判断是否提醒用户
            if(activity.shouldShowRequestPermissionRationale(permission)){
                // 监测到之前权限被用户拒绝了，需要 向用户解释这个权限，如果用户确认了，就再次请求这个权限
                Toast.makeText(activity,"需要向用户解释该权限，改权限曾经被用户拒绝过",Toast.LENGTH_SHORT).show();

                // Issues the same request as the other branch; this branch only adds the toast
                // first. The answer comes back asynchronously, not from this method.
                ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);

            } else {

                // Reached on a first request, or after the user chose never to be asked again; in
                // that case the system reports a denial to the callback without showing a dialog.
                ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);
            }

        }

    }


}
