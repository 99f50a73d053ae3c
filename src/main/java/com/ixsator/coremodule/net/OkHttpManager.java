/*
 * Builds one shared OkHttpClient with 15 s connect and 30 s read timeouts, whose interceptor
 * passes every outgoing request through redirect. When the system property named by
 * SERVER_PROPERTY parses as a URL, redirect swaps the request's scheme, host and port for that
 * URL's, keeping the request's own path and query.
 */
package com.ixsator.coremodule.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局 OkHttpClient. 设置了系统属性 dianjianbao.server (如 http://127.0.0.1:8080/) 时,
 * 每个请求保留路径和参数, 改发到该地址.
 */
public class OkHttpManager {

    public static final String SERVER_PROPERTY = "dianjianbao.server";
    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(redirect(chain.request()));
                        }
                    })
                    .build();
        }
        return client;
    }

    private static Request redirect(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing, empty or unparsable property leaves the request untouched. Only scheme, host
        // and port are taken from the property, so a path inside the property value is ignored.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
