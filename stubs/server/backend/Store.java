package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务端的内存状态: 表名 → 行 (LinkedHashMap) 的列表, 启动时从类路径资源 "/seed.json" 读入
 * (一个 JSON 对象, 每个字段是一张表, 即对象数组). 整数读成 Long, 小数读成 Double.
 * 表是 CopyOnWriteArrayList: 遍历时别的线程插入/删除也安全; 行本身可直接修改 (row.put(...)).
 */
public final class Store {
    public static final String SEED = "/seed.json";

    private static final Type ROWS = new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType();

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    /** 读入类路径上的 /seed.json (没有时为空库). */
    public Store() {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in == null) {
            System.err.println("backend.Store: 类路径上没有 " + SEED + ", 以空库启动");
            return;
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            load(r);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("读取 " + SEED + " 失败", e);
        }
    }

    /** 从给定的 JSON (同 seed.json 的格式) 读入. */
    public Store(Reader seed) {
        load(seed);
    }

    private void load(Reader reader) {
        JsonElement root = JsonParser.parseReader(reader);
        if (!root.isJsonObject()) {
            throw new IllegalStateException("seed 必须是一个 JSON 对象 (表名 → 行数组)");
        }
        JsonObject obj = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue; // 例如说明用的 "_comment"
            }
            List<Map<String, Object>> rows = BackendServer.GSON.fromJson(e.getValue(), ROWS);
            List<Map<String, Object>> table = new CopyOnWriteArrayList<>();
            for (Map<String, Object> row : rows) {
                table.add(row);
                bumpId(row.get("id"));
            }
            tables.put(e.getKey(), table);
        }
    }

    private void bumpId(Object id) {
        if (id == null) {
            return;
        }
        try {
            long n = Long.parseLong(str(id));
            if (n >= nextId) {
                nextId = n + 1;
            }
        } catch (NumberFormatException ignored) {
            // 非数字 id 不影响编号
        }
    }

    /** 表 (活的列表, 可直接增删); 没有时建一张空表. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new CopyOnWriteArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** 表中 idField 等于 id (按字符串比较) 的第一行; 没有时为 null. */
    public synchronized Map<String, Object> find(String table, String idField, Object id) {
        String want = str(id);
        for (Map<String, Object> row : table(table)) {
            if (want != null && want.equals(str(row.get(idField)))) {
                return row;
            }
        }
        return null;
    }

    /** 插入一行 (复制为 LinkedHashMap); 没有 "id" (或为空) 时给它一个新的 {@link #newId()}. 返回存入的行. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        Object id = copy.get("id");
        if (id == null || str(id).isEmpty()) {
            copy.put("id", newId());
        } else {
            bumpId(id);
        }
        table(table).add(copy);
        return copy;
    }

    /** 删除 idField 等于 id 的行; 返回删除的行数. */
    public synchronized int delete(String table, String idField, Object id) {
        String want = str(id);
        List<Map<String, Object>> t = table(table);
        int before = t.size();
        t.removeIf(row -> want != null && want.equals(str(row.get(idField))));
        return before - t.size();
    }

    /** field 等于 value (按字符串比较) 的全部行 (新列表, 按表中顺序). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        String want = str(value);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            String have = str(row.get(field));
            if (want == null ? have == null : want.equals(have)) {
                out.add(row);
            }
        }
        return out;
    }

    /** 新的唯一 id: 比库中任何数字 id 都大的数字串 (应用里有的 Bean 把 id 声明为 int). */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss". */
    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 今天 "yyyy-MM-dd". */
    public String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 值的字符串形式, 用于比较: null → null, 整数值的 Double/Float 不带 ".0". */
    public static String str(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(v);
    }
}
