/*
 * Turns OkHttp responses from the storage service's REST API into objects posted on the default
 * EventBus, so callers learn the outcome by subscribing to a type rather than from a return value.
 * Subclasses build request URLs with builderUrl from templates with brace placeholders, send the
 * request, and pass the Response to one of the handler methods together with the class expected on
 * success. Each handler reads the status code first, then the body; failure statuses become either
 * an ExceptionResponse or a ClientException. No state is kept between calls.
 */
package com.welravio.netModules.SDK.V1Operation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.welravio.csi_ecs.log.LogUtil;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.JsonUtil.JsonUtils;
import com.welravio.netModules.ResetPasswordResponse;
import com.welravio.netModules.SDK.response.ExceptionResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only the log tag, so one instance can serve any number of requests.
 */
public class BaseOperation {
    private static final String TAG = "BaseOperation";

    /**
     * Fills placeholders left to right: each value replaces the first placeholder still left, so
     * "/folders/{ownerId}/{folderId}" with "7" and "42" gives "/folders/7/42". Extra values change
     * nothing once no placeholder is left, and missing values leave their placeholders in the URL.
     * Each value is a regex replacement string for replaceFirst, so a "$" or "\" in it is read as
     * a group reference or escape.
     */
    public static String builderUrl(String baseUrl, String... values) {
        String url = baseUrl;
        // A placeholder is a brace pair around one or more non-whitespace characters; the lazy
        // quantifier stops at the first closing brace, so "{a}/{b}" holds two placeholders rather
        // than one.
        String reg = "\\{(\\S+?)\\}";
        for (String value : values) {
            url = url.replaceFirst(reg, value);
        }
        return url;
    }

    private String string(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        String result;
        try {
            Charset charset = Util.bomAwareCharset(source, charset(responseBody));
            result = source.readString(charset);
        } finally {
            Util.closeQuietly(source);
        }
        return result;
    }

    private Charset charset(ResponseBody responseBody) {
        MediaType contentType = responseBody.contentType();
        return contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
    }

    /**
     * Success is any 200 or 201; a 200 with an empty body is reported by posting a fresh instance
     * of clazz, since there is nothing to parse. Any other status goes through the shared error
     * mapping below.
     */
    protected <T> void handlerResponse(Response response,
                                 Class<T> clazz) throws IOException {
        int statusCode = response.code();
        // The body is read to a string once, before branching, because an OkHttp body can only be
        // consumed once and every branch needs the text.
        String responseString = response.body().string();
        if (200 == statusCode) {
            if (TextUtils.isEmpty(responseString))//根据SDK文档返回空，通知调用者是否成功
            {
                try {
                    // newInstance needs clazz to have an accessible no-argument constructor; if
                    // that fails the error is only logged and nothing is posted, so subscribers
                    // hear no result.
                    EventBus.getDefault().post(clazz.newInstance());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, e.toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, e.toString());
                }
            } else//根据SDK文档返回相应的实体对象
            {
                T clsObj = JsonUtils.toObject(responseString, clazz);
                EventBus.getDefault().post(clsObj);
            }
        } else if (statusCode == 201) {
            T clsObj = JsonUtils.toObject(responseString, clazz);
            EventBus.getDefault().post(clsObj);
        } else {
            // With no body there is nothing to parse, so the HTTP reason phrase goes into the
            // ClientException along with the status.
            if (TextUtils.isEmpty(responseString)) {
                EventBus.getDefault().post(new ClientException(statusCode, response.message()));
            } else {
                try {
                    ExceptionResponse exceptionResponse = JsonUtils.toObject(responseString, ExceptionResponse.class);
                    // The status code is copied into the parsed error so subscribers can tell
                    // failures apart even when the JSON lacks it.
                    exceptionResponse.setStatusCode(statusCode);
                    EventBus.getDefault().post(exceptionResponse);
                } catch (JSONException e) {
                    // A body that is not valid JSON still ends as a ClientException carrying the
                    // parser's message, so every failing status produces exactly one event.
                    EventBus.getDefault().post(new ClientException(statusCode, e.getMessage()));
                }

            }
        }
    }
    /**
     * A 200 posts a ResetPasswordResponse holding the text "ResetSuccess"; a 400 posts one holding
     * the raw body. Other statuses map to errors as in handlerResponse.
     */
    protected <T> void handlerResetPasswordResponse(Response response,
                                       Class<T> clazz) throws IOException {
        int statusCode = response.code();
        String responseString = response.body().string();
        if (200 == statusCode) {
            EventBus.getDefault().post(new ResetPasswordResponse("ResetSuccess"));
        } else if (400 == statusCode) {
            EventBus.getDefault().post(new ResetPasswordResponse(responseString));
        } else {
            if (TextUtils.isEmpty(responseString)) {
                EventBus.getDefault().post(new ClientException(statusCode, response.message()));
            } else {
                try {
                    ExceptionResponse exceptionResponse = JsonUtils.toObject(responseString, ExceptionResponse.class);
                    exceptionResponse.setStatusCode(statusCode);
                    EventBus.getDefault().post(exceptionResponse);
                } catch (JSONException e) {
                    EventBus.getDefault().post(new ClientException(statusCode, e.getMessage()));
                }

            }
        }
    }

    /**
     * 处理服务器返回到的输入流(本地存储)
     *
     * @param response
     * @param clazz
     * @param localPath
     * @param <T>
     * @throws IOException
     */
    protected <T> void handlerResponseStream(Response response,
                                       Class<T> clazz, String localPath) throws IOException {
        int statusCode = response.code();
        if (200 == statusCode) {

            // On success the body is streamed as bytes rather than read into a string, so large
            // files are not held in memory.
            BufferedInputStream bis = new BufferedInputStream(response.body().byteStream()); //获取服务器返回的回调流
            File headIcon = new File(localPath); //在 localPath 新建本地文件
            headIcon.deleteOnExit();
            headIcon.createNewFile();
            FileOutputStream fo = new FileOutputStream(headIcon);
            try {
                byte[] buffer = new byte[8192];
                int len = 0;
                //循环读取文件流并写入到本地
                while (len >= 0) {
                    fo.write(buffer, 0, len);
                    len = bis.read(buffer);
                }
            } finally {
                // The nested finally closes the file stream even if closing the input stream
                // throws.
                try {
                    bis.close();
                } finally {
                    fo.close();
                }
            }
            try {
                // A fresh instance of clazz is posted only after the file has been fully written
                // and closed.
                EventBus.getDefault().post(clazz.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtil.e(TAG, e.toString());
            }

        } else {
            // The body is read as text only on failure, because the success branch has already
            // consumed it as a byte stream.
            String responseString = response.body().string();
            if (TextUtils.isEmpty(responseString)) {
                EventBus.getDefault().post(new ClientException(statusCode, response.message()));
            } else {
                try {
                    ExceptionResponse exceptionResponse = JsonUtils.toObject(responseString, ExceptionResponse.class);
                    exceptionResponse.setStatusCode(statusCode);
                    EventBus.getDefault().post(exceptionResponse);
                } catch (JSONException e) {
                    EventBus.getDefault().post(new ClientException(statusCode, e.getMessage()));
                }
            }
        }
    }


}
