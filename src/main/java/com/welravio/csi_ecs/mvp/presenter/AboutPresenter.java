/*
 * Checks the server for a newer app build and downloads it when the user agrees. Both update
 * checks ask the model for client info, turn its version text into a VersionInfo through
 * handleVersionStr and compare that number with the installed version code. getServerClientInfo
 * then either shows an upgrade dialog or a "no update" toast, while checkUpdate only shows or
 * hides an update marker. sureUpgrade passes the chosen VersionInfo to the model's APK download
 * and maps each download callback onto one notification, finally handing the saved path to the
 * view.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.callBack.DownloadApkCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.AboatModel;
import com.welravio.csi_ecs.mvp.model.IModel.IAboatModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IAboatPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IAboutActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.ClientInfoResponse;
import com.welravio.csi_ecs.constant.Constants;

public class AboutPresenter extends BasePresenter<IAboutActivityView, IAboatModel> implements IAboatPresenter {
    private static final String TAG = "AboutPresenter";

    public AboutPresenter(IAboutActivityView viewAction) {
        super(viewAction);
        // The presenter creates and owns its model, so every server call in this class goes
        // through this AboatModel instance.
        this.modeAction = new AboatModel();
    }

    @Override
    public void getServerClientInfo() {
        this.modeAction.getServerClientInfo(new ICallBack<ClientInfoResponse>() {
            @Override
            public void success(ClientInfoResponse clientInfoResponse) {
                String versionInfo = clientInfoResponse.getVersionInfo();
                String downloadUrl = clientInfoResponse.getDownloadUrl();

                Log.i("xxx", "downUrl--" + downloadUrl);
                Log.i("yyy", "version--" + versionInfo);
                // A missing download URL or missing version text is treated the same as being up
                // to date, so no parsing is attempted.
                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(versionInfo)) {
                    viewAction.showToast(R.string.not_need_updat);
                } else {
                    VersionInfo version = handleVersionStr(versionInfo, downloadUrl);
                    // The comparison is strictly greater, so a server VersionNo of 12 against an
                    // installed code of 12 gives the toast, and only 13 or more opens the dialog.
                    if (version.getVersionNum() > PublicTools.getVersionCode()) {
                        viewAction.showUpgradeDialog(version);
                    } else {
                        viewAction.showToast(R.string.not_need_updat);
                    }
                }
            }
        });
    }

    @Override
    public void sureUpgrade(VersionInfo version, String title) {
        viewAction.showToast(R.string.start_downlaod_apk);

        modeAction.downloadApk(version, new DownloadApkCallBack() {
            @Override
            public void onStart() {
                // Every notification call uses the same id, so the progress calls that follow
                // update this one entry in place rather than adding new ones; it starts at 0
                // percent.
                viewAction.showNotify(Constants.UPGRADE_APK_NOTIFY_ID, title, 0);
            }

            @Override
            public void onRunning(long currentSize, long totalSize) {

                // The ratio is computed in double and truncated to int, e.g. 512 of 2048 bytes
                // gives 0.25 * 100 = 25, and 1 of 3 gives 33.33 which becomes 33.
                int currentIndex = (int) (((double)currentSize/(double)totalSize) * 100);
                viewAction.showNotify(Constants.UPGRADE_APK_NOTIFY_ID, title, currentIndex);
            }

            @Override
            public void onSuccess(String localPath) {
                // The progress notification is removed before the view is told where the APK was
                // saved.
                viewAction.cancelNotify(Constants.UPGRADE_APK_NOTIFY_ID);
                viewAction.downloadApkSuccess(localPath);
            }
        });
    }

    @Override
    public void checkUpdate() {
        this.modeAction.getServerClientInfo(new ICallBack<ClientInfoResponse>() {
            @Override
            public void success(ClientInfoResponse clientInfoResponse) {
                String versionInfo = clientInfoResponse.getVersionInfo();
                String downloadUrl = clientInfoResponse.getDownloadUrl();
                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(versionInfo)) {
                    // INVISIBLE hides the marker but keeps its layout space, so the surrounding
                    // views do not shift whether or not an update exists.
                    viewAction.setUpdateMessageVisible(View.INVISIBLE);
                } else {
                    VersionInfo version = handleVersionStr(versionInfo, downloadUrl);
                    if (version.getVersionNum() > PublicTools.getVersionCode()) {
                        viewAction.setUpdateMessageVisible(View.VISIBLE);
                    } else {
                        viewAction.setUpdateMessageVisible(View.INVISIBLE);
                    }
                }
            }
        });
    }

    //处理升级版本信息，为sureUpgrade提供版本号，版本名称，升级描述,下载路径

    private VersionInfo handleVersionStr(String versionInfo,String downloadUrl) {
        // The alternatives split on LF, CRLF or a lone CR; at a "\r\n" the first alternative fails
        // on '\r' and the second consumes both characters, so "VersionNo=12\r\nVersion=1.2" yields
        // exactly two lines with no empty one between.
        String[] lineStr = versionInfo.split("\n|\r\n|\r");
        VersionInfo version = new VersionInfo();
        for (String pairStr : lineStr) {
            // Each line is read as key=value, and keys are matched ignoring case. Unknown keys are
            // skipped, a repeated key overwrites the earlier value, and all the text after the
            // first "=" is kept, an empty value as "".
            String[] pair = pairStr.split("=", 2);
            if(pair[0].equalsIgnoreCase("VersionNo")) {
                version.setVersionNum(Integer.parseInt(pair[1]));
            }
            if(pair[0].equalsIgnoreCase("Version")) {
                version.setVersionName(pair[1]);
            }
            if(pair[0].equalsIgnoreCase("TotalSize")) {
                version.setTotalSize(Long.parseLong(pair[1]));
            }
            if(pair[0].equalsIgnoreCase("ChineseDesc")) {
                version.setExplainCn(pair[1]);
            }
            if(pair[0].equalsIgnoreCase("EnglishDesc")) {
                version.setExplainUs(pair[1]);
            }
        }
        // The download URL comes from the separate response field, not from the parsed text.
        version.setDownloadUrl(downloadUrl);
        Log.i("--c--", "downloadUrl:"+downloadUrl);
        return version;
    }
}
