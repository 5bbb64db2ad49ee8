/*
 * Each log call goes to three sinks: the Android log, Bugly's log, and a daily file that is only
 * ever appended to, under a configurable directory. A static minimum level gates only the file
 * write, so with the default INFO threshold the v and d calls reach only the first two sinks. The
 * path and the level are static and are set through the package-private setters, which LogManger
 * calls, so every caller in the process shares them.
 */
package com.welravio.csi_ecs.log;

import android.text.TextUtils;
import android.util.Log;

import com.welravio.csi_ecs.util.PublicTools;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LogUtil {
    /**
     * Directory for the daily files; it stays null until setLogPath is called.
     */
    private static String logPath;
    
    /**
     * Lowest priority that is written to the file, using the android.util.Log constants (VERBOSE 2
     * up to ERROR 6); messages below it still reach logcat and Bugly.
     */
    private static int logLevel = Log.INFO;
    
    /**
     * Returns the number of characters appended to the file, or 0 when the level filter drops the
     * message.
     */
    public static int v(String tag, String msg) {
        Log.v(tag, msg);
        BuglyLog.v(tag, msg);
        return writeLogInfo2File(tag, msg, Log.VERBOSE);
    }

    /**
     * In the throwable variants the exception goes to logcat and to the file, but Bugly receives
     * only the message.
     */
    public static int v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
        BuglyLog.v(tag, msg);
        return writeLogInfo2File(tag, msg, tr, Log.VERBOSE);
    }

    public static int d(String tag, String msg) {
        Log.d(tag, msg);
        BuglyLog.d(tag, msg);
        return writeLogInfo2File(tag, msg, Log.DEBUG);
    }

    public static int d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        BuglyLog.d(tag, msg);
        return writeLogInfo2File(tag, msg, tr, Log.DEBUG);
    }

    public static int i(String tag, String msg) {
        Log.i(tag, msg);
        BuglyLog.i(tag, msg);
        return writeLogInfo2File(tag, msg, Log.INFO);
    }

    public static int i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
        BuglyLog.i(tag, msg);
        return writeLogInfo2File(tag, msg, tr, Log.INFO);
    }

    public static int w(String tag, String msg) {
        Log.w(tag, msg);
        BuglyLog.w(tag, msg);
        return writeLogInfo2File(tag, msg, Log.WARN);
    }

    public static int w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        BuglyLog.w(tag, msg);
        return writeLogInfo2File(tag, msg, tr, Log.WARN);
    }

    public static int e(String tag, String msg) {
        Log.e(tag, msg);
        BuglyLog.e(tag, msg);
        return writeLogInfo2File(tag, msg, Log.ERROR);
    }

    public static int e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        BuglyLog.e(tag, msg);
        return writeLogInfo2File(tag, msg, tr, Log.ERROR);
    }
    
    /**
     * Filters on the configured level. With logLevel INFO (4), a DEBUG (3) message fails the test
     * 4 <= 3 and returns 0 without touching the file.
     */
    private static int writeLogInfo2File(String tag, String msg, int logLevel) {
        if (LogUtil.logLevel <= logLevel) {
            return writeLogInfo(tag, msg, null);
        }
        
        return 0;
    }
    
    private static int writeLogInfo2File(String tag, String msg, Throwable ex, int logLevel) {
        if (LogUtil.logLevel <= logLevel) {
            return writeLogInfo(tag, msg, ex);
        }
        
        return 0;
    }
    
    /**
     * Creates the directory when a path is set, then appends one entry to a file named from
     * today's date with the pattern yyyy-MM-dd plus a .log suffix, so entries roll over to a new
     * file each day.
     */
    private static int writeLogInfo(String tag, String msg, Throwable ex) {
        //创建目录
        if (!TextUtils.isEmpty(logPath)) {
            File fileDir = new File(logPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
        //创建log文件
        File file = new File(logPath, PublicTools.formatData("yyyy-MM-dd", System.currentTimeMillis()) + ".log");
        // A failed creation is only printed; the FileWriter below opens the file in append mode,
        // which also creates it.
        if (!file.exists()) {
            try {
                file.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        StringBuilder ret = new StringBuilder();
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file, true);
            if (ex == null) {
                // Each entry is a timestamp to the minute, a space, then TAG:<tag>_<msg> and a
                // newline.
                ret.append(PublicTools.formatData("yyyy-MM-dd HH:mm", System.currentTimeMillis())).append(" ");
                ret.append("TAG:").append(tag).append("_").append(msg).append("\n");
                fileWriter.write(ret.toString());
            } else {
                Writer info = new StringWriter();
                PrintWriter printWriter = new PrintWriter(info);
                // Prints the exception's stack trace, then separately the stack trace of its
                // direct cause, into the buffer; the trace text follows the message with no
                // separator.
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                if (cause != null) {
                    cause.printStackTrace(printWriter);
                }
                printWriter.close();
                ret.append(PublicTools.formatData("yyyy-MM-dd HH:mm", System.currentTimeMillis())).append(" ");
                ret.append("TAG:").append(tag).append("_").append(msg);
                ret.append(info.toString()).append("\n");

                fileWriter.write(ret.toString());
            }
        } catch (IOException e) {  
            e.printStackTrace();
        }finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // This is the length of the built entry, and it is returned even if the write itself
        // failed; it is 0 only when the writer could not be opened, because nothing had been
        // appended yet.
        return ret.length();
    }
    
    static void setLogLevel(int level) {
        logLevel = level;
    }
    
    static int getLogLevel() {
    	return logLevel;
    }
    
    /**
     * The directory is created lazily on the next write, not here.
     */
    static void setLogPath(String logPath) {
        LogUtil.logPath = logPath;
    }
    static String getLogPath() {
        return logPath;
    }
}
