/*
 * Holds static helpers for one file download: asking the service for a download URL, opening a
 * ranged HTTP stream from a byte offset, opening the local temp file at that offset, and moving
 * the finished temp file into the download folder. Temp files are named by
 * buildTempDownLoadFileName inside DOWNLOAD_TEMP_PATH, and DownloadFolderTask uses the same name
 * to find resume offsets. When the service answers with an error status and a JSON body, that body
 * is posted to EventBus as an ExceptionResponse and a null result is returned instead of an
 * exception.
 */
package com.welravio.csi_ecs.bean.task.down;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskNetServer;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.util.FileLocalUtil;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.V1Operation.BaseOperation;
import com.welravio.netModules.SDK.response.DownloadUrlResponse;
import com.welravio.netModules.SDK.response.ExceptionResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DownloadOperation extends BaseOperation {

    /**
     * Returns null when the service replies with a parseable error body; an empty or non-JSON
     * error body throws ClientException carrying the HTTP code instead.
     */
    static String getDownloadUrl(long ownerId, long fileId, Object netTag) throws IOException, ClientException {
        String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/url", String.valueOf(ownerId), String.valueOf(fileId));

        HashMap<String, String> head = new HashMap<>();
        head.put("Authorization", MyApplication.getToken());

        Response response = (Response) TaskNetServer.getNetOperation().get(url, head, null, netTag);
        int code = response.code();
        String downloadUrl;
        if (code == HttpURLConnection.HTTP_OK) {
            String responString = response.body().string();
            DownloadUrlResponse downloadUrlRes = JsonUtils.toObject(responString, DownloadUrlResponse.class);
            downloadUrl = downloadUrlRes.getDownloadUrl();
        } else {
            String responseString = response.body().string();
            // With no body to parse, the HTTP status message becomes the exception text.
            if (TextUtils.isEmpty(responseString)) {
                throw new ClientException(code, response.message());
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(responseString, ExceptionResponse.class);
                exceptionResponse.setStatusCode(code);
                // The error goes to EventBus subscribers, and the caller only sees a null URL,
                // which DownloadTask treats as a failure.
                EventBus.getDefault().post(exceptionResponse);
                downloadUrl = null;
            } catch (JSONException e) {
                throw new ClientException(code, e.getMessage());
            }
        }
        return downloadUrl;
    }

    /**
     * Returns a stream placed at startIndex, or null when the error body was posted to EventBus;
     * the caller owns the stream and must close it.
     */
    static BufferedInputStream getRemoteDownloadFileStream(String url, long startIndex, Object netTag) throws IOException, ClientException {
        BufferedInputStream stream = null;

        HashMap<String, String> head = new HashMap<>();
        // An open-ended range: startIndex 4096 sends bytes=4096-, asking for everything from that
        // byte on.
        head.put("Range", "bytes=" + startIndex + "-");
        Response response = (Response) TaskNetServer.getNetOperation().get(url, head, null, netTag);
        int code = response.code();
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
            stream = new BufferedInputStream(response.body().byteStream());
            // A 200 reply carries the whole file, so drop the bytes already on disk.
            long toSkip = code == HttpURLConnection.HTTP_OK ? startIndex : 0;
            // skip can return 0 before the end, so one byte is read to tell a stall from a real
            // end: with 4096 to drop, a skip of 4000 leaves 96, then a 0 skip plus one read leaves
            // 95.
            while (toSkip > 0) {
                long skipped = stream.skip(toSkip);
                if (skipped <= 0) {
                    if (stream.read() == -1) {
                        stream.close();
                        throw new IOException("unexpected end of stream");
                    }
                    skipped = 1;
                }
                toSkip -= skipped;
            }
        } else {
            String responseString = response.body().string();
            if (TextUtils.isEmpty(responseString)) {
                throw new ClientException(code, response.message());
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(responseString, ExceptionResponse.class);
                exceptionResponse.setStatusCode(code);
                EventBus.getDefault().post(exceptionResponse);
            } catch (JSONException e) {
                throw new ClientException(code, e.getMessage());
            }
        }
        return stream;
    }


    static RandomAccessFile getLocalDownloadFileStream(long ownerId, long fileId, long startIndex) throws IOException, ClientException {
        File parentFile = new File(Constants.DOWNLOAD_TEMP_PATH);
        if (!parentFile.exists()) {
            // (No comment: an existing comment already covers this line.)
            if (!parentFile.mkdirs() && !parentFile.isDirectory()) {// another task may have just made it
                throw new ClientException(901, "create download folder failed");
            }
        }
        // For owner 7 and file 42 this is 7_42.temp in the temp folder.
        File downLoadFile = new File(parentFile, buildTempDownLoadFileName(ownerId, fileId));
        if (!downLoadFile.exists()) {
            if (!downLoadFile.createNewFile()) {
                throw new ClientException(901, "create download file failed");
            }
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(downLoadFile, "rw");
        // Writing resumes right after the bytes already on disk, and the caller must close the
        // returned file.
        randomAccessFile.seek(startIndex);
        return randomAccessFile;
    }

    /**
     * Returns false without touching the file system when fileName would resolve outside the
     * download folder; a null name is passed on unchecked.
     */
    static boolean moveFile(long ownerId, long fileId, @Nullable String fileName) {
        File srcFile = new File(Constants.DOWNLOAD_TEMP_PATH, buildTempDownLoadFileName(ownerId, fileId));
        File destFolder = new File(Constants.DOWNLOAD_PATH);
        // A name such as ../x resolves above DOWNLOAD_PATH, so the move is refused.
        if (fileName != null && !isInsideFolder(destFolder, fileName)) {
            return false;
        }
        return FileLocalUtil.moveFile(srcFile, destFolder, fileName);
    }

    private static boolean isInsideFolder(File folder, String name) {
        try {
            String folderPath = folder.getCanonicalPath();
            String targetPath = new File(folder, name).getCanonicalPath();
            // The trailing separator makes a sibling such as DownloadOld fail the prefix test for
            // Download, and a name of . that resolves to the folder itself fails too.
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    public static String buildTempDownLoadFileName(long ownerId, long fileId) {
        return ownerId + "_" + fileId + ".temp";
    }
}
