package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 应用的 Bean 所读的应答外壳: statusCode ("0000" 成功, "1001" 失败, 都是字符串), statusMsg, userMsg,
 * total, data 或 rows. 返回的 {@link Json} 是可继续添加字段的 LinkedHashMap ({@code .with("total", n)}).
 */
public final class Envelope {
    public static final String OK = "0000";
    public static final String FAIL = "1001";
    /** 没有页大小参数时的页大小. */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /** 页码参数名 (按此顺序取第一个存在的); 应用用的是 "page". */
    private static final String[] PAGE_NAMES = {"page", "pageNo", "pageNum", "pageIndex", "currentPage"};
    /** 页大小参数名; 应用用的是 "rows". */
    private static final String[] SIZE_NAMES = {"rows", "pageSize", "size", "limit"};

    private Envelope() {
    }

    /** 有序的 JSON 对象, {@link #with} 可链式添加字段 (值为 null 的字段不会输出). */
    public static final class Json extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;

        public Json with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    /** {statusCode:"0000", statusMsg, userMsg:"操作成功"}, 没有 data. */
    public static Json ok() {
        return okMsg("操作成功");
    }

    /** {statusCode:"0000", statusMsg, userMsg:"操作成功", data}. */
    public static Json ok(Object data) {
        return ok().with("data", data);
    }

    /** {statusCode:"0000", statusMsg:userMsg, userMsg}. */
    public static Json okMsg(String userMsg) {
        return new Json().with("statusCode", OK).with("statusMsg", userMsg).with("userMsg", userMsg);
    }

    /** {statusCode:"1001", statusMsg:userMsg, userMsg}. */
    public static Json fail(String userMsg) {
        return new Json().with("statusCode", FAIL).with("statusMsg", userMsg).with("userMsg", userMsg);
    }

    /** {statusCode:"0000", statusMsg, userMsg, total:all.size(), rows:[按请求分页的一页]}. */
    public static Json rows(List<?> all, Request req) {
        return ok().with("total", all.size()).with("rows", page(all, req));
    }

    /** 按请求的页码 (从 1 起) 和页大小取出的一页 (新列表); 超出末尾时为空列表. */
    public static <T> List<T> page(List<T> all, Request req) {
        return page(all, pageNumber(req), pageSize(req));
    }

    public static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = DEFAULT_PAGE_SIZE;
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        int to = (int) Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList((int) from, to));
    }

    /** 请求的页码 (page / pageNo / pageNum ...), 默认 1. */
    public static int pageNumber(Request req) {
        for (String n : PAGE_NAMES) {
            int v = req.intParam(n, -1);
            if (v >= 0) {
                return Math.max(1, v);
            }
        }
        return 1;
    }

    /** 请求的页大小 (rows / pageSize ...), 默认 {@link #DEFAULT_PAGE_SIZE}. */
    public static int pageSize(Request req) {
        for (String n : SIZE_NAMES) {
            int v = req.intParam(n, -1);
            if (v > 0) {
                return v;
            }
        }
        return DEFAULT_PAGE_SIZE;
    }
}
