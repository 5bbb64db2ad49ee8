/*
 * Implements INetOperation on OkHttp. Each method except postJsonObject fills a request builder
 * from the okhttp package with the URL, headers, tag and body or params, builds it, and executes
 * it synchronously on the calling thread. The OkHttp Response is returned unchanged as an Object,
 * so callers cast it, own it and must close it to release the connection. postJsonObject skips the
 * builders and sends a JSON POST straight through the shared client from OkHttpClientManger.
 */
package com.welravio.netModules.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.ClientException;
import com.welravio.netModules.okhttp.OkHttpClientManger;
import com.welravio.netModules.okhttp.requset.DeleteRequestBuilder;
import com.welravio.netModules.okhttp.requset.GetRequestBuilder;
import com.welravio.netModules.okhttp.requset.PostFileRequestBuilder;
import com.welravio.netModules.okhttp.requset.PostRequestBuilder;
import com.welravio.netModules.okhttp.requset.PostStringRequestBuilder;
import com.welravio.netModules.okhttp.requset.PutByteRequestBuilder;
import com.welravio.netModules.okhttp.requset.PutFileRequestBuilder;
import com.welravio.netModules.okhttp.requset.PutRequestBuilder;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetOperationOkhttp implements INetOperation {


    @Override
    public Object get(@NonNull String url, @Nullable Map<String, String> heads, @Nullable Map<String, String> params, @Nullable Object tag) throws IOException, ClientException {
        // execute() blocks until the server answers or the call fails; on Android this must run
        // off the main thread, or the platform throws NetworkOnMainThreadException.
        Response response = new GetRequestBuilder().url(url).tag(tag).heads(heads).params(params).build().execute();
        return response;
    }

    @Override
    public Object delete(@NonNull String url, @Nullable Map<String, String> heads, @Nullable Map<String, String> params, @Nullable Object tag) throws IOException, ClientException {
        // Mirrors get but uses DeleteRequestBuilder, so the same URL, tag, headers and params
        // reach the builder.
        Response response = new DeleteRequestBuilder().url(url).tag(tag).heads(heads).params(params).build().execute();
        return response;
    }

    @Override
    public Object post(@NonNull String url, @Nullable Map<String, String> heads, @Nullable Map<String, String> params, @Nullable Object tag) throws IOException, ClientException {
        Response response = new PostRequestBuilder().url(url).tag(tag).heads(heads).params(params).build().execute();
        return response;
    }

    @Override
    public Object postString(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @Nullable Object tag) throws IOException, ClientException {
        Response response = new PostStringRequestBuilder().url(url).context(context).heads(heads).tag(tag).build().execute();
        return response;
    }

    @Override
    public Object postString(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @Nullable Object tag, @NonNull Integer connectTimeout, @NonNull Integer readTimeout, @NonNull Integer writeTimeout) throws IOException, ClientException {
        // Same request as the four-argument postString, with the connect, read and write timeouts
        // handed to the builder before build().
        Response response = new PostStringRequestBuilder().url(url)
                .context(context).heads(heads).tag(tag)
                .connectTimeOut(connectTimeout).readTimeOut(readTimeout).writeTimeOut(writeTimeout).build().execute();
        return response;
    }

    @Override
    public Object put(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String context, @Nullable Object tag) throws IOException, ClientException {
        Response response = new PutRequestBuilder().url(url).context(context).heads(heads).tag(tag).build().execute();
        return response;
    }

    @Override
    public Object postFile(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String filePath, @Nullable Object tag) throws IOException, ClientException {
        // Sends the file at the given path as the POST body; the path reaches the builder as a
        // plain string, and nothing here checks that the file exists.
        Response response = new PostFileRequestBuilder().url(url).heads(heads).file(filePath).tag(tag).build().execute();
        return response;
    }

    @Override
    public Object putFile(@NonNull String url, @Nullable Map<String, String> heads, @NonNull String filePath, @Nullable Object tag) throws IOException, ClientException {
        Response response = new PutFileRequestBuilder().url(url).heads(heads).file(filePath).tag(tag).build().execute();
        return response;
    }

    @Override
    public Object putByte(@NonNull String url, @Nullable Map<String, String> heads, @NonNull byte[] bytes, @Nullable Integer offset, @Nullable Integer byteCount,
                          @Nullable Object tag) throws IOException, ClientException {
        Response response = new PutByteRequestBuilder().url(url).heads(heads).content(bytes, offset, byteCount).tag(tag).build().execute();
        return response;
    }

    @Override
    public Object postJsonObject(@NonNull String url, @NonNull String json) throws IOException, ClientException{
        // The content type declares UTF-8, so RequestBody.create encodes the JSON string as UTF-8
        // bytes.
        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        // Built directly with OkHttp's Request.Builder, so no custom headers, tag or per-call
        // timeouts are attached and only the client's own settings apply.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Executes on the client obtained from the OkHttpClientManger singleton rather than
        // through one of the request builders.
        Response response = OkHttpClientManger.getInstance().getClient().newCall(request).execute();
        return response;
    }

}
