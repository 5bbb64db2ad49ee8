package com.welravio.netModules;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Runtime permission plumbing for screens: subclasses ask with mRequestPermission and get the
 * answer in permissionGranted (all granted) or permissionDenied (the ones refused).
 */
public class PermissionActivity extends AppCompatActivity {

    protected boolean mCheckSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void mRequestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty answer means the request was interrupted: nothing was granted.
        if (denied.isEmpty() && permissions.length > 0) {
            permissionGranted(requestCode);
        } else {
            permissionDenied(denied, requestCode);
        }
    }

    /**
     * Every permission of the request with this code was granted.
     */
    protected void permissionGranted(int requestCode) {
    }

    /**
     * Some permissions of the request with this code were refused; they are listed.
     */
    protected void permissionDenied(ArrayList<String> deniedPermission, int requestCode) {
    }
}
