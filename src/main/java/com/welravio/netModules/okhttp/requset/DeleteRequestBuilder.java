/*
 * Builds a DELETE call with params encoded into the URL query and no request body, sent on the
 * shared client with that client's own timeouts.
 */
package com.welravio.netModules.okhttp.requset;

import android.net.Uri;

import com.welravio.netModules.okhttp.OkHttpClientManger;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * <p>Delete请求</p>
 */

public class DeleteRequestBuilder extends BaseRequest<DeleteRequestBuilder> {

    @Override
    public Call build() {
        Request req = new Request.Builder()
                .delete()
                .url(addGetParams(url))
                .tag(tag)
                .headers(addHead(heads))
                .build();
        Call call = OkHttpClientManger.getInstance().getClient().newCall(req);
        return call;
    }

    private String addGetParams(String url) {
        if (params != null && !params.isEmpty()) {
            Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build().toString();
        }
        return url;
    }
}
