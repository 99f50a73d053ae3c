/*
 * Builds a Retrofit object on a given OkHttpClient and base URL, with Gson conversion and RxJava2
 * call adapters. The first client built becomes the global one returned by getInstance. API
 * interfaces come from create. upLoadFile wraps a file in a progress-reporting body, posts it as
 * multipart on the io scheduler, and delivers results to the observer on the main thread.
 */
package com.mivaza.retrofitlib.net;

import com.mivaza.retrofitlib.net.file_upload.FileUploadObserver;
import com.mivaza.retrofitlib.net.file_upload.UploadFileRequestBody;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit 客户端: 第一次初始化的客户端作为全局实例
 */
public class RetrofitClient {

    /**
     * Stays null until the first initClient_BaseUrl call, so getInstance returns null before that.
     */
    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient(OkHttpClient client, String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call builds and returns a new client, but only the first one is stored. A later call
     * with another base URL does not change what getInstance returns. The method is synchronized
     * so two threads cannot both claim the empty slot.
     */
    public static synchronized RetrofitClient initClient_BaseUrl(OkHttpClient client, String baseUrl) {
        RetrofitClient retrofitClient = new RetrofitClient(client, baseUrl);
        if (instance == null) {
            instance = retrofitClient;
        }
        return retrofitClient;
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    public <S> S create(Class<S> api) {
        return retrofit.create(api);
    }

    /**
     * 上传单个文件, 回调 (含进度) 在主线程
     */
    public Disposable upLoadFile(String url, File file, FileUploadObserver<ResponseBody> observer) {
        UploadFileRequestBody body = new UploadFileRequestBody(file, observer);
        // The file is sent in a form field named "file", with the file's own name as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // subscribeWith returns the observer itself, which is a Disposable, so the caller can
        // cancel the upload.
        return create(UploadApi.class).upload(url, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    interface UploadApi {
        @Multipart
        @POST
        io.reactivex.Observable<ResponseBody> upload(@Url String url, @Part MultipartBody.Part file);
    }
}
