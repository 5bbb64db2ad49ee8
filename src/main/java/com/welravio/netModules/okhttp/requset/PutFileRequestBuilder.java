/*
 * Builds a PUT call whose body is a file typed by its name, like the POST file builder. It runs on
 * a per-call client whose write timeout is raised to 50 seconds, while connect and read stay those
 * of the shared client. file() must succeed before build(), since a null file fails when its name
 * is read.
 */
package com.welravio.netModules.okhttp.requset;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.welravio.netModules.okhttp.OkHttpClientManger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>Put 文件类型数据请求</p>
 */

public class PutFileRequestBuilder extends BaseRequest<PutFileRequestBuilder> {

    private static final String TAG = "PutFileRequestBuilder";

    private File file;

    @Override
    public Call build() {
        Request req = new Request.Builder()
                .put(addFileBody(file))
                .url(url)
                .headers(addHead(heads))
                .tag(tag)
                .build();
        // Derived via newBuilder, so the dispatcher and pool are shared and cancel by tag still
        // reaches this call.
        Call call = OkHttpClientManger.getInstance().getClient().newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .build()
                .newCall(req);
        return call;
    }

    private RequestBody addFileBody(@NonNull File file) {
        return RequestBody.create(MediaType.parse(getMiMeType(file.getName())), file);
    }

    private String getMiMeType(@NonNull String fileName) {
        String mimeType = null;
        try {
            // Decoding lets percent-escaped names match by extension. Decode errors and names the
            // map does not know end in application/octet-stream.
            mimeType = URLConnection.getFileNameMap().getContentTypeFor(URLDecoder.decode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    public <T extends BaseRequest> T file(String filePath) throws FileNotFoundException {
        File file = new File(filePath);
        // Rejects missing paths and directories by throwing, which keeps any earlier file.
        if (file.exists() && file.isFile()) {
            this.file = file;
        } else {
            Log.e(TAG, "file of posted is not found(" + filePath + ")");
            throw new FileNotFoundException("file of posted is not found");
        }
        return (T) this;
    }
}
