/*
 * Builds the form parameters for a speech recognition request from a recorded audio file and
 * returns them with a sign entry computed over the rest.
 */
package com.ixsator.livemodule.util;

import com.ixsator.coremodule.util.SecrectUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 腾讯 AI 语音识别的请求参数和签名:
 * 参数按名字升序, 拼成 name=URL编码(value)&... 再接上 app_key=KEY, MD5 后转大写
 */
public class AudioSignUtils {

    private static final String APP_ID = "2110000001";
    private static final String APP_KEY = "dianjianbao_asr_key";

    public static Map<String, Object> signParams(String filePath) throws Exception {
        // TreeMap keeps the keys in ascending order, so the signed string runs app_id, format,
        // nonce_str, rate, speech, time_stamp.
        Map<String, Object> params = new TreeMap<>();
        params.put("app_id", APP_ID);
        params.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        // 32 hex characters once the dashes are removed, cut to the first 16.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        //2: wav
        params.put("format", "2");
        params.put("rate", "16000");
        params.put("speech", SecrectUtils.encodeBase64File(filePath));

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
        }
        // The trailing & left by the loop joins this last pair.
        builder.append("app_key=").append(APP_KEY);
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"))) {
            // Two uppercase hex digits per byte give 32 characters for the 16-byte MD5 digest.
            sign.append(String.format("%02X", b));
        }
        // Added after signing, so sign itself is not part of the signed string.
        params.put("sign", sign.toString());
        return params;
    }
}
