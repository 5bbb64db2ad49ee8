/*
 * Declares the blocking network operations the task code uses: each call takes a URL, optional
 * extra headers and a tag that identifies the call, and returns an implementation-defined response
 * object, throwing IOException or ClientException on failure.
 */
package com.welravio.csi_ecs.bean.task.taskNetWork;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.ClientException;

import java.io.IOException;
import java.util.Map;

/**
 * 网络请求的接口
 *
 */

public interface ITaskNetOperation {

    /**
     * Params, when given, are sent as URL query parameters rather than as a body.
     */
    Object get(@NonNull String url, @Nullable Map<String,String> heads, @Nullable Map<String,String> params, @NonNull Object tag) throws IOException, ClientException;

    Object delete(@NonNull String url, @Nullable Map<String,String> heads, @Nullable Map<String,String> params, @NonNull Object tag) throws IOException, ClientException;

    /**
     * The context string is the request body text.
     */
    Object put(@NonNull String url, @Nullable Map<String,String> heads, @NonNull String context, @NonNull Object tag) throws IOException, ClientException;

    Object post(@NonNull String url, @Nullable Map<String,String> heads, @NonNull String context, @NonNull Object tag) throws IOException, ClientException;

    /**
     * Uploads the file at filePath and reports upload progress to requestListen.
     */
    Object putFile(@NonNull String url, @Nullable Map<String,String> heads, @NonNull String filePath, @NonNull ProgressRequestListener requestListen, @NonNull Object tag) throws IOException, ClientException;

    /**
     * Sends bytes as the body; offset and byteCount select a slice of the array.
     */
    Object putByte(@NonNull String url, @Nullable Map<String,String> heads, @NonNull byte[] bytes, @Nullable Integer offset, @Nullable Integer byteCount, @NonNull Object tag) throws IOException, ClientException;

    Object putByte(@NonNull String url,
                   @Nullable Map<String,String> heads,
                   @NonNull byte[] bytes,
                   @Nullable Integer offset,
                   @Nullable Integer byteCount,
                   @NonNull Object tag,
                   RequestBodyPutByteProgress.ProgressListener listen) throws IOException, ClientException;
}
