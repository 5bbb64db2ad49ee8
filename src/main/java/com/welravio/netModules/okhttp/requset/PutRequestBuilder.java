/*
 * Builds a PUT call with a JSON string body on the shared client unchanged, so the timeout setters
 * have no effect here.
 */
package com.welravio.netModules.okhttp.requset;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welravio.netModules.okhttp.OkHttpClientManger;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>Put String类型数据请求</p>
 */

public class PutRequestBuilder extends BaseRequest<PutRequestBuilder> {

    private String context;

    @Override
    public Call build() {
        Request req = new Request.Builder()
                .put(addStringBody(context))
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        Call call = OkHttpClientManger.getInstance().getClient().newCall(req);
        return call;
    }

    private RequestBody addStringBody(@NonNull String context) {
        // A null or empty context becomes an empty string body, so a PUT with no content can still
        // be built, unlike the POST string builder.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), TextUtils.isEmpty(context) ? "" : context);
    }

    public <T extends BaseRequest> T context(String context) {
        this.context = context;
        return (T) this;
    }
}
