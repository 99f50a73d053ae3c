/*
 * Turns a failed request's throwable into a Chinese message for the user. The type checks run in
 * order, and anything that matches none of them gets the generic unknown-error text.
 */
package com.mivaza.retrofitlib.net.error;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求异常转成给用户看的提示
 */
public class ExceptionHandle {

    public static String handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Includes the HTTP status, so a 404 becomes "服务器错误(404)".
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败,请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        return "未知错误";
    }
}
