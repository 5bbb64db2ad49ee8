/*
 * Sets up process-wide services when the app starts and keeps session state that other code reads
 * statically. onCreate stores the singleton, starts crash reporting, registers default
 * pull-to-refresh header and footer factories, opens the local database, seeds the server address
 * if none is stored, and builds two HTTPS clients. The login data (token, service addresses, user
 * ids, token expiry) live in static fields written through the setters. getToken reads them and,
 * once the expiry has passed, starts a background refresh, with an atomic flag keeping it to one
 * at a time.
 */
package com.welravio.csi_ecs;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welravio.csi_ecs.bean.task.taskNetWork.TaskOkHttpClientManger;
import com.welravio.csi_ecs.callBack.ICallBack4;
import com.welravio.csi_ecs.constant.ConfigurableConstants;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.mvp.model.AuthMode;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.view.header.StoreHouseHeader;
import com.welravio.greendao.gen.DaoMaster;
import com.welravio.greendao.gen.DaoSession;
import com.welravio.netModules.SDK.response.LoginResponse;
import com.welravio.netModules.okhttp.HttpsUtils;
import com.welravio.netModules.okhttp.OkHttpClientManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;

    public static String token = "";
    public static String uamAddress = "";
    public static String ufmAddress = "";
    public static long userId = 0;
    public static long cloudUserId = 0;
    /**
     * token过期时间
     */
    private static long tokenTimeout = 0;
    /**
     * token是否正在刷新
     */
    private static final AtomicBoolean tokenRefreshing = new AtomicBoolean(false);
    public static int windowWidth,windowHeight;
    private SQLiteDatabase db;// 基础功能数据库
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private final String dbName = "CSI_ECS_DATABASE";
    /**
     * Null until setUserSubmeterDaoSession supplies one; unlike daoSession, this class never opens
     * it itself.
     */
    private DaoSession userSubmeterDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every init step, so any of them that reaches getInstance gets this object
        // rather than null.
        instance = this;

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 设置缓存日志大小
        BuglyLog.setCache(3 * 1024);

        // Refresh defaults are registered first, then the database is opened, then the stored
        // server address is checked, and the network clients are built last.
        initSmartRefreshLayout();
        initDatabase();
        initServerAddress();
        initNetSetting();
    }


    /**
     * 初始化SmartRefreshLayout配置
     */
    private void initSmartRefreshLayout() {
        // Registered statically, so every SmartRefreshLayout created afterwards gets this header
        // and the footer below by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                StoreHouseHeader header = new StoreHouseHeader(context);
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                BallPulseFooter ballPulseFooter=new BallPulseFooter(context);
                // The footer's dots take the app's primary color from resources.
                ballPulseFooter.setPrimaryColors(context.getResources().getColor(R.color.colorPrimary));
                return ballPulseFooter;
            }
        });
    }

    /**
     * 网络配置
     */
    private void initNetSetting() {
        // If the certificate asset cannot be opened, the IOException is caught and printed and
        // neither setClient call runs, so onCreate still finishes.
        try {
            // Opens tomcat.cer from assets and passes it to HttpsUtils; the returned socket
            // factory and trust manager are shared by both clients below.
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{getAssets()
                    .open("tomcat.cer", AssetManager.ACCESS_RANDOM)}, null, null);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(OkHttpClientManger.DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(OkHttpClientManger.DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(OkHttpClientManger.DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .hostnameVerifier(new OkHttpClientManger.MyHostnameVerifier())
                    .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                    .build();
            // The general client takes its connect, read and write timeouts from
            // OkHttpClientManger's defaults and is installed before the task client is built.
            OkHttpClientManger.getInstance().setClient(client);
            // 任务管理
            OkHttpClient clientTask = new OkHttpClient.Builder()
                    .connectTimeout(50000, TimeUnit.MILLISECONDS)
                    .readTimeout(100000, TimeUnit.MILLISECONDS)
                    .writeTimeout(100000, TimeUnit.MILLISECONDS)
                    .hostnameVerifier(new OkHttpClientManger.MyHostnameVerifier())
                    .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                    .build();
            // The task client uses its own limits: 50000 ms (50 s) to connect and 100000 ms (100
            // s) to read or to write.
            TaskOkHttpClientManger.getInstance().setClient(clientTask);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化服务器地址配置
     */
    private void initServerAddress() {
        // TextUtils.isEmpty treats null and "" alike, so the configured default is written only
        // while nothing is stored; an address already saved is kept across restarts.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getServerAddress())) {
            // 若是空则写入配置文件中的服务器地址
            SharedPreferencesUtil.saveServerAddress(ConfigurableConstants.loadConfigurableServerAddress());
        }
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // Opens the database named by dbName, creating it if needed, synchronously during
        // onCreate; the single DaoSession built from it is what getDaoSession returns.
        helper = new DaoMaster.DevOpenHelper(this, dbName, null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession getUserSubmeterDaoSession() {
        return userSubmeterDaoSession;
    }

    /**
     * A refresh starts only when an expiry has been set (nonzero), the current time has reached
     * it, and compareAndSet flips the flag from false to true, so concurrent callers start at most
     * one. The method does not wait for the refresh: it returns the token held at the moment of
     * the call. For example, with tokenTimeout 1000 and a current time of 1500, the first caller
     * starts the refresh and later callers skip it until a callback clears the flag.
     */
    public static String getToken() {
        // token过期时刷新token
        if (tokenTimeout != 0 && System.currentTimeMillis() >= tokenTimeout
                && tokenRefreshing.compareAndSet(false, true)) {
            final AuthMode authmode=new AuthMode();
            authmode.registerEventBus();
            authmode.refreshToken(new ICallBack4<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    authmode.saveLoginResult(loginResponse);
                    authmode.unregisterEventBus();
                    // Both callbacks unregister the event bus and clear the flag; without the
                    // reset, no later call could start another refresh.
                    tokenRefreshing.set(false);
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtil.e("MyApplication", "user info is null");
                    authmode.unregisterEventBus();
                    tokenRefreshing.set(false);
                }
            });
        }
        return token;
    }

    public static void setToken(String token) {
        MyApplication.token = token;
    }

    public static long getLoginUserId() {
        return userId;
    }

    public static void setUserId(long userId) {
        MyApplication.userId = userId;
    }

    public static String getUamAddress() {
        return uamAddress;
    }

    public static void setUamAddress(String uamAddress) {
        MyApplication.uamAddress = uamAddress;
    }

    public static String getUfmAddress() {
        return ufmAddress;
    }

    public static void setUfmAddress(String ufmAddress) {
        MyApplication.ufmAddress = ufmAddress;
    }

    public static long getCloudUserId() {
        return cloudUserId;
    }

    public static void setCloudUserId(long cloudUserId) {
        MyApplication.cloudUserId = cloudUserId;
    }

    /**
     * Compared against System.currentTimeMillis in getToken, so it is an absolute time on that
     * scale; 0 turns the refresh check off.
     */
    public static void setTokenTimeout(long tokenTimeout) {
        MyApplication.tokenTimeout = tokenTimeout;
    }

    public void setUserSubmeterDaoSession(DaoSession daoSession) {
        this.userSubmeterDaoSession = daoSession;
    }
}
