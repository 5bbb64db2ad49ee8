/*
 * Reads and writes the app's persisted settings, all in one SharedPreferences file fetched from
 * the application instance on each call. Each setter opens an editor, puts one value (two for the
 * combined sort setter) and calls apply. apply updates the in-memory copy at once and writes to
 * disk in the background. Each getter supplies its own default for a missing key, and these
 * defaults set first-run behaviour: sort by name ascending, Wi-Fi prompt on, system language, and
 * album backup off but limited to Wi-Fi.
 */
package com.welravio.csi_ecs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.mvp.presenter.PreparePresenter;

public class SharedPreferencesUtil {
    /**
     * Name of the backing preferences file; values stored under another name are not read by any
     * getter here.
     */
    private static final String SHARED_PREFERENCES_NAME = "settings";

    /**
     * Stores the enum constant's name, read back with valueOf, so renaming a LOGIN_TYPE constant
     * makes old stored values unreadable.
     */
    private static final String LOGIN_TYPE = "loginType";

    private static final String SERVER_ADDRESS = "serverAddress";

    private static final String ACCOUNT_INFO = "accountInfo";

    /**
     * The comparators in SortFactory fall back to these two keys when they are given empty sort
     * arguments.
     */
    private static final String CURRENT_SORT_FIELD = "currentSortField";
    private static final String CURRENT_SORT_DIRECTION = "currentSortDirection";
    private static final String WIFI_PROMPT = "wifi_prompt";
    private static final String CURRENT_LANGUAGE = "current_language";
    // 相册备份自动同步 <移动端和UFM服务器端同步>
    private final static String ALBUM_BACK_AUTO = "album_back_auto";
    // 移动端和UFM服务器端仅在Wifi下同步
    private final static String ONLY_WIFI_BACK_ALBUM = "onlyWifiBackAlbum";
    private final static String ALBUM_BACK_PAUSE = "album_back_pause";
    //需要修改密码
    private final static String NEED_CHANGE_PASSWORD = "need_change_password";
    //需要声明
    private final static String NEED_DECLARATION = "need_declaration";

