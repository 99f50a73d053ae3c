/*
 * Observer for uploads from RetrofitClient.upLoadFile. A response goes to onUpLoadSuccess, and an
 * error goes to onUpLoadFail. Byte counts from UploadFileRequestBody are posted to the main thread
 * and reported as a percentage.
 */
package com.mivaza.retrofitlib.net.file_upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * 文件上传观察者: 成功, 失败, 进度 (百分比)
 */
public abstract class FileUploadObserver<T> extends DisposableObserver<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onNext(T t) {
        // An IOException thrown by the success handler, such as one from reading the ResponseBody,
        // is reported as a failure instead of escaping.
        try {
            onUpLoadSuccess(t);
        } catch (IOException e) {
            onUpLoadFail(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 由请求体在写入时调用, 切回主线程
     */
    void onProgressChange(final long bytesWritten, final long contentLength) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The multiplication happens in long before the division. For example, 4096 of
                // 8192 bytes gives 50. A length of 0 or less reports 100, which also avoids
                // dividing by zero.
                onProgress(contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 100, contentLength);
            }
        });
    }

    public abstract void onUpLoadSuccess(T t) throws IOException;

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress, long contentLength);
}
