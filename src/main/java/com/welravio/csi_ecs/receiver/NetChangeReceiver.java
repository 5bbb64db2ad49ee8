/*
 * Checks the network when a broadcast arrives. With no network status it shows a short toast.
 * Otherwise, if no login token is held, it logs in automatically through an AuthMode, then fetches
 * and saves the UAM and UFM addresses. Each request starts only from the success callback of the
 * one before it.
 */
package com.welravio.csi_ecs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.csi_ecs.mvp.model.AuthMode;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.LoginResponse;

public class NetChangeReceiver extends BroadcastReceiver {
    /**
     * Created lazily by the first broadcast that finds no token, then reused by later broadcasts
     * on this receiver instance.
     */
    private AuthMode authMode;

    public void onReceive(Context context, Intent intent) {
        // An empty status string means no usable network.
        if (TextUtils.isEmpty(PublicTools.getNetStatus())) {
            Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
        } else {
            netWorkUsable();
        }
    }


    // 未登录时自动登录，再依次获取 UAM、UFM 地址
    private void netWorkUsable() {
        // A non-empty token means the app is already logged in, so nothing is fetched.
        if (TextUtils.isEmpty(MyApplication.token)) {
            if (authMode == null) {
                authMode = new AuthMode();
                authMode.registerEventBus();
            }
            authMode.autoLogin(new ICallBack4<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse obj) {
                    authMode.saveLoginResult(obj);
                    authMode.getUamAddress(new ICallBack<String>() {
                        @Override
                        public void success(String obj) {
                            authMode.saveUamAddress(obj);
                            authMode.getUfmAddress(new ICallBack<String>() {
                                @Override
                                public void success(String obj) {
                                    authMode.saveUfmAddress(obj);
                                    // Unregistered only after the last address is saved.
                                    authMode.unregisterEventBus();
                                }
                            });
                        }
                    });
                }

                // A failed login is ignored; the next broadcast that finds no token tries again.
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }
            });
        }
    }

}
