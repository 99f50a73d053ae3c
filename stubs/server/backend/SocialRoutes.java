package backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 报表, 统计分析, 客户评价, 排行榜, 随手拍. 签到读自 "sgCheckIns" / "gkCheckIns" / "ajCheckIns" 和 "checkins"
 * (按 checkInType) (签到区域写入: sysCompanyCode, createBy, createName, projectName, checkTime "yyyy-MM-dd HH:mm:ss",
 * outTime ("" 未签出), personNum, toolCar, workCar, peerStaffCnt, checkinWw 或 bsCheckinWwString, siteComprehensiveEva).
 * <ul>
 * <li>GET api/bsCheckin/report.do ?createDate_begin&amp;createDate_end ("yyyy-MM-dd HH:mm")&amp;companyId&amp;checkInType
 * → rows [表头行, 公司行]</li>
 * <li>GET api/bsCheckin/reportList.do (同上参数) → rows [{id, createName, checkinTime, projectName, haveCheckout, checkinType}]</li>
 * <li>GET api/bsCheckin/monthAnalysis.do ?beginDate&amp;endDate ("yyyy-MM-dd")&amp;sysComCode → data {dateList, shigong, guankong, anjian}</li>
 * <li>GET api/customerReviews/list.do ?sysCompanyCode&amp;page&amp;rows → data (表 "customerReviews", 新的在前)</li>
 * <li>GET api/rank/list.do ?sysComCode&amp;page&amp;rows → data [{username, avatar, checkin_count, aj_avg_score, gk_avg_score}]</li>
 * <li>GET api/suiShouPai/list.do ?account&amp;sysCompanyCode&amp;flag ("my": 再按 createBy)&amp;page&amp;rows → data</li>
 * <li>POST api/suiShouPai/like.do mainId, createBy, createName → data 1 已点赞 / 0 已取消</li>
 * <li>POST api/suiShouPai/comment.do mainId, content, createBy, createName</li>
 * <li>POST api/suiShouPai/delete.do id, createBy (只能删自己的)</li>
 * </ul>
 */
public final class SocialRoutes {
    private static final String[] CHECK_INS = {"sgCheckIns", "gkCheckIns", "ajCheckIns"};

