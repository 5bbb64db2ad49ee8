/*
 * Turns the builder's url, headers, tag and string params into a form-encoded POST and returns the
 * Call without executing it, so the caller chooses between execute and enqueue.
 */
package com.welravio.netModules.okhttp.requset;

import com.welravio.netModules.okhttp.OkHttpClientManger;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * <p>Post表单数据请求</p>
 */

public class PostRequestBuilder extends BaseRequest<PostRequestBuilder> {

    /**
     * Sent on the shared client's timeouts; each param becomes a form field.
     */
    @Override
    public Call build() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // A null params map gives an empty form body rather than an error.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Fields are added in the map's iteration order. FormBody percent-encodes each
                // name and value.
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        Request req = new Request.Builder()
                .post(formBuilder.build())
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        return OkHttpClientManger.getInstance().getClient().newCall(req);
    }
}
