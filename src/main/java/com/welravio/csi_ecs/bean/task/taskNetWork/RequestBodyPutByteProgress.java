/*
 * Request body that streams a slice of a byte array, starting at offset and byteCount bytes long,
 * to OkHttp in chunks of up to 8192 bytes, and reports the running total to a ProgressListener
 * after each chunk.
 */
package com.welravio.csi_ecs.bean.task.taskNetWork;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 处理通过byte传输二进制数据的需求
 *
 */

public class RequestBodyPutByteProgress extends RequestBody {

    private MediaType contentType;
    private byte[] content;
    private int offset;
    private int byteCount;

    private ProgressListener listen;

    public interface ProgressListener {
        void running(int readCount, int size);
    }

    public RequestBodyPutByteProgress(MediaType contentType, byte[] content, int offset, int byteCount, ProgressListener listen) {
        this.contentType = contentType;
        this.content = content;
        this.offset = offset;
        this.byteCount = byteCount;
        this.listen = listen;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    /**
     * Reports byteCount as the length, so it matches exactly what writeTo sends.
     */
    @Override
    public long contentLength() throws IOException {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        int maxBuff = 8192;
        byte[] dest = new byte[maxBuff];

        // leftSize is the end index, not a remaining count: with offset 100 and byteCount 20000 it
        // is 20100, which gives chunks of 8192, 8192 and 3616 bytes.
        int leftSize = offset + byteCount;
        int pos = offset;
        while (pos < leftSize) {
            int singleRead = Math.min(leftSize - pos, maxBuff);
            System.arraycopy(content, pos, dest, 0, singleRead);
            sink.write(dest, 0, singleRead);
            pos = pos + singleRead;

            // running receives the number of bytes written so far in this call,
            // and the total byteCount. listen must be non-null.
            listen.running(pos - offset, byteCount);
        }
    }
}
