package backend;

import java.nio.charset.StandardCharsets;

/**
 * 处理者返回的原始应答: 状态码、Content-Type 和字节 (用于文件下载、非 200 的应答).
 */
public final class Raw {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    /** 任意对象 (String 原样, 其它经 Gson) 作为 JSON, 带指定状态码. */
    public static Raw json(int status, Object body) {
        String text = body instanceof String ? (String) body : BackendServer.GSON.toJson(body);
        return new Raw(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw bytes(String contentType, byte[] body) {
        return new Raw(200, contentType, body);
    }
}
