package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/**
 * 电建宝后台的替身: JDK 的 HttpServer, 监听 127.0.0.1, 状态在 {@link Store} 里 (由 /seed.json 初始化).
 *
 * <p>每个应用区域一个 XRoutes 类, 其 {@code static void install(BackendServer s)} 用 {@link #route} 注册接口;
 * 在构造函数里加一行即可. 路径不带开头的 '/', 例如 "api/app/checkUser.do"; 匹配时忽略开头的 '/' 和查询串.
 * 处理者的返回值见 {@link Handler}. 未知路径 404, 处理者抛异常 500, 两者都是 {@link Envelope#fail} 外壳.
 */
public final class BackendServer {
    /**
     * 读写 JSON 用的 Gson: 不输出 null, 不转义 HTML, Object 里的整数读成 Long;
     * Collections.emptyList() 之类的 JDK 内部集合也能输出 (JDK 17 不许 Gson 反射它们的构造函数).
     */
    public static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapterFactory(new JdkCollections())
            .create();

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private Path filesDir;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);

        // 各区域的接口: 每个 XRoutes 一行
        LoginRoutes.install(this);
        CheckinRoutes.install(this);
        CheckOutRoutes.install(this);
        PreventRoutes.install(this);
        ShellRoutes.install(this);
        SocialRoutes.install(this);
        LiveRoutes.install(this);
    }

    /** 在 127.0.0.1:port 上启动 (0 = 任一空闲端口). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("后台替身无法在端口 " + port + " 启动", e);
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (this) {
            if (filesDir != null) {
                try (Stream<Path> walk = Files.walk(filesDir)) {
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                } catch (IOException ignored) {
                    // 临时目录删不掉也无妨
                }
                filesDir = null;
            }
        }
    }

    public Store store() {
        return store;
    }

    /** 注册一个接口; path 不带开头的 '/' (带了也行), 例如 "api/app/checkUser.do". */
    public void route(String path, Handler h) {
        routes.put(normalize(path), h);
    }

    /** 注册一个前缀接口, 例如 "files/": 所有以它开头的路径 (没有精确接口时) 都交给 h; 最长的前缀优先. */
    public void routePrefix(String prefix, Handler h) {
        prefixRoutes.put(normalize(prefix), h);
    }

    /** 上传文件存放的临时目录 (第一次调用时创建, stop() 时删除). */
    public synchronized Path filesDir() throws IOException {
        if (filesDir == null) {
            filesDir = Files.createTempDirectory("dianjianbao-files");
        }
        return filesDir;
    }

    /** 命令行: 端口取 args[0], 默认 8080; 打印 base URL 后一直运行. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await();
    }

    /** java.util.Collections$Xxx 按其接口 (List/Set/Collection/Map) 处理. */
    private static final class JdkCollections implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (!raw.getName().startsWith("java.util.Collections$")) {
                return null;
            }
            for (Class<?> iface : new Class<?>[]{List.class, Set.class, Collection.class, Map.class}) {
                if (iface.isAssignableFrom(raw)) {
                    return (TypeAdapter<T>) gson.getAdapter(iface);
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ 分发

    private static String normalize(String path) {
        String p = path == null ? "" : path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            Handler h = find(path);
            if (h == null) {
                System.err.println("backend: 404 " + ex.getRequestMethod() + " /" + path);
                send(ex, Raw.json(404, Envelope.fail("接口不存在: /" + path)));
                return;
            }
            Raw answer;
            try {
                Request req = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                answer = toRaw(h.handle(req));
            } catch (Exception | Error e) {
                System.err.println("backend: 500 " + ex.getRequestMethod() + " /" + path);
                e.printStackTrace();
                answer = Raw.json(500, Envelope.fail("服务器错误: " + e));
            }
            send(ex, answer);
        } finally {
            ex.close();
        }
    }

    private static Raw toRaw(Object result) {
        if (result instanceof Raw) {
            return (Raw) result;
        }
        if (result == null) {
            result = Envelope.ok();
        }
        String text = result instanceof String ? (String) result : GSON.toJson(result);
        return new Raw(200, JSON_TYPE, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType == null ? JSON_TYPE : raw.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head || raw.body.length == 0) {
            ex.sendResponseHeaders(raw.status, -1);
            return;
        }
        ex.sendResponseHeaders(raw.status, raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
