/*
 * Static helpers that drive a file upload to a remote storage service over HTTP PUT and GET calls
 * made through TaskNetServer's network operation. preUpload hashes the file and asks the server
 * for an upload slot, answering with either a PreResponse (status 200) or a FileInfo (status 201).
 * The other request methods take an upload URL: fileTotalUpload sends the whole file, while
 * initFileSliceUpload, fileSliceUpload and commitFileSliceUpload use the query suffixes "?parts",
 * "?partId=" and "?commit=true"; refreshUploadUrl and getFileSliceInfo return a refreshed URL and
 * the slice information for that URL. Each request method turns a non-success status into a
 * ClientException the same way, and the class keeps no state beyond its constants.
 */
package com.welravio.csi_ecs.bean.task.upload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.task.taskNetWork.ProgressRequestListener;
import com.welravio.csi_ecs.bean.task.taskNetWork.RequestBodyPutByteProgress;
import com.welravio.csi_ecs.bean.task.taskNetWork.TaskNetServer;
import com.welravio.csi_ecs.util.EnDecrypUtil;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.SDK.V1Operation.BaseOperation;
import com.welravio.netModules.SDK.request.PartId;
import com.welravio.netModules.SDK.request.PreUploadRequest;
import com.welravio.netModules.SDK.request.RefreshUploadUrlRequest;
import com.welravio.netModules.SDK.request.UploadCommitRequest;
import com.welravio.netModules.SDK.response.CommitFileSliceUploadResponse;
import com.welravio.netModules.SDK.response.ExceptionResponse;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FileSliceInfo;
import com.welravio.netModules.SDK.response.FileSliceUploadResponse;
import com.welravio.netModules.SDK.response.FileTotalUploadResponse;
import com.welravio.netModules.SDK.response.InitFileSliceUploadResponse;
import com.welravio.netModules.SDK.response.PreResponse;
import com.welravio.netModules.SDK.response.RefreshUploadUrlResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 任务网络请求
 */

class UploadOperation extends BaseOperation {

    private static final String TAG = "UploadOperation";

    /**
     * 262144 bytes: files longer than this get a block hash over their first 262144 bytes, and
     * this is also the read buffer size for that hash. It is not final, so changing it changes
     * both the size threshold and how many bytes are hashed.
     */
    private static int MD5BLOCK_KB_SIZE = 256 * 1024;

    /**
     * 256 bytes: files longer than 256 bytes but no longer than 262144 bytes get a block hash over
     * their first 256 bytes, and files of 256 bytes or less get no block hash at all.
     */
    public static int MD5BLOCK_B_SIZE = 256;


    /**
     * 5,242,880 bytes per slice; commitFileSliceUpload uses it to work out how many part ids to
     * send, so it has to match the slice size used when the parts were uploaded.
     */
    public static final long SLICE_SIZE = 5 * 1024 * 1024; // 分片大小，单位字节
    // 用于生成md5
    private static String getTotalFileMd5(File file) throws NoSuchAlgorithmException, IOException {
        // Hashes the entire file in 1 MiB reads, so the cost grows with file size, and returns the
        // digest as hex via EnDecrypUtil.byte2Hex.
        MessageDigest md = MessageDigest.getInstance("MD5");
        FileInputStream fi = new FileInputStream(file);
        try {
            byte[] b = new byte[1024 * 1024];
            int len = 0;

            // len starts at 0 so the loop runs at least once; read returns -1 at end of file,
            // which ends the loop without updating the digest.
            while (len >= 0) {
                len = fi.read(b);
                if (len >= 0) {
                    md.update(b, 0, len);
                }
            }
        } finally {
            // Closing in finally releases the file handle even when a read throws partway through.
            fi.close();
        }

        byte[] fileMd5 = md.digest();

        return EnDecrypUtil.byte2Hex(fileMd5);
    }

