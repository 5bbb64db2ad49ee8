/*
 * Holds app-wide fixed values: share-link role strings, folder and thumbnail sizes, activity
 * request and result codes, file-extension groups, storage paths, a notification id, required
 * runtime permissions and task type names. Path fields are computed once during static
 * initialisation from external storage and MyApplication.getInstance(), so the class must not be
 * loaded before the application instance is available.
 */
package com.welravio.csi_ecs.constant;

import android.Manifest;
import android.os.Environment;

import com.welravio.csi_ecs.MyApplication;

public class Constants {

    /**
     * Not final, so any code can reassign it, as with clientType below.
     */
    public static String NOTHING = "nothing_params";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String AUTHORIZATION = "Authorization";


    //文件分享权限
    public static final String LINK_ROLE_UPLOADER = "uploader";
    public static final String LINK_ROLE_VIEW = "viewer";
    public static final String LINK_ROLE_PREVIEW = "previewer";
    public static final String LINK_ROLE_UPLOAD_VIEWER = "uploadAndView";
    public static String clientType = "android";    //手机客户端类型

    //文件夹管理、图片等
    public static final int LIMIT = 25;
    public static final int ROOT_FOLDER = 0;
    public static final int THUMBNAIL_WIDTH = 96;
    public static final int THUMBNAIL_HEIGHT = 96;

    //RequestCode
    public static final int LINK_EDITOR_REQUEST_CODE = 60000;
    public static final int LINK_EDITOR_RESULT_CODE = 60001;
    public static final int SHARE_WITHSB_REQUEST_CODE = 60002;
    public static final int SHARE_WITHSB_RESULT_CODE = 60003;
    public static final int SHARE_MOVE_REQUEST_CODE = 60004;
    public static final int FILE_MOVE_REQUEST_CODE = 60005;
    public static final int MOVE_SUCCESS_RESULT_CODE = 60006;
    public static final int COPY_SUCCESS_RESULT_CODE = 60007;    //复制成功
    public static final int PHOTO_SELECTED_REQUEST_CODE = 60008;
    public static final int PHOTO_SELECTED_RESULT_CODE = 60009;     //选择图片上传
    public static final int PHOTO_TAKE_RESULT_CODE = 60010;          //拍照上传
    public static final int UPLOAD_TAKE_PHOTO_RESULT_CODE = 60011;
    public static final int UPLOAD_TAKE_PHOTO_REQUEST_CODE= 60012;

    //fileType
    public static final String[] IMAGE_TYPE = {".png", ".jpg", ".gif", ".bmp", ".jpeg", ".pg"};
    public static final String[] WORD_TYPE = {".doc", ".docx"};
    public static final String[] PPT_TYPE = {".ppt", ".pptx"};
    public static final String[] EXCEL_TYPE = {".xls", ".xlsx"};
    public static final String[] PDF_TYPE = {".pdf"};
    public static final String[] RAR_TYPE = {".rar"};
    public static final String[] ZIP_TYPE = {".zip"};
    public static final String[] MUSIC_TYPE = {".mp3"};
    public static final String[] VIDEO_TYPE = {".avi", ".rmvb", ".mp4", ".mpeg4", ".gpp", ".3gpp2", ".mp2t", ".MP2T", ".mpeg", ".rmvb", ".real", ".wma"};
    public static final String[] TXT_TYPE = {".txt", ".log", ".xml"};
    public static final String[] APK_TYPE = {".apk"};

    //自动上传间隔时间
    public static final long ALBUM_BACK_PERIOD = 1 * 60 * 1000;  //相册自动备份间隔时间一分钟

    //路径相关
    public static final String BASE_PATH_OPEN = Environment.getExternalStorageDirectory() + "/CsiEcs";   //公有的基本路径，在安装卸载应用后数据不消失
    /**
     * App-specific external storage, which Android removes on uninstall, unlike BASE_PATH_OPEN.
     */
    public static final String BASE_PATH = MyApplication.getInstance().getExternalFilesDir(null) + "/CsiEcs";
    public static final String BASE_USER_PATH = BASE_PATH + "/";    //路径必须加一个/
    public static final String DOWNLOAD_TEMP_PATH = BASE_PATH_OPEN + "/TempDownLoad";
    public static final String DOWNLOAD_PATH = BASE_PATH_OPEN + "/DownLoad";
    /**
     * Because BASE_USER_PATH already ends in "/", this and the paths built on it contain a double
     * slash, e.g. ".../CsiEcs//Thumbnail".
     */
    public static final String THUMBNAIL_PATH = BASE_USER_PATH + "/Thumbnail"; //缩略图缓存目录
    public static final String BASE_USER_HEAD_PATH = BASE_USER_PATH + "/head";   //用户头像存放路径
    public static final String BASE_LOG_PATH = BASE_USER_PATH + "/log";
    public static final String BASE_APK_PATH = BASE_USER_PATH + "/apk";
    public static final String CRASH_LOG_PATH = BASE_LOG_PATH + "/crash";
    public static final String LOG_PATH = BASE_LOG_PATH + "/log";
    public static final String TAKE_PHOTO_PATH = BASE_PATH_OPEN + "/photos";   //拍照存放的目录（原图）


    //升级新版本参数配置
    public static final int UPGRADE_APK_NOTIFY_ID = 99999; //界面上弹出的升级通知ID


    //相关权限
    public static final String[] PERMISSION_NEED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //传输的任务状态和Task的Type
    public static final String UPLOAD_TASK = "upload_task";
    public static final String DOWNLOAD_TASK = "download_task";
}
