/*
 * Backs the main screen: it loads the current user from the local store, fills the side menu,
 * fetches a head icon and checks for a newer app build. getUserInfoFromServer fills in profile
 * fields only when the stored email is empty. checkVersion reads a key=value text block from the
 * server, parses it with handleVersionStr and offers an upgrade only for a higher version number.
 * sureUpgrade then downloads the APK and reports progress through a notification with a fixed id.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IMainActivityMode;
import com.welravio.csi_ecs.mvp.model.MainActivityMode;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IMainActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IMainActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.ClientInfoResponse;
import com.welravio.netModules.SDK.response.GetUserHeadResponse;
import com.welravio.netModules.SDK.response.UserInfoResponse;
import com.welravio.csi_ecs.constant.Constants;

public class MainActivityPresenter extends BasePresenter<IMainActivityView, IMainActivityMode> implements IMainActivityPresenter {

    private static final String TAG = "MainActivityPresenter";

    public MainActivityPresenter(IMainActivityView viewAction) {
        super(viewAction);
        this.modeAction = new MainActivityMode();
    }

    @Override
    public void getUserInfoFromServer() {
        final UserInfo currentUser = modeAction.getCurrentUserInfoFromDao();
        // A non-empty stored email skips the server request entirely.
        if (TextUtils.isEmpty(currentUser.getEmail())) {
            modeAction.getUserInfoServer(currentUser.getUserId(), new ICallBack<UserInfoResponse>() {
                @Override
                public void success(UserInfoResponse obj) {
                    // Keeps the login name, password, last-login flag, cloud user id and user id
                    // from the local record. Name, email and description come from the server.
                    final UserInfo userInfo = new UserInfo(currentUser.getLoginName(), currentUser.getPassWord(), currentUser
                            .isLastLogin(), obj.getName(), currentUser.getCloudUserId(), currentUser.getUserId(), obj
                            .getEmail(), obj.getDescription());
                    modeAction.updateCurrentUserInfo(userInfo);
                }
            });
        }
    }

    @Override
    public UserInfo getUserInfoFromDao() {
        return modeAction.getCurrentUserInfoFromDao();
    }

    @Override
    public void setMenuUserInfo() {
        UserInfo currentUserInfo = getUserInfoFromDao();
        int transCount = modeAction.getTransportingCount();
        viewAction.setMenuUserInfoAndTransCount(currentUserInfo.getUserName(),
                currentUserInfo.getLoginName(), currentUserInfo.getEmail(), transCount);
    }

    @Override
    public void menuUserInfo() {
        viewAction.toMenuUserInfoActivity(modeAction.getCurrentUserInfoFromDao());
    }

    @Override
    public void getUserHeadIcon() {
        modeAction.getUserHeadIcon(new ICallBack<GetUserHeadResponse>() {
            @Override
            public void success(GetUserHeadResponse obj) {
                viewAction.downloadUserHeadSuccess();
            }
        });
    }

    @Override
    public void setUserHeadIcon() {
        viewAction.setUserHeadIcon();
    }

    @Override
    public void checkVersion() {
        modeAction.getServerClientInfo(new ICallBack<ClientInfoResponse>() {
            @Override
            public void success(ClientInfoResponse clientInfoResponse) {
                String versionInfo = clientInfoResponse.getVersionInfo();
                String downloadUrl = clientInfoResponse.getDownloadUrl();
                // Both fields must be present. An upgrade is offered only when the parsed version
                // number is above the installed version code.
                if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(versionInfo)) {
                    VersionInfo version = handleVersionStr(versionInfo, downloadUrl);
                    if (version.getVersionNum() > PublicTools.getVersionCode()) {
                        viewAction.showUpgradeDialog(version);
                    }
                }
            }
        });
    }

    @Override
    public void sureUpgrade(VersionInfo version, final String title) {
        viewAction.showToast(R.string.start_downlaod_apk);
        modeAction.downloadApk(version, new DownloadApkCallBack() {
            @Override
            public void onStart() {
                // The notification first appears at 0 percent.
                viewAction.showNotify(Constants.UPGRADE_APK_NOTIFY_ID,title,0);
            }

            @Override
            public void onRunning(long currentSize, long totalSize) {
                // Percentage for the notification; for example, 512 of 2048 bytes gives 25.
                int currentIndex = (int) (((double) currentSize / (double) totalSize) * 100);
                viewAction.showNotify(Constants.UPGRADE_APK_NOTIFY_ID,title,currentIndex);
            }

            @Override
            public void onSuccess(String apkPath) {
                // The progress notification is removed before the finished APK path is passed to
                // the view.
                viewAction.cancelNotify(Constants.UPGRADE_APK_NOTIFY_ID);
                viewAction.downloadApkSuccess(apkPath);
            }
        });
    }

    /**
     * Builds a VersionInfo from lines of key=value text. Keys are matched ignoring case, and
     * unknown keys are skipped.
     */
    private VersionInfo handleVersionStr(String versionInfo, String downloadUrl) {
        // Accepts LF, CRLF or CR line endings.
        String[] pairs = versionInfo.split("\n|\r\n|\r");

        VersionInfo version = new VersionInfo();
        for (String s : pairs) {
            // Limit 2 splits only at the first '=', so a description may itself contain '='. For
            // example, "VersionNo=42" sets version number 42.
            String[] keyValue = s.split("=", 2);
            if ("VersionNo".equalsIgnoreCase(keyValue[0])) {
                version.setVersionNum(Integer.parseInt(keyValue[1]));
            }

            if ("Version".equalsIgnoreCase(keyValue[0])) {
                version.setVersionName(keyValue[1]);
            }

            if ("TotalSize".equalsIgnoreCase(keyValue[0])) {
                version.setTotalSize(Long.parseLong(keyValue[1]));
            }

            if ("ChineseDesc".equalsIgnoreCase(keyValue[0])) {
                version.setExplainCn(keyValue[1]);
            }

            if ("EnglishDesc".equalsIgnoreCase(keyValue[0])) {
                version.setExplainUs(keyValue[1]);
            }
        }

        // The download URL comes from the response field, not from the parsed text block.
        version.setDownloadUrl(downloadUrl);
        Log.i("--c--","downloadUrl:"+downloadUrl);
        return version;
    }
}
