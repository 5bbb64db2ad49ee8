package com.welravio.csi_ecs.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 
 * <日志类>
 * 
 */
public final class LogManger {
	private static final String TAG = "LogManger";

	/**
	 * Priority constant for the println method; use Log.v.
	 */
	public static final int VERBOSE = 2;

	/**
	 * Priority constant for the println method; use Log.d.
	 */
	public static final int DEBUG = 3;

	/**
	 * Priority constant for the println method; use Log.i.
	 */
	public static final int INFO = 4;

	/**
	 * Priority constant for the println method; use Log.w.
	 */
	public static final int WARN = 5;

	/**
	 * Priority constant for the println method; use Log.e.
	 */
	public static final int ERROR = 6;

	/**
	 * Priority constant for the println method.
	 */
	public static final int ASSERT = 7;

	private static LogManger instance = null;

	private LogManger() {
	}

	/**
	 * 
	 * initialize LogManger and the crash handler
	 * 
	 * @param context
	 * @return
	 */
	public static LogManger getInstance(Context context) {
		// The crash handler is set up only on the first call, together with the instance. Later
		// calls ignore their context.
		if (instance == null) {
			instance = new LogManger();
			initCrashHandler(context);
		}
		return instance;
	}

	/**
	 * 
	 * 清除超过48小时的log文件
	 * 
	 */
	public void cleanTimeOutLogFile() {
		// Each call starts a new thread, so listing and deleting files stays off the caller's
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				cleanLogFile();
			}
		}).start();
	}

	/**
	 * 
	 * <删除超过48小时的log文件>
	 * 
	 */
	private void cleanLogFile() {
		String filePath = getLogPath();
		// Nothing is cleaned until a log path has been set through setLogPath.
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				File[] files = file.listFiles();
				for (File childFile : files) {
					// 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int. A file is
					// deleted only when its last modification is more than 48 hours old.
					if (System.currentTimeMillis() - childFile.lastModified() > 48 * 60 * 60 * 1000) {
						if (childFile.delete()) {
							Log.e(TAG, "DELETE:" + childFile + " success");
						}else {
							Log.e(TAG, "DELETE:" + childFile + " fail");
						}
					}
				}
			}
		}

	}

	private static void initCrashHandler(Context context) {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
	}

	/**
	 * 
	 * <设置crash日志路径>
	 * 
	 * @param logPath
	 */
	public LogManger setCrashLogPath(String logPath) {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.setCrashLogPath(logPath);
		return this;
	}

	/**
	 * 
	 * <获取crash日志路径>
	 * 
	 * @return
	 */
	public static String getCrashLogPath() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		return crashHandler.getCrashLogPath();
	}
	
	/**
	 * Setters return this so they chain. The path and level live as static state in LogUtil and
	 * are shared by every caller.
	 */
	public LogManger setLogPath(String logPath) {
		LogUtil.setLogPath(logPath);
        return this;
    }
	
	public String getLogPath() {
        return LogUtil.getLogPath();
    }
	
	/**
	 * Only file output is filtered by this level. Logcat and BuglyLog always receive every
	 * message.
	 */
	public LogManger setLogLevel(int logLevel) {
		LogUtil.setLogLevel(logLevel);
		return this;
	}
	
	public int getLogLevel() {
		return LogUtil.getLogLevel();
	}
}