    private SocialRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/bsCheckin/report.do", req -> {
            String company = req.param("companyId", "");
            List<Map<String, Object>> mine = checkIns(db, type(req), company, req);
            Map<String, Object> row = new LinkedHashMap<>();
            Map<String, Object> c = db.find("companies", "sysComCode", company);
            row.put("companyId", company);
            row.put("companyName", c == null ? company : c.get("sysComName"));
            row.put("checkIn", String.valueOf(mine.size()));
            int out = 0;
            for (Map<String, Object> r : mine) {
                out += str(r, "outTime").isEmpty() ? 0 : 1;
            }
            row.put("checkOut", String.valueOf(out));
            row.put("personCnt", sum(mine, "personNum"));
            row.put("ww_personCnt", wwPersons(mine));
            row.put("tool_carCnt", sum(mine, "toolCar"));
            row.put("work_carCnt", sum(mine, "workCar"));
            row.put("peerStaffCnt", sum(mine, "peerStaffCnt"));
            row.put("workPersonCheckin", String.valueOf(checkIns(db, 1, company, req).size()));
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("companyName", "单位");
            header.put("checkIn", "签到");
            header.put("checkOut", "签出");
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(header);
            rows.add(row);
            return Envelope.ok().with("total", rows.size()).with("rows", rows);
        });

        s.route("api/bsCheckin/reportList.do", req -> {
            int type = type(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : checkIns(db, type, req.param("companyId", ""), req)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Store.str(r.get("id")));
                m.put("createName", str(r, "createName"));
                m.put("checkinTime", str(r, "checkTime"));
                m.put("projectName", str(r, "projectName"));
                m.put("haveCheckout", str(r, "outTime").isEmpty() ? "0" : "1");
                m.put("checkinType", String.valueOf(type));
                rows.add(m);
            }
            return Envelope.ok().with("total", rows.size()).with("rows", rows);
        });

        s.route("api/bsCheckin/monthAnalysis.do", req -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            Calendar day = Calendar.getInstance();
            day.setTime(f.parse(req.param("beginDate", "")));
            String end = f.format(f.parse(req.param("endDate", "")));
            String company = req.param("sysComCode", "");
            List<String> dates = new ArrayList<>();
            List<List<Integer>> counts = new ArrayList<>();
            for (int t = 0; t < 3; t++) {
                counts.add(new ArrayList<>());
            }
            for (String d = f.format(day.getTime()); d.compareTo(end) <= 0; day.add(Calendar.DATE, 1), d = f.format(day.getTime())) {
                dates.add(d);
                for (int t = 0; t < 3; t++) {
                    counts.get(t).add(checkIns(db, t + 1, company, d + " 00:00", d + " 23:59").size());
                }
            }
            if (dates.isEmpty()) {
                return Envelope.fail("开始日期晚于结束日期");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dateList", dates);
            data.put("shigong", counts.get(0));
            data.put("guankong", counts.get(1));
            data.put("anjian", counts.get(2));
            return Envelope.ok(data);
        });

        s.route("api/customerReviews/list.do", req -> {
            List<Map<String, Object>> all = db.where("customerReviews", "sysComCode", req.param("sysCompanyCode", ""));
            all.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "create_date")).reversed());
            return Envelope.ok(Envelope.page(all, req));
        });

        s.route("api/rank/list.do", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> u : db.where("users", "sysComCode", req.param("sysComCode", ""))) {
                Object id = u.get("userid");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("username", u.get("realName"));
                m.put("avatar", u.get("avatar"));
                List<List<Map<String, Object>>> byType = new ArrayList<>();
                for (int t = 1; t <= 3; t++) {
                    byType.add(ofType(db, t, "createBy", id));
                }
                m.put("checkin_count", byType.get(0).size() + byType.get(1).size() + byType.get(2).size());
                m.put("aj_avg_score", avgScore(byType.get(2)));
                m.put("gk_avg_score", avgScore(byType.get(1)));
                all.add(m);
            }
            all.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("checkin_count")).reversed());
            return Envelope.ok(Envelope.page(all, req));
        });

        s.route("api/suiShouPai/list.do", req -> {
            String account = req.param("account", "");
            List<Map<String, Object>> posts = db.where("suiShouPai", "sysComCode", req.param("sysCompanyCode", ""));
            if ("my".equals(req.param("flag"))) {
                posts.removeIf(p -> !req.param("createBy", "").equals(Store.str(p.get("createBy"))));
            }
            posts.sort(Comparator.comparing((Map<String, Object> p) -> ((Number) p.get("create_date")).longValue()).reversed());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> p : Envelope.page(posts, req)) {
                Map<String, Object> m = new LinkedHashMap<>(p);
                StringBuilder likes = new StringBuilder();
                int isLike = 0;
                for (Map<String, Object> l : db.where("suiShouPaiLikes", "mainId", p.get("id"))) {
                    likes.append(likes.length() == 0 ? "" : ",").append(str(l, "createName"));
                    isLike |= account.equals(Store.str(l.get("createBy"))) ? 1 : 0;
                }
                m.put("likes", likes.toString());
                m.put("is_like", isLike);
                List<Map<String, Object>> comments = new ArrayList<>();
                for (Map<String, Object> c : db.where("suiShouPaiComments", "mainId", p.get("id"))) {
                    Map<String, Object> cm = new LinkedHashMap<>();
                    cm.put("createName", c.get("createName"));
                    cm.put("content", c.get("content"));
                    comments.add(cm);
                }
                m.put("comments", comments);
                List<Map<String, Object>> urls = new ArrayList<>();
                for (Object u : (List<?>) p.get("urls")) {
                    String url = Store.str(u);
                    Map<String, Object> um = new LinkedHashMap<>();
                    um.put("url", url.startsWith("http") ? url : s.baseUrl() + url);
                    urls.add(um);
                }
                m.put("urls", urls);
                data.add(m);
            }
            return Envelope.ok(data);
        });

        s.route("api/suiShouPai/like.do", req -> {
            String mainId = req.param("mainId", "");
            String by = req.param("createBy", "");
            if (db.find("suiShouPai", "id", mainId) == null) {
                return Envelope.fail("随手拍不存在");
            }
            for (Map<String, Object> l : db.where("suiShouPaiLikes", "mainId", mainId)) {
                if (by.equals(Store.str(l.get("createBy")))) {
                    db.table("suiShouPaiLikes").remove(l);
                    return Envelope.ok(0);
                }
            }
            db.insert("suiShouPaiLikes", row("mainId", mainId, "createBy", by, "createName", req.param("createName", "")));
            return Envelope.ok(1);
        });

        s.route("api/suiShouPai/comment.do", req -> {
            String mainId = req.param("mainId", "");
            String content = req.param("content", "");
            if (db.find("suiShouPai", "id", mainId) == null) {
                return Envelope.fail("随手拍不存在");
            }
            if (content.trim().isEmpty()) {
                return Envelope.fail("评论内容不能为空");
            }
            db.insert("suiShouPaiComments", row("mainId", mainId, "content", content,
                    "createBy", req.param("createBy", ""), "createName", req.param("createName", ""), "createDate", db.now()));
            return Envelope.okMsg("评论成功");
        });

        s.route("api/suiShouPai/delete.do", req -> {
            String id = req.param("id", "");
            Map<String, Object> p = db.find("suiShouPai", "id", id);
            if (p == null) {
                return Envelope.fail("随手拍不存在");
            }
            if (!req.param("createBy", "").equals(Store.str(p.get("createBy")))) {
                return Envelope.fail("只能删除自己的随手拍");
            }
            db.delete("suiShouPai", "id", id);
            db.delete("suiShouPaiLikes", "mainId", id);
            db.delete("suiShouPaiComments", "mainId", id);
            return Envelope.okMsg("删除成功");
        });
    }

    /** 签到类型 1 施工 / 2 管控 / 3 安监 (其它按 1). */
    private static int type(Request req) {
        int t = req.intParam("checkInType", 1);
        return t >= 1 && t <= 3 ? t : 1;
    }

    private static List<Map<String, Object>> checkIns(Store db, int type, String company, Request req) {
        return checkIns(db, type, company, req.param("createDate_begin", ""), req.param("createDate_end", "9999"));
    }

    /** 该类型、该公司、签到时间 (到分钟) 在 [begin, end] 内的签到, 新的在前. */
    private static List<Map<String, Object>> checkIns(Store db, int type, String company, String begin, String end) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : ofType(db, type, "sysCompanyCode", company)) {
            String t = str(r, "checkTime");
            t = t.substring(0, Math.min(16, t.length()));
            if (t.compareTo(begin) >= 0 && t.compareTo(end) <= 0) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> r) -> str(r, "checkTime")).reversed());
        return out;
    }

    /** 该类型中 field 等于 value 的签到. */
    private static List<Map<String, Object>> ofType(Store db, int type, String field, Object value) {
        List<Map<String, Object>> out = db.where(CHECK_INS[type - 1], field, value);
        for (Map<String, Object> r : db.where("checkins", field, value)) {
            if (String.valueOf(type).equals(Store.str(r.get("checkInType")))) {
                out.add(r);
            }
        }
        return out;
    }

    private static String str(Map<String, Object> r, String field) {
        String v = Store.str(r.get(field));
        return v == null ? "" : v;
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(Store.str(v));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String sum(List<Map<String, Object>> rows, String field) {
        double n = 0;
        for (Map<String, Object> r : rows) {
            n += num(r.get(field));
        }
        return Store.str(n);
    }

    /** 外委人数: 各签到外委单位 (checkinWw, 或 bsCheckinWwString 的 JSON: [{companyId, personNum}]) 的 personNum 之和. */
    private static String wwPersons(List<Map<String, Object>> rows) {
        double n = 0;
        for (Map<String, Object> r : rows) {
            Object ww = r.get("checkinWw");
            if (!(ww instanceof List) && str(r, "bsCheckinWwString").startsWith("[")) {
                ww = BackendServer.GSON.fromJson(str(r, "bsCheckinWwString"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            }
            if (ww instanceof List) {
                for (Object w : (List<?>) ww) {
                    n += num(((Map<?, ?>) w).get("personNum"));
                }
            }
        }
        return Store.str(n);
    }

    /** 签出时的现场综合评价 (siteComprehensiveEva) 的平均分, 一位小数; 没有评分时 "0". */
    private static String avgScore(List<Map<String, Object>> rows) {
        double total = 0;
        int n = 0;
        for (Map<String, Object> r : rows) {
            if (!str(r, "siteComprehensiveEva").isEmpty()) {
                total += num(r.get("siteComprehensiveEva"));
                n++;
            }
        }
        return n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", total / n);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
