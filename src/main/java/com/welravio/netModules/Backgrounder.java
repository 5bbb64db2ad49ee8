package com.welravio.netModules;

import android.text.TextUtils;
import android.util.Log;

import com.welravio.box.sx.R;
import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.csi_ecs.util.PublicTools;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台线程池
 */
public abstract class Backgrounder {
    private static final String TAG = "Backgrounder";
    /**
     * Shared by every subclass: 10 fixed threads. Further tasks wait in the queue until a thread
     * is free, so none is dropped.
     */
    private static ThreadPoolExecutor executorService = new ThreadPoolExecutor(10, 10, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    {
        // Runs on every construction and installs the handler again on the shared pool. The queue
        // has no bound, so only a pool that has been shut down rejects, and this handler logs it.
        executorService.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                Log.e(TAG, "Task " + r.toString() + " rejected from " + e.toString());

            }
        });
    }

    protected abstract void doTask() throws ClientException, IOException;

    public void execute() {
        executorService.execute(new Task());
    }

    private class Task implements Runnable {

        @Override
        public void run() {
            try {
                // An empty status means no network. doTask is skipped and a code 900
                // ClientException is posted instead.
                String status = PublicTools.getNetStatus();
                if (TextUtils.isEmpty(status)){
                    // 900: network not available
                    ClientException clientException = new ClientException(900, MyApplication.getInstance().getResources().getString(R.string.network_not_available));
                    EventBus.getDefault().post(clientException);

                }else {
                    doTask();
                }
            } catch (SocketTimeoutException | ClientException | UnknownHostException e) {
                // Timeouts, unknown hosts and ClientException are posted to EventBus subscribers.
                // Any other IOException is logged and posted as a ClientException (code 901).
                LogUtil.e(TAG, e.toString());
                EventBus.getDefault().post(e);
            } catch (IOException e) {
                LogUtil.e(TAG, e.toString());
                EventBus.getDefault().post(new ClientException(e.getMessage(), e));
            }
        }
    }
}