    /**
     * Hashes only the bytes returned by one read of up to bSize bytes; an IO or algorithm failure
     * is printed and swallowed rather than thrown, so callers get a string back either way.
     */
    private static String getBlockFileMD5(File file, int bSize){
        MessageDigest md;
        FileInputStream fi = null;
        try {
            md = MessageDigest.getInstance("MD5");
            fi = new FileInputStream(file);
            byte[] b = new byte[bSize];
            // A single read may return fewer than bSize bytes, and only the len bytes actually
            // read are passed to the digest.
            int len = fi.read(b);
            md.update(b, 0, len);

            byte[] blockMD5 = md.digest();
            return EnDecrypUtil.byte2Hex(blockMD5);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when hashing failed and an exception was caught above.
        return "";
    }

    // 用于生成md5
    private static String[] getMd5(File file) throws IOException, NoSuchAlgorithmException {
        // blockMd5 stays null when the file is 256 bytes or shorter, because neither branch below
        // runs for such a file.
        String blockMd5 = null;
        String fileMd5;
        // Example: a 1,000,000 byte file takes the first branch (block over 262144 bytes), a
        // 10,000 byte file takes the second (block over 256 bytes), and a 100 byte file only gets
        // the full hash.
        if (file.length() > MD5BLOCK_KB_SIZE){
            blockMd5 = getBlockFileMD5(file, MD5BLOCK_KB_SIZE);
            fileMd5 = getTotalFileMd5(file);
        } else if (file.length() > MD5BLOCK_B_SIZE){
            blockMd5 = getBlockFileMD5(file, MD5BLOCK_B_SIZE);
            fileMd5 = getTotalFileMd5(file);
        } else {
            fileMd5 = getTotalFileMd5(file);
        }
        // Index 0 holds the full-file hash and index 1 the block hash (possibly null); preUpload
        // reads them in that order into setMd5 and setBlockMD5.
        String[]md5 = new String[2];
        md5[0] = fileMd5;
        md5[1] = blockMd5;
        Log.e(TAG,"fileMd5:" + fileMd5 + " _ blockMd5" + blockMd5);
        return md5;
    }

    /**
     * @param file         待上传的文件
     * @param userId       当前登录用户（网盘服务内部使用）
     * @param folderId     上传根文件夹id
     * @param name         文件名
     * @param size         文件大小
     * @param tag          请求标记
     * @return PreResponse（200）或 FileInfo（201）
     * @throws IOException
     * @throws ClientException
     * @throws NoSuchAlgorithmException
     */
    public static Object preUpload(File file, long userId, long folderId, String name, long size, Object tag) throws IOException, ClientException, NoSuchAlgorithmException {

        // Both hashes are computed before any request is sent, so the whole file is read once
        // locally first; size is sent as given and is not compared with file.length().
        String[] md5 = getMd5(file);

        PreUploadRequest preUploadRequest = new PreUploadRequest();
        preUploadRequest.setParent(folderId);
        preUploadRequest.setName(name);
        preUploadRequest.setSize(size);
        preUploadRequest.setMd5(md5[0]);
        preUploadRequest.setBlockMD5(md5[1]);

        String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}",
                String.valueOf(userId));

