/*
 * Implements the request interface on OkHttp. Each method builds a Request carrying the caller's
 * tag and the headers from addHead, derives a client from the one held by TaskOkHttpClientManger,
 * executes the call synchronously on the calling thread and returns the raw Response. GET and
 * DELETE put their maps in the query string, and put and post send a JSON string body. The upload
 * methods send a file or byte array with explicit 100-second read and write timeouts. Because
 * execution blocks, callers need to run these methods off the Android main thread.
 */
package com.welravio.csi_ecs.bean.task.taskNetWork;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.netModules.ClientException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp实现task的网络对象
 *
 */

public class TaskNetOperationOkhttp implements ITaskNetOperation {
    /**
     * Runs a GET with params appended to the query string; the Response, returned as Object, holds
     * an open body that the caller has to close.
     */
    @Override
    public Object get(@NonNull String url, @Nullable Map<String,String> heads, @Nullable Map<String,String> params, @NonNull Object tag) throws IOException, ClientException {
        Request req = new Request.Builder()
                .get()
                .url(addGetParams(url, params))
                .tag(tag)
                .headers(addHead(heads))
                .build();
        // newBuilder() yields a client sharing the original's connection pool and dispatcher,
        // which is why cancel in TaskOkHttpClientManger can find this call by its tag.
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .build()
                .newCall(req)
                .execute();
        return response;
    }

    /**
     * Same flow as get, but with DELETE and no request body.
     */
    @Override
    public Object delete(@NonNull String url, @Nullable Map<String, String> heads, @Nullable Map<String, String> params, @NonNull Object tag) throws IOException, ClientException {
        Request req = new Request.Builder()
                .delete()
                .url(addGetParams(url, params))
                .tag(tag)
                .headers(addHead(heads))
                .build();
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .build()
                .newCall(req)
                .execute();
        return response;
    }

    /**
     * Sends context as a JSON body with PUT; a null or empty string becomes an empty body.
     */
    @Override
    public Object put(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @NonNull Object tag) throws IOException, ClientException {
        Request req = new Request.Builder()
                .put(addStringBody(context))
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .build()
                .newCall(req)
                .execute();
        return response;
    }

    /**
     * Same as put, but with POST.
     */
    @Override
    public Object post(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @NonNull Object tag) throws IOException, ClientException {
        Request req = new Request.Builder()
                .post(addStringBody(context))
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .build()
                .newCall(req)
                .execute();
        return response;
    }

    /**
     * The MIME type guessed from the file name goes on the body, which RequestBodyProgress wraps
     * to feed requestListen.
     */
    @Override
    public Object putFile(@NonNull String url, @Nullable Map<String,String> heads, @NonNull String filePath, @NonNull ProgressRequestListener requestListen, @NonNull Object tag) throws IOException, ClientException {
        File file = new File(filePath);
        Request req = new Request.Builder()
                .put(new RequestBodyProgress(okhttp3.RequestBody.create(MediaType.parse(getMimeType(file.getName())), file), requestListen))
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        // The 100-second timeouts equal the manager's defaults, but they still apply if setClient
        // installed a client with different ones.
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()
                .newCall(req)
                .execute();
        return response;
    }

    /**
     * Without a listener, addByteBody decides whether to send a slice or the whole array.
     */
    @Override
    public Object putByte(@NonNull String url, @Nullable Map<String,String> heads, @NonNull byte[] bytes, @Nullable Integer offset, @Nullable Integer byteCount, @NonNull Object tag) throws IOException, ClientException {
        Request req = new Request.Builder().url(url)
                .headers(addHead(heads))
                .put(addByteBody(bytes, offset, byteCount))
                .tag(tag)
                .build();
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()
                .newCall(req)
                .execute();
        return response;
    }

    /**
     * offset and byteCount are unboxed into int here, so unlike the other overload both must be
     * non-null or a NullPointerException is thrown.
     */
    @Override
    public Object putByte(@NonNull String url, @Nullable Map<String,String> heads, @NonNull byte[] bytes, @Nullable Integer offset, @Nullable Integer byteCount, @NonNull Object tag, RequestBodyPutByteProgress.ProgressListener listen) throws IOException, ClientException {
        Request req = new Request.Builder().url(url)
                .headers(addHead(heads))
                .put(new RequestBodyPutByteProgress(MediaType.parse("application/octet-stream"), bytes, offset, byteCount, listen))
                .tag(tag)
                .build();
        Response response = TaskOkHttpClientManger.getInstance().getClient()
                .newBuilder()
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()
                .newCall(req)
                .execute();
        return response;
    }


    private String addGetParams(String url, Map<String, String> params) {
        if (params!=null && !params.isEmpty()) {
            Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build().toString();
        }
        return url;
    }

    /**
     * Both put and post use this body, which is always typed as UTF-8 JSON.
     */
    private RequestBody addStringBody(String context) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                TextUtils.isEmpty(context) ? "" : context);
    }

    /**
     * The slice form is used only when both offset and byteCount are given; if either is null, the
     * whole array is sent.
     */
    private RequestBody addByteBody(byte[] bytes, Integer offset, Integer byteCount) {
        if (offset!=null && byteCount!=null) {
            return RequestBody.create(MediaType.parse("application/octet-stream"), bytes, offset, byteCount);
        } else {
            return RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        }
    }

    /**
     * Caller headers are added first so that addPublicHead can see them; add keeps duplicates
     * rather than replacing them.
     */
    protected Headers addHead(Map<String, String> heads) {
        Headers.Builder headBuilder = new Headers.Builder();
        if (heads!=null && !heads.isEmpty()) {
            for (Map.Entry<String,String> entry : heads.entrySet()) {
                headBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        addPublicHead(headBuilder);
        return headBuilder.build();
    }

    /**
     * headBuilder.get returns the last value for a name, so a default is added only when the
     * caller gave no such header or an empty one; an empty caller value then stays alongside the
     * added default.
     */
    private void addPublicHead(Headers.Builder headBuilder) {
        String auth = headBuilder.get("Authorization");
        String contentType = headBuilder.get("Content-Type");

        if (TextUtils.isEmpty(auth)) {
            headBuilder.add("Authorization", MyApplication.getToken());
        }

        if (TextUtils.isEmpty(contentType)) {
            headBuilder.add("Content-Type", "application/json; charset=utf-8");
        }
    }

    /**
     * Percent-decodes the name, then looks up its type by extension in the platform's FileNameMap;
     * a malformed escape such as "a%zz.bin" throws IllegalArgumentException and, like an unknown
     * extension, falls back to application/octet-stream.
     */
    private String getMimeType(String fileName) {
        String mimeType = null;
        try {
            mimeType = URLConnection.getFileNameMap().getContentTypeFor(URLDecoder.decode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) { e.printStackTrace(); }

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }
}
