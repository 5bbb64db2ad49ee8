/*
 * Declares the HTTP operations the network layer uses. Each takes a URL and, apart from
 * postJsonObject, an optional header map and an optional tag, and returns the response as a plain
 * Object whose concrete type is left to the implementation. Every method declares IOException and
 * ClientException, so callers must handle both. NetServer hands out one implementation of this
 * interface.
 */
package com.welravio.netModules.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.ClientException;

import java.io.IOException;
import java.util.Map;

public interface INetOperation {

    Object get(@NonNull String url, @Nullable Map<String, String> heads, @Nullable Map<String, String> params, @Nullable Object tag) throws IOException, ClientException;

    Object delete(@NonNull String url, @Nullable Map<String, String> heads, @Nullable Map<String, String> params, @Nullable Object tag) throws IOException, ClientException;

    Object post(@NonNull String url, @Nullable Map<String, String> heads, @NonNull Map<String, String> params, @Nullable Object tag) throws IOException, ClientException;

    Object postString(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @Nullable Object tag) throws IOException, ClientException;

    //超时时间
    Object postString(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @Nullable Object tag,
                      @NonNull Integer connectTimeout, @NonNull Integer readTimeout, @NonNull Integer writeTimeout) throws IOException, ClientException;

    Object put(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @Nullable Object tag) throws IOException, ClientException;

    Object postFile(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String filePath, @Nullable Object tag) throws IOException, ClientException;

    Object putFile(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String filePath, @Nullable Object tag) throws IOException, ClientException;

    /**
     * Sends bytes from an array, with nullable Integer offset and byteCount selecting the portion
     * handed over alongside it.
     */
    Object putByte(@NonNull String url, @Nullable Map<String, String> heads, @NonNull byte[] bytes, @Nullable  Integer offset, @Nullable Integer byteCount, @Nullable Object tag) throws IOException, ClientException;

    /**
     * Unlike the other methods it accepts no headers or tag, only a URL and a JSON string body.
     */
    Object postJsonObject(@NonNull String url, @NonNull String json) throws IOException, ClientException;
}
