/*
 * An OkHttp callback that streams a successful response body into a given file in 1 KB chunks.
 * After each chunk it reports the bytes received so far, and it calls onSuccess only after both
 * streams are closed. Failures map to one of three DownloadError messages passed to onError. Each
 * path ends in at most one call to onSuccess or onError. Subclasses supply the three hooks, as
 * DownLoadService does.
 */
package com.brisalia.alipaycheckout.http.download;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载进度回调
 */
public abstract class DownloadCallback implements Callback {

    private File file;

    public DownloadCallback(File file) {
        this.file = file;
    }

    /**
     * The messages are user-facing text. ERROR_NETWORK is for transport failure, ERROR_STORAGE for
     * a file that cannot be opened, and ERROR_IO for a bad response or a read or write failure.
     */
    enum DownloadError {

        ERROR_NETWORK("网络连接失败，请重试"),
        ERROR_STORAGE("下载失败，手机存储空间不足"),
        ERROR_IO("下载遇到问题，请重试");

        private String msg;
        DownloadError(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        onError(DownloadError.ERROR_NETWORK.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body is reported as ERROR_IO. The response is closed first
        // so that its connection is released.
        if (!response.isSuccessful() || body == null) {
            response.close();
            onError(DownloadError.ERROR_IO.getMessage());
            return;
        }
        InputStream is = body.byteStream();
        // OkHttp gives -1 when the length is unknown; it is passed to onProgress as total
        // unchanged.
        long contentLength = body.contentLength();

        FileOutputStream fos;
        try {
            // Any exception while opening the file, such as a missing directory, counts as a
            // storage failure.
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            is.close();
            onError(DownloadError.ERROR_STORAGE.getMessage());
            return;
        }

        int readLen;
        byte[] buffer = new byte[1024];
        long progress = 0;

        try {
            // With reads of 1024, 1024 and 452 bytes, onProgress receives 1024, 2048 and then 2500
            // as progress.
            while ((readLen = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readLen);
                progress += readLen;
                onProgress(progress, contentLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(DownloadError.ERROR_IO.getMessage());
            return;
        } finally {
            if (is != null) {
                is.close();
            }
            fos.close();
        }
        // The file is handed on only once it is closed.
        onSuccess(file);
    }

    /**
     * 下载进度，可用于更新 Notification 或刷新UI
     *
     * @param progress 当前进度
     * @param total    文件大小
     */
    public abstract void onProgress(long progress, long total);

    /**
     * 下载成功
     *
     * @param file 已下载文件
     */
    public abstract void onSuccess(File file);

    /**
     * 下载失败
     *
     * @param error 错误信息
     */
    public abstract void onError(String error);
}
