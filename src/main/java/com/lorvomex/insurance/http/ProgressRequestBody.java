/*
 * Streams a file as a request body in 2048-byte chunks and reports upload percentage to a
 * SelectionCallback. Progress takes a two-step route: writeTo posts a ProgressRunnable to the main
 * looper, which computes the percent and sends it as a message with what 308 to progressHandler.
 * progressHandler then calls listener.onProgress. writeTo reports nothing until it has completed
 * once.
 */
package com.lorvomex.insurance.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvomex.insurance.callback.SelectionCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    // 待上传的文件
    private File file;

    private SelectionCallback listener;
    private String contentType;

    // 第一次写出（日志拦截器读取请求体）时不回调进度
    private boolean writtenOnce;


    public ProgressRequestBody(File file, String type, SelectionCallback listener) {

        this.file = file;
        this.listener = listener;
        this.contentType = type;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        int readLength;
        long uploaded = 0;
        FileInputStream fileStream = new FileInputStream(file);
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            if (writtenOnce) {
                // On a reporting pass, the bar is first reset by sending 0 bytes out of 0 written.
                handler.post(new ProgressRunnable(0, 0, fileLength));
            }
            while ((readLength = fileStream.read(buffer)) != -1) {
                if (writtenOnce) {
                    handler.post(new ProgressRunnable(readLength, uploaded, fileLength));
                }
                uploaded += readLength;
                sink.write(buffer, 0, readLength);
            }
        } finally {
            fileStream.close();
        }
        // Set only after the whole file is written; an exception from a read or write leaves it
        // false, so the next pass is silent again.
        writtenOnce = true;
    }

    private class ProgressRunnable implements Runnable {

        private long chunk;
        private long written;
        private long total;

        public ProgressRunnable(long chunk, long written, long total) {
            this.chunk = chunk;
            this.written = written;
            this.total = total;
        }

        @Override
        public void run() {
            Message message = progressHandler.obtainMessage();
            message.what = 308;
            // The percent counts the current chunk as done: with total 5000, written 4096 and
            // chunk 904, the result is 100. An empty file reports 100 directly instead of dividing
            // by zero.
            int progress = total == 0 ? 100 : (int) ((written + chunk) * 100L / total);
            message.obj = progress;
            progressHandler.sendMessage(message);
        }
    }

    /**
     * Created with the no-argument Handler, so it binds to the looper of the thread that
     * constructs this body. onProgress runs on that thread, and constructing the body on a thread
     * without a looper throws.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 308) {
                listener.onProgress((Integer) msg.obj);
            }
        }
    };

}
