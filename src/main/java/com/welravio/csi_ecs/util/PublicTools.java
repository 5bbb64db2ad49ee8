/*
 * Static helpers. Some read the application singleton for network state, package version, language
 * and the per-user database; the rest work on plain values such as dates, file names, login names,
 * byte counts and random text. formatData and stringToData share one default pattern.
 * getDownloadFileName is also used by isLocalExist, so a saved download is found under the same
 * name. setAppLanguage both stores the choice and applies it at once.
 */
package com.welravio.csi_ecs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.UserInfo;
import com.welravio.csi_ecs.bean.VersionInfo;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.greendao.gen.DaoMaster;

import java.io.File;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公共工具方法：网络状态、时间格式、文件命名、账号解析、版本信息、语言等
 */
public class PublicTools {

    /**
     * Pattern used when callers pass null; formatData and stringToData share it, so a text
     * written by one is read back by the other.
     */
    private static final String DEFAULT_DATE_PATTERN = "yyyy/MM/dd HH:mm";

    /**
     * Checked character by character in checkFileNameLegal. The backslash and quote are escaped in
     * the literal, so the set holds nine characters.
     */
    private static final String ILLEGAL_NAME_CHARS = "\\/:*?\"<>|";

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final int TEAM_SPACE_NAME_MAX_LENGTH = 255;

    /**
     * 当前网络类型：无网络时返回空字符串，否则返回网络类型名（"WIFI"、"MOBILE"等）
     */
    public static String getNetStatus() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and getActiveNetworkInfo returns null when no network
        // is active. Both cases end in the same empty string as a network that is present but not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }

    public static String formatData(String pattern, long time) {
        // A new SimpleDateFormat on each call, so no formatter is shared between threads. For
        // example, a null pattern and time 0 give "1970/01/01 00:00" in a UTC time zone.
        return new SimpleDateFormat(pattern == null ? DEFAULT_DATE_PATTERN : pattern, Locale.getDefault())
                .format(new Date(time));
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date stringToData(String pattern, String time) {
        try {
            // parse matches from the start of the text and ignores anything after a full match.
            // Only a text that fails at the start, or partway through the pattern, returns null.
            return new SimpleDateFormat(pattern == null ? DEFAULT_DATE_PATTERN : pattern, Locale.getDefault())
                    .parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按扩展名判断文件类别，返回 Constants 中类型数组的名字（如 "PDF_TYPE"），未知类型返回 "OTHER"
     */
    public static String getFileMimeType(String fileName) {
        if (fileName != null) {
            String name = fileName.toLowerCase(Locale.ENGLISH);
            // types and labels are parallel arrays checked in this order, and the first matching
            // suffix wins. An extension listed in two arrays gets the earlier label, and a new
            // type needs an entry in both arrays at the same index.
            String[][] types = {Constants.IMAGE_TYPE, Constants.WORD_TYPE, Constants.PPT_TYPE, Constants.EXCEL_TYPE,
                    Constants.PDF_TYPE, Constants.RAR_TYPE, Constants.ZIP_TYPE, Constants.MUSIC_TYPE,
                    Constants.VIDEO_TYPE, Constants.TXT_TYPE, Constants.APK_TYPE};
            String[] labels = {"IMAGE_TYPE", "WORD_TYPE", "PPT_TYPE", "EXCEL_TYPE", "PDF_TYPE", "RAR_TYPE",
                    "ZIP_TYPE", "MUSIC_TYPE", "VIDEO_TYPE", "TXT_TYPE", "APK_TYPE"};
            for (int i = 0; i < types.length; i++) {
                for (String suffix : types[i]) {
                    if (name.endsWith(suffix.toLowerCase(Locale.ENGLISH))) {
                        return labels[i];
                    }
                }
            }
        }
        return "OTHER";
    }

    /**
     * 缩略图在 THUMBNAIL_PATH 下的文件名
     */
    public static String getThumbnailName(long ownerId, long fileId) {
        return ownerId + "_" + fileId + ".thumbnail";
    }

    /**
     * 下载文件在 DOWNLOAD_PATH 下的文件名；保留原文件名（及扩展名），前缀区分不同空间的同名文件
     */
    public static String getDownloadFileName(long ownerId, long fileId, String fileName) {
        return ownerId + "_" + fileId + "_" + fileName;
    }

    public static boolean isLocalExist(long ownerId, long fileId, String fileName) {
        return new File(Constants.DOWNLOAD_PATH, getDownloadFileName(ownerId, fileId, fileName)).isFile();
    }

    /**
     * 文件/文件夹名不能含 \ / : * ? " < > | ，也不能全是点或空白
     */
    public static boolean checkFileNameLegal(String name) {
        // The third test rejects names made only of dots and spaces, such as ".", ".." or ". .".
        // Null and blank names fail before it.
        if (name == null || name.trim().isEmpty() || name.replace(".", "").trim().isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_NAME_CHARS.indexOf(name.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkTeamSpaceNameLegal(String name) {
        // checkFileNameLegal runs first, so name is known to be non-null when length() is read.
        // The limit counts UTF-16 chars.
        return checkFileNameLegal(name) && name.length() <= TEAM_SPACE_NAME_MAX_LENGTH;
    }

    /**
     * 解析登录账号 "域/账号" 或 "域\账号"
     *
     * @return [0] 账号, [1] 密码, [2] 域（无域时为 null）
     */
    public static String[] resolveUserInfo(UserInfo userInfo) {
        String account = userInfo.getLoginName() == null ? "" : userInfo.getLoginName();
        // split with limit 2 cuts only at the first slash or backslash. So "dom/a/b" gives domain
        // "dom" and account "a/b", while a name with no separator stays whole with a null domain.
        String[] parts = account.split("(/)|(\\\\)", 2);
        if (parts.length > 1) {
            return new String[]{parts[1], userInfo.getPassWord(), parts[0]};
        }
        return new String[]{account, userInfo.getPassWord(), null};
    }

    /**
     * 外链的访问地址（服务器地址下的外链页面）
     */
    public static String buildLinkUrl(String linkCode) {
        return SharedPreferencesUtil.getServerAddress() + "/p/" + linkCode;
    }

    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 in RANDOM_CHARS. A length of 0 gives
            // an empty string, and a negative length throws from the StringBuilder constructor.
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 字节数转为可读大小，如 1536 -> "1.5KB"
     */
    public static String formatFileLength(long length) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = length;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB. For example,
        // 5000000 goes to 4882.8 then 4.77, giving "4.77MB"; 1023 stays "1023B"; anything beyond
        // 1024 TB stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // getPackageInfo gives null when the lookup fails. getVersionCode then returns 0 and
        // getVersionName an empty string.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 升级包在 BASE_APK_PATH 下的文件名
     */
    public static String getUpgradeApkName(VersionInfo version) {
        return "CsiEcs_" + version.getVersionNum() + ".apk";
    }

    /**
     * 保存语言选择并应用到资源配置
     *
     * @param language "zh"、"en" 或 "system"（跟随系统）
     */
    public static void setAppLanguage(Context context, String language) {
        SharedPreferencesUtil.saveCurrentLanguage(language);
        Locale locale;
        if ("zh".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else {
            // Any other value, null and "system" included, follows the system locale from
            // Resources.getSystem rather than the app's own, possibly overridden, configuration.
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // setDefault affects code that formats with the default locale, such as formatData. Both
        // the given context's Resources and the application's are updated, so a screen and
        // application-level lookups resolve strings in the same language.
        Locale.setDefault(locale);
        applyLocale(context.getResources(), locale);
        applyLocale(context.getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 打开当前登录用户自己的数据库（按 cloudUserId 分表），交给 MyApplication
     */
    public static void initUserSubmeterDao() {
        MyApplication application = MyApplication.getInstance();
        // The file name carries the current cloud user id, so each user gets a separate database,
        // and a different signed-in user needs another call. On first open, getWritableDatabase
        // creates the tables through DaoMaster.OpenHelper.onCreate.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application,
                "CSI_ECS_DATABASE_" + MyApplication.getCloudUserId(), null);
        SQLiteDatabase db = helper.getWritableDatabase();
        application.setUserSubmeterDaoSession(new DaoMaster(db).newSession());
    }
}