        // Empty header map: the pre-upload request adds no headers of its own.
        Map<String, String> heads = new HashMap<>();
        String req = JsonUtils.toString(preUploadRequest);
        Log.e(TAG, "preUpload req:" + req);
        Response response = (Response) TaskNetServer.getNetOperation().put(url, heads, req, tag);
        int responseCode = response.code();
        // The body is read once as a string and used both for the success parse and for the error
        // parse below.
        String result = response.body().string();
        // The return type is Object, so callers must check which class came back: 200 gives a
        // PreResponse and 201 gives a FileInfo, as the javadoc states.
        if (responseCode == 200) {
            return JsonUtils.toObject(result, PreResponse.class);
        } else if (responseCode == 201) {
            return JsonUtils.toObject(result, FileInfo.class);
        } else {
            // With an empty body only the HTTP status is known; otherwise the server's
            // ExceptionResponse supplies the status code and message, and a body fastjson cannot
            // parse falls back to the HTTP status plus the parse message.
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                throw new ClientException(responseCode, e.getMessage());
            }
        }
    }

    /**
     * 整个文件上传
     *
     * @param url      上传地址
     * @param fileData 本地文件路径
     * @param listener 上传进度监听
     * @param tag      请求标记
     */
    static FileTotalUploadResponse fileTotalUpload(String url, String fileData, ProgressRequestListener listener, Object tag) throws IOException, ClientException {
        // putFile sends the local file at the path fileData and reports progress to listener; only
        // status 200 counts as success here.
        Response response = (Response) TaskNetServer.getNetOperation().putFile(url, null, fileData, listener, tag);
        int responseCode = response.code();
        String result = response.body().string();
        if (responseCode == 200) {
            return JsonUtils.toObject(result, FileTotalUploadResponse.class);
        } else {
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                throw new ClientException(responseCode, e.getMessage());
            }
        }
    }

    /**
     * 初始化分片上传
     */
    static InitFileSliceUploadResponse initFileSliceUpload(String preUploadUrl, Object tag) throws IOException, ClientException {
        // PUT with an empty body to the upload URL plus "?parts" opens a sliced upload; the
        // response is parsed as InitFileSliceUploadResponse.
        Response response = (Response) TaskNetServer.getNetOperation().put(preUploadUrl + "?parts", null, "", tag);
        int responseCode = response.code();
        String result = response.body().string();
        if (responseCode == 200) {
            InitFileSliceUploadResponse initFileSliceUploadResult = JsonUtils.toObject(result, InitFileSliceUploadResponse.class);
            return initFileSliceUploadResult;
        } else {
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                throw new ClientException(responseCode, e.getMessage());
            }
        }
    }

    /**
     * 分片上传
     */
    static FileSliceUploadResponse fileSliceUpload(String preUploadUrl, String partId, byte[] fileData,
                                                   int offset, int len, Object tag, RequestBodyPutByteProgress.ProgressListener listener) throws IOException, ClientException {
        // offset and len pick the slice out of fileData, so a caller can hold a larger buffer and
        // send one slice of it per call.
        Response response = (Response) TaskNetServer.getNetOperation().putByte(preUploadUrl + "?partId=" + partId, null, fileData, offset, len, tag, listener);
        int responseCode = response.code();
        String result = response.body().string();
        if (responseCode == 200) {
            // Logs the part id with the raw success body before parsing.
            Log.e(TAG, partId +" " + result);
            FileSliceUploadResponse fileSliceUploadResponse = JsonUtils.toObject(result, FileSliceUploadResponse.class);
            return fileSliceUploadResponse;
        } else {
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                throw new ClientException(responseCode, e.getMessage());
            }
        }
    }

    /**
     * 刷新上传地址
     */
    public static RefreshUploadUrlResponse refreshUploadUrl(long userId, long fileId, String preUploadUrl, Object tag) throws IOException, ClientException {
        // The request body carries the current upload URL, and the path carries both the owner id
        // (userId) and the fileId of the file being refreshed.
        RefreshUploadUrlRequest refreshUploadUrlRequest = new RefreshUploadUrlRequest();
        refreshUploadUrlRequest.setUploadUrl(preUploadUrl);
        String url = builderUrl(MyApplication.getUfmAddress() + "/api/v2/files/{ownerId}/{fileId}/refreshurl",
                String.valueOf(userId), String.valueOf(fileId));
        Response response = (Response) TaskNetServer.getNetOperation().put(url, null,
                JsonUtils.toString(refreshUploadUrlRequest), tag);
        int responseCode = response.code();
        String result = response.body().string();
        if (responseCode == 200) {
            RefreshUploadUrlResponse refreshUploadUrlResponse = JsonUtils.toObject(result, RefreshUploadUrlResponse.class);
            return refreshUploadUrlResponse;
        } else {
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                try {
                    throw new ClientException(responseCode, e.getMessage());
                } catch (JSONException e1) {
                    throw new ClientException(responseCode, e1.getMessage());
                }
            }
        }
    }

    /**
     * 获取分片信息
     */
    public static FileSliceInfo getFileSliceInfo(String preUploadUrl, Object tag) throws IOException, ClientException {
        // A plain GET on the upload URL with no query suffix; the result is parsed as
        // FileSliceInfo.
        Response response = (Response) TaskNetServer.getNetOperation().get(preUploadUrl, null, null, tag);
        int responseCode = response.code();
        String result = response.body().string();
        if (responseCode == 200) {
            FileSliceInfo fileSliceInfo = JsonUtils.toObject(result, FileSliceInfo.class);
            return fileSliceInfo;
        } else {
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                throw new ClientException(responseCode, e.getMessage());
            }
        }
    }

    /**
     * 通知服务器数据上传已完成
     *
     * @param preUploadUrl 文件预上传得到的上传地址
     * @param fileLength   文件的长度,单位字节
     * @return 上传文件分片后的元数据信息
     * @throws IOException
     * @throws ClientException
     */
    public static CommitFileSliceUploadResponse commitFileSliceUpload(String preUploadUrl, long fileLength, Object tag) throws IOException, ClientException {
        // Part ids are 1-based and contiguous. Example: fileLength 11,000,000 gives 11,000,000 /
        // 5,242,880 ≈ 2.10, rounded up to 3 parts [1, 2, 3]; exactly 10,485,760 gives 2; 0 gives
        // an empty list.
        List<PartId> parts = new ArrayList<PartId>();
        int partCounts = (int) Math.ceil(fileLength / (double) SLICE_SIZE);
        for (int i = 1; i <= partCounts; i++) {
            PartId part = new PartId(i);
            parts.add(part);
        }
        UploadCommitRequest uploadCommitRequest = new UploadCommitRequest();
        uploadCommitRequest.setParts(parts);
        String partsInfo = JsonUtils.toString(uploadCommitRequest);
        // The "?commit=true" PUT sends the part list as JSON in the body, and the server answers
        // with the file's metadata.
        Response response = (Response) TaskNetServer.getNetOperation().put(preUploadUrl + "?commit=true", null,
                partsInfo, tag);
        int responseCode = response.code();
        String result = response.body().string();
        if (responseCode == 200) {
            CommitFileSliceUploadResponse commitFileSliceUploadResponse = JsonUtils.toObject(result, CommitFileSliceUploadResponse.class);
            return commitFileSliceUploadResponse;
        } else {
            if (TextUtils.isEmpty(result)) {
                throw new ClientException(responseCode, "");
            }
            try {
                ExceptionResponse exceptionResponse = JsonUtils.toObject(result, ExceptionResponse.class);
                throw new ClientException(exceptionResponse.getStatusCode(), exceptionResponse.getMessage());
            } catch (JSONException e) {
                throw new ClientException(responseCode, e.getMessage());
            }
        }
    }

    /**
     * True only when the task has a non-null fileId and a non-null, non-empty upload URL, which is
     * the information refreshUploadUrl and getFileSliceInfo need.
     */
    static boolean isHistory(UploadTask task) {
        return task.getFileId() != null && !TextUtils.isEmpty(task.getPreUploadUrl());

    }


}