    /**
     * Fetched on every call rather than cached here; the platform keeps one instance per file
     * name, so repeated lookups return the same object.
     */
    private static SharedPreferences getSharedPreferences() {
        //私有数据
        //操作本应用的私有的数据
        return MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_APPEND);

    }

    /**
     * loginType must be non-null, since name() is called on it.
     */
    public static void setLoginType(PreparePresenter.LOGIN_TYPE loginType) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(LOGIN_TYPE, loginType.name());
        edit.apply();
    }

    public static PreparePresenter.LOGIN_TYPE getLoginType() {
        String loginType_name = getSharedPreferences().getString(LOGIN_TYPE, "");
        // A missing or empty value yields FIRST_LOGIN; a stored name that matches no constant
        // makes valueOf throw IllegalArgumentException.
        return !TextUtils.isEmpty(loginType_name) ? PreparePresenter.LOGIN_TYPE.valueOf(loginType_name) : PreparePresenter.LOGIN_TYPE.FIRST_LOGIN;
    }

    public static void saveServerAddress(String serverAddress) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(SERVER_ADDRESS, serverAddress);
        edit.apply();
    }

    public static String getServerAddress() {
        // Returns an empty string when no address has ever been saved.
        return getSharedPreferences().getString(SERVER_ADDRESS, "");
    }

    public static void saveAccountInfo(String account) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(ACCOUNT_INFO, account);
        edit.apply();
    }

    public static String getAccountInfo() {
        return getSharedPreferences().getString(ACCOUNT_INFO, "");
    }

    /**
     * 排序字段
     * @return String
     */
    public static String getCurrentSortField() {
        // The default "name" matches none of SortFactory's field constants, so the comparators
        // take their default branch, which also sorts by name.
        return getSharedPreferences().getString(CURRENT_SORT_FIELD, "name");
    }

    /**
     * 设置排序字段
     */
    public static void setCurrentSortField(String sortFiled) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(CURRENT_SORT_FIELD, sortFiled);
        edit.apply();
    }

    /**
     * 排序顺序
     * @return String
     */
    public static String getCurrentSortDirection() {
        // SortFactory treats any value other than ASC (ignoring case) as descending.
        return getSharedPreferences().getString(CURRENT_SORT_DIRECTION, "ASC");
    }

    /**
     * 设置排序顺序
     * @param sortDirection
     */
    public static void setCurrentSortsortDirection( String sortDirection) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(CURRENT_SORT_DIRECTION, sortDirection);
        edit.apply();
    }

    /**
     * 同时保存两个排序属性
     * @param sortFiled
     * @param sortDirection
     */
    public static void saveCurrentSortInfo(String sortFiled, String sortDirection) {
        // One editor and one apply, so both keys change together and no reader sees the new field
        // paired with the old direction.
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(CURRENT_SORT_FIELD, sortFiled);
        edit.putString(CURRENT_SORT_DIRECTION, sortDirection);
        edit.apply();
    }

    /**
     * Wifi提示
     * @param checkState
     */
    public static void setWifiPrompt(boolean checkState) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putBoolean(WIFI_PROMPT, checkState);
        edit.apply();
    }

    public static boolean getWifiPrompt() {
        // Defaults to true, so the prompt shows until it is turned off.
        return getSharedPreferences().getBoolean(WIFI_PROMPT, true);
    }

    /**
     * 保存当前语言
     * @param appLanguage
     */
    public static void saveCurrentLanguage(String appLanguage) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Editor edit = sharedPreferences.edit();
        edit.putString(CURRENT_LANGUAGE, appLanguage);
        edit.apply();
    }

    public static String getCurrentLanguage() {
        // Without a saved value this returns "system" rather than an explicit language code.
        return getSharedPreferences().getString(CURRENT_LANGUAGE, "system");
    }

    /**
     * 保存自动备份
     * @param autoAlbumBack
     */
    public static void saveAutoAlbumBack(boolean autoAlbumBack) {
        SharedPreferences sharedpreference = getSharedPreferences();
        Editor edit = sharedpreference.edit();
        edit.putBoolean(ALBUM_BACK_AUTO, autoAlbumBack);
        edit.apply();
    }

    public static boolean getAlbumBackAuto() {
        return getSharedPreferences().getBoolean(ALBUM_BACK_AUTO, false);
    }

    /**
     * 保存 仅Wifi下备份
     * @param checkState
     */
    public static void saveOnlyWifiBackAlbum(boolean checkState) {
        SharedPreferences sharedpreference = getSharedPreferences();
        Editor edit = sharedpreference.edit();
        edit.putBoolean(ONLY_WIFI_BACK_ALBUM, checkState);
        edit.apply();
    }

    public static boolean getOnlyWifiBackAlbum() {
        // Defaults to true while auto backup defaults to false, so enabling backup starts in
        // Wi-Fi-only mode.
        return getSharedPreferences().getBoolean(ONLY_WIFI_BACK_ALBUM, true);
    }


    /**
     * 相册备份是否暂停
     * @param isPause
     */
    public static void saveAlbumIsPause(boolean isPause) {
        SharedPreferences sharedpreference = getSharedPreferences();
        Editor edit = sharedpreference.edit();
        edit.putBoolean(ALBUM_BACK_PAUSE, isPause);
        edit.apply();
    }

    public static boolean getAlbumIsPause() {
        return getSharedPreferences().getBoolean(ALBUM_BACK_PAUSE, false);
    }

    /**
     * 需要强制修改密码
     * @param needChangePassword
     */
    public static void saveNeedChangePassword(boolean needChangePassword){
        Editor editor = getSharedPreferences().edit();
            editor.putBoolean(NEED_CHANGE_PASSWORD, needChangePassword);
        editor.apply();
    }

    public static boolean getNeedChangePassword() {
        // Defaults to false, so a missing key means no forced password change.
        return getSharedPreferences().getBoolean(NEED_CHANGE_PASSWORD,false);
    }

    /**
     * 需要声明
     * @param needDeclaration
     */
    public static void saveNeedDeclaration(boolean needDeclaration){
        Editor editor = getSharedPreferences().edit();
        editor.putBoolean(NEED_DECLARATION, needDeclaration);
        editor.apply();
    }

    public static boolean getNeedDeclaration() {
        // Defaults to false, so a missing key means no declaration step.
        return getSharedPreferences().getBoolean(NEED_DECLARATION,false);
    }

}
