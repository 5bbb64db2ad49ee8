/*
 * Common fluent state and header assembly for the request builders. The setters store URL, params,
 * headers, tag and timeouts and return the subclass type. Each subclass's build() turns that state
 * into an OkHttp Call, using addHead to merge caller headers with default Authorization and
 * Content-Type values.
 */
package com.welravio.netModules.okhttp.requset;

import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class BaseRequest<T extends BaseRequest> {

    protected String url;
    protected Map<String, String> params;
    protected Map<String, String> heads;
    protected Object tag;
    /**
     * Zero means unset. Only the POST string builder reads these, and it treats 0 or less as "use
     * the default constant".
     */
    protected Integer connectTimeOut = 0;
    protected Integer readTimeOut = 0;
    protected Integer writeTimeOut = 0;

    public abstract Call build();

    public T connectTimeOut(Integer connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        return (T) this;
    }

    public T readTimeOut(Integer readTimeOut){
        this.readTimeOut = readTimeOut;
        return (T) this;
    }

    public T writeTimeOut(Integer writeTimeOut){
        this.writeTimeOut = writeTimeOut;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * The first map passed is kept by reference and later calls putAll into it, so the caller's
     * first map is modified; params behaves the same way.
     */
    public T heads(Map<String, String> heads) {
        if (this.heads == null) {
            this.heads = heads;
        } else {
            this.heads.putAll(heads);
        }
        return (T) this;
    }

    public T params(Map<String, String> params) {
        if (this.params == null) {
            this.params = params;
        } else {
            this.params.putAll(params);
        }
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    protected Headers addHead(Map<String, String> heads) {
        Headers.Builder headBuilder = new Headers.Builder();

        if (heads != null && !heads.isEmpty()) {
            for (Map.Entry<String, String> entry : heads.entrySet()) {
                headBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // Runs after the caller's headers are added, so the defaults fill only names the caller
        // left missing or empty.
        addPublicHead(headBuilder);

        return headBuilder.build();
    }

    private void addPublicHead(Headers.Builder headBuilder) {
        // get returns the value already added for this name, so an explicitly supplied non-empty
        // Authorization or Content-Type suppresses the default.
        String auth = headBuilder.get("Authorization");
        String contentType = headBuilder.get("Content-Type");

        if (TextUtils.isEmpty(auth)) {
            headBuilder.add("Authorization", MyApplication.getToken());
        }

        if (TextUtils.isEmpty(contentType)) {
            headBuilder.add("Content-Type", "application/json; charset=utf-8");
        }
    }

}
