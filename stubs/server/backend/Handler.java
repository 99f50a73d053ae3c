package backend;

/**
 * 一个接口的处理者: 由各 XRoutes 用 {@link BackendServer#route} 注册.
 * 返回 String 时原样发出 (application/json; charset=utf-8), 返回 {@link Raw} 时按其状态码、类型和字节发出,
 * 返回 null 时发出 {@link Envelope#ok()}, 其它对象经 Gson 序列化.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws Exception;
}
