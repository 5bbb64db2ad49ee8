/*
 * Builds a POST call with a JSON string body. It is the only builder that applies the timeout
 * setters, which it does on a per-call client derived from the shared one. context must be set
 * before build.
 */
package com.welravio.netModules.okhttp.requset;

import android.support.annotation.NonNull;

import com.welravio.netModules.okhttp.OkHttpClientManger;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>Post String类型数据请求</p>
 */

public class PostStringRequestBuilder extends BaseRequest<PostStringRequestBuilder> {

    private String context;

    @Override
    public Call build() {
        Request req = new Request.Builder()
                .post(addStringBody(context))
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        // newBuilder shares the original's dispatcher and connection pool, so these calls still
        // show up for cancel. Each timeout above 0 wins and otherwise the constant default is
        // used, e.g. readTimeOut(3000) gives a 3 s read with 10 s connect and 8 s write.
        Call call = OkHttpClientManger.getInstance().getClient().newBuilder()
                .connectTimeout(connectTimeOut > 0 ? connectTimeOut : OkHttpClientManger.DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut > 0 ? readTimeOut :  OkHttpClientManger.DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut > 0 ? writeTimeOut :  OkHttpClientManger.DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .build()
                .newCall(req);
        return call;
    }

    private RequestBody addStringBody(@NonNull String context) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), context);
    }

    public <T extends BaseRequest> T context(String context) {
        this.context = context;
        return (T) this;
    }
}
