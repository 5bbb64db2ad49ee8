/*
 * Gives every screen that extends it one shared lifecycle for EventBus and the network receiver.
 * The EventBus subscription starts in onCreate and is dropped in onStop. onStart subscribes again
 * only if needed, and onDestroy covers the case where onStop never ran. The receiver flag keeps
 * register and unregister calls paired across onResume and onPause. Error events reach a screen
 * only while it is subscribed; any posted after onStop are not delivered to it.
 */
package com.welravio.netModules;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.receiver.NetChangeReceiver;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.SDK.response.ExceptionResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. From onCreate (where screens send their first requests) and while it
 * is started it receives the request errors posted on EventBus (Backgrounder, BaseOperation) and
 * routes each to an onException_* / handle* method that a screen may override; the defaults tell
 * the user with a toast. While it is resumed it listens for network changes with NetChangeReceiver.
 */
public class BaseActivity extends PermissionActivity {
    /**
     * Created lazily on the first resume and reused on later ones.
     */
    private NetChangeReceiver netChangeReceiver;
    /**
     * Tracks registration, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean netChangeReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language chosen in the settings, applied before the screen sets its content view.
        PublicTools.setAppLanguage(this, SharedPreferencesUtil.getCurrentLanguage());
        super.onCreate(savedInstanceState);
        // Subscribing here, not only in onStart, means the subscriber already exists when the
        // screen's first requests fail.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onCreate the activity is already subscribed, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unsubscribing here means a hidden screen shows no error toasts.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // An activity that finishes during onCreate reaches onDestroy without onStop. Its
        // subscription would otherwise stay behind.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetChangeReceiver();
    }

    @Override
    protected void onPause() {
        unregisterNetChangeReceiver();
        super.onPause();
    }

    protected void registerNetChangeReceiver() {
        if (!netChangeReceiverRegistered) {
            if (netChangeReceiver == null) {
                netChangeReceiver = new NetChangeReceiver();
            }
            // Receives the system's connectivity change broadcasts while the screen is resumed.
            registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            netChangeReceiverRegistered = true;
        }
    }

    protected void unregisterNetChangeReceiver() {
        if (netChangeReceiverRegistered) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiverRegistered = false;
        }
    }

    /**
     * Error bodies: the HTTP status and the server's code pick the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExceptionResponse event) {
        String message = event.getMessage();
        String code = event.getCode();
        // Builds a key such as "409_SameNodeConflict" from status 409 and code "SameNodeConflict".
        // A null code gives "409_null" and falls to the default branch.
        switch (event.getStatusCode() + "_" + code) {
            case "401_Unauthorized":
                onException_401_Unauthorized(message, code);
                break;
            case "403_UserLocked":
                onException_403_UserLocked(message, code);
                break;
            case "409_RepeatNameConflict":
                onException_409_RepeatNameConflict(message, code);
                break;
            case "409_SameParentConflict":
                onException_409_SameParentConflict(message, code);
                break;
            case "409_SubFolderConflict":
                onException_409_SubFolderConflict(message, code);
                break;
            case "409_SameNodeConflict":
                onException_409_SameNodeConflict(message, code);
                break;
            case "412_ExceedMaxLinkNum":
                onException_412_ExceedMaxLinkNum(message, code);
                break;
            // Unknown status and code pairs show the server's message, or a generic text if it is
            // empty.
            default:
                showError(message);
                break;
        }
    }

    /**
     * Code 900 is the client's own "no network"; other codes are HTTP statuses without a body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ClientException event) {
        // Other client error codes show the exception's message instead.
        if (event.getErrorCode() == 900) {
            onException_900_UnusableNetWork(event.getMessage(), event.getErrorCode());
        } else {
            showError(event.getMessage());
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which these handlers' toasts rely on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SocketTimeoutException event) {
        handleSocketTimeout(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UnknownHostException event) {
        handlerUnknownHostException(event);
    }

    /**
     * The default handlers show a fixed localized toast. Screens override them to react
     * differently and get the raw message and code for that.
     */
    protected void onException_401_Unauthorized(String message, String code) {
        showErrorToast(R.string.unauthorized);
    }

    protected void onException_403_UserLocked(String message, String code) {
        showErrorToast(R.string.user_locked);
    }

    protected void onException_409_RepeatNameConflict(String message, String code) {
        showErrorToast(R.string.repeat_name_conflict);
    }

    protected void onException_409_SameParentConflict(String message, String code) {
        showErrorToast(R.string.same_parent_name);
    }

    protected void onException_409_SubFolderConflict(String message, String code) {
        showErrorToast(R.string.sub_folder_parent);
    }

    protected void onException_409_SameNodeConflict(String message, String code) {
        showErrorToast(R.string.same_node);
    }

    protected void onException_412_ExceedMaxLinkNum(String message, String code) {
        showErrorToast(R.string.max_link_num);
    }

    protected void onException_900_UnusableNetWork(String msg, int code) {
        showErrorToast(R.string.network_not_available);
    }

    protected void handleSocketTimeout(SocketTimeoutException e) {
        showErrorToast(R.string.request_timeout);
    }

    protected void handlerUnknownHostException(UnknownHostException e) {
        showErrorToast(R.string.server_unreachable);
    }

    /**
     * sourceId is a string resource id, shown as a short toast.
     */
    private void showErrorToast(int sourceId) {
        Toast.makeText(this, sourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any other error: the server's text if it sent one.
     */
    private void showError(String message) {
        // isEmpty treats null and "" the same, so both fall back to the generic request_failed
        // text.
        if (TextUtils.isEmpty(message)) {
            showErrorToast(R.string.request_failed);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
