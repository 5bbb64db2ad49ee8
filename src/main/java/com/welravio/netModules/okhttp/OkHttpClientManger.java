/*
 * Holds one process-wide OkHttpClient that every request builder in this package fetches through
 * getInstance().getClient() when it builds a Call. The first getInstance() call creates the
 * default client. That client has a 10 s connect timeout, 8 s read and write timeouts, and a
 * hostname verifier that logs each host before deferring to the platform default. setClient swaps
 * the shared client for all later builds. cancel walks that client's dispatcher to stop calls by
 * request tag.
 */
package com.welravio.netModules.okhttp;

import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.OkHttpClient;

// 单例模式
public class OkHttpClientManger {

    /**
     * Lazily created under the class lock; it is volatile so the double-checked test in
     * getInstance sees a fully built instance.
     */
    private static volatile OkHttpClientManger instance;

    public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;// 默认连接超时时间为10秒

    public static final int DEFAULT_READ_TIMEOUT = 8 * 1000;  // 默认读取超时时间为8秒

    public static final int DEFAULT_WRITE_TIMEOUT = 8 * 1000;  // 默认发送超时时间为8秒

    private static final String TAG = "OkHttpClientManger";

    /**
     * Static, so it is shared no matter which instance is used; both the constructor and setClient
     * write it.
     */
    private static volatile OkHttpClient client;

    private OkHttpClientManger(OkHttpClient client) {
        this.client = client;
    }

    // 创建单例
    public static OkHttpClientManger getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManger.class) {
                if (instance == null) {
                    instance = new OkHttpClientManger(getDefaultClient());
                }
            }
        }
        return instance;
    }

    private static OkHttpClient getDefaultClient() {
        OkHttpClient defaultClient = new OkHttpClient
                .Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new MyHostnameVerifier()).build();
        return defaultClient;
    }

    public void setClient(OkHttpClient client) {
        this.client = null;
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    // 根据tag取消某个请求
    public void cancel(Object tag) {
        // Queued calls are checked before running ones. tag must be non-null because it is the
        // receiver of equals.
        List<Call> waitingCall = getClient().dispatcher().queuedCalls();
        for (Call call : waitingCall) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        List<Call> runningCall = getClient().dispatcher().runningCalls();
        for (Call call : runningCall) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class MyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            Log.i(TAG, hostname);
            // This method only adds logging; the accept or reject decision is entirely the
            // platform default verifier's.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
