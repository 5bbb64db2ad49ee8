/*
 * Holds the OkHttpClient used by the task requests in a static field and cancels queued or running
 * calls by tag through that client's dispatcher. getInstance creates the client lazily with a
 * 50-second connect timeout and 100-second read and write timeouts. setClient swaps the client
 * that later requests derive from.
 */
package com.welravio.csi_ecs.bean.task.taskNetWork;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 管理task网络请求所用的OkHttpClient, 并支持按tag取消请求
 *
 */
public class TaskOkHttpClientManger {
    private static final int DEFAULT_CONNECT_TIMEOUT = 50 * 1000;
    private static final int DEFAULT_READ_TIMEOUT = 100 * 1000;
    private static final int DEFAULT_WRITE_TIMEOUT = 100 * 1000;

    private static volatile OkHttpClient client;
    private static volatile TaskOkHttpClientManger instance;

    /**
     * The constructor writes the static client, so creating the instance also installs the default
     * client.
     */
    private TaskOkHttpClientManger(OkHttpClient client) {
        TaskOkHttpClientManger.client = client;
    }

    public static TaskOkHttpClientManger getInstance() {
        if (instance == null) {
            synchronized (TaskOkHttpClientManger.class) {
                if (instance == null) {
                    instance = new TaskOkHttpClientManger(getDefaultClient());
                }
            }
        }
        return instance;
    }

    private static OkHttpClient getDefaultClient() {

        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setClient(OkHttpClient client) {
        TaskOkHttpClientManger.client = null;
        TaskOkHttpClientManger.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * tag must be non-null, and calls match by equals. Only the current client's dispatcher is
     * searched, so calls started before setClient installed a client with another dispatcher are
     * not found.
     */
    public void cancel(Object tag) {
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
}
