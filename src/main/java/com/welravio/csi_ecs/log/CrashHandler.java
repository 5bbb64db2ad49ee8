/*
 * Process-wide crash recorder. getInstance lazily creates one shared instance, and init installs
 * it as the default uncaught-exception handler while remembering the previous one. setCrashLogPath
 * must supply a folder before anything is written. On a crash it appends the time, app version,
 * device, thread name and stack trace to a log file named by the second, then passes the crash on
 * to the previous handler.
 */
package com.welravio.csi_ecs.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welravio.csi_ecs.util.PublicTools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获异常处理：把崩溃信息写入 crash 日志目录，再交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String crashLogPath;

    private CrashHandler() {
    }

    /**
     * Synchronized, so threads calling it at the same moment still get a single instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Installs this handler as the default one, keeping the one it replaces to hand crashes on to.
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this handler as its own predecessor, and a
        // crash would call uncaughtException on itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashLogPath(String crashLogPath) {
        this.crashLogPath = crashLogPath;
    }

    public String getCrashLogPath() {
        return crashLogPath;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written before handing on, because the previous handler may end the process
        // and never return.
        writeCrashLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * One file per crash, named crash-yyyy-MM-dd-HH-mm-ss.log; nothing is written until a path is set.
     */
    private void writeCrashLog(Thread thread, Throwable ex) {
        if (TextUtils.isEmpty(crashLogPath)) {
            return;
        }
        File folder = new File(crashLogPath);
        // If the folder is absent and mkdirs fails, the crash goes unrecorded but is still passed
        // on.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "create crash log folder failed");
            return;
        }
        long now = System.currentTimeMillis();
        // The name resolves only to the second, so two crashes in the same second share one file.
        File file = new File(folder, "crash-" + PublicTools.formatData("yyyy-MM-dd-HH-mm-ss", now) + ".log");
        PrintWriter writer = null;
        try {
            // Append mode keeps both reports when a file name repeats.
            writer = new PrintWriter(new FileWriter(file, true));
            writer.println(PublicTools.formatData("yyyy-MM-dd HH:mm:ss", now));
            writer.println("version: " + PublicTools.getVersionName() + " (" + PublicTools.getVersionCode() + ")");
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            // printStackTrace also writes the chain of causes.
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "write crash log failed", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
