/*
 * Builds a PUT call that sends a byte array, or a slice of it, as application/octet-stream. It
 * runs on a per-call client derived from the shared one, with 50-second read and write timeouts.
 * Connect timeout comes from the shared client, and the base timeout setters are not read.
 */
package com.welravio.netModules.okhttp.requset;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravio.netModules.okhttp.OkHttpClientManger;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>Put Byte类型数据请求</p>
 */

public class PutByteRequestBuilder extends BaseRequest<PutByteRequestBuilder> {

    private static final String TAG = "PutByteRequestBuilder";

    private byte[] bytes;

    private Integer offset;

    private Integer byteCount;

    @Override
    public Call build() {
        Request req = new Request.Builder()
                .url(url)
                .headers(addHead(heads))
                .put(addByteBody(bytes))
                .tag(tag)
                .build();
        Call call = OkHttpClientManger.getInstance().getClient().newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build()
                .newCall(req);
        return call;
    }

    private RequestBody addByteBody(@NonNull byte[] bytes) {
        // Slicing needs both offset and byteCount; if either is null the whole array is sent. For
        // a 10-byte array, offset 2 and byteCount 4 send bytes 2 through 5.
        return offset != null && byteCount != null ?
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes, offset, byteCount) :
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
    }

    /**
     * Only stores the array reference and the bounds; nothing is checked until build.
     */
    public <T extends BaseRequest> T content(byte[] bytes, @Nullable Integer offset, @Nullable Integer byteCount) throws FileNotFoundException {
        this.bytes = bytes;
        this.offset = offset;
        this.byteCount = byteCount;
        return (T) this;
    }
}
