package backend;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到 (施工/管控/安监) 和今日施工 (工作计划).
 * <ul>
 * <li>GET api/bsCheckin/list.do ?createBy=&amp;checkin_type=&amp;page=&amp;rows= → rows: 本人该类型 (checkInType) 的签到, 最新的在前</li>
 * <li>POST api/bsCheckin/add.do (表单: 应用发送的签到字段, 原样保存, 含 bs*String 和 checkInType 1/2/3) → 存入表
 * "checkins": checkTime 当前时间, outTime 等签出字段为 "", buildOrgName 取
 * buildOrgCode 对应的公司名; bsCheckQuestionString / bsAttachmentString / bsCheckinWwString 另解析为
 * checkQuestion (questionTemplate 字符串的列表) / attachment / checkinWw (带数字 id 的对象列表)</li>
 * <li>POST api/attachment/delete.do ?id= 或 ?url= → 从签到的 attachment 或表 "files" (刚上传的) 中删除</li>
 * <li>GET api/bsCheckin/checkinPersonList.do ?workplanId= → rows: 该计划的签到 {id, checkinType, createName, checkinTime, haveCheckout}</li>
 * <li>GET api/wwCompany/list.do ?sysCompanyCode=&amp;keyword=&amp;page=&amp;rows= → data: 外委单位 {rownum_, id, name}</li>
 * <li>GET api/workPlan/projectList.do ?sysCompanyCode=&amp;keyword=&amp;page=&amp;rows= [&amp;isWorkPlanList=1] → data: 公司的项目
 * {rownum, id, name, prjNo, taskName, workTicketType, riskLevel, workplanId ""}; isWorkPlanList=1 时为今天的工作计划 (workplanId 为计划 id)</li>
 * <li>GET api/workPlan/list.do ?sysComCode=&amp;workDate_begin=&amp;workDate_end= → data: 日期内的工作计划
 * {id, prjName, prjNo, taskName, workCharge, riskLevel, address, latitude, longitude}</li>
 * <li>POST api/workPlan/add.do ?workPlanListString=[NewProjectBean...] → 存入表 "workPlans"</li>
 * <li>POST api/workPlan/delete.do ?ids=1,2 → 删除工作计划</li>
 * </ul>
 */
public final class CheckinRoutes {
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() { }.getType();

    private CheckinRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/bsCheckin/list.do", req -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : db.where("checkins", "createBy", req.param("createBy", ""))) {
                if (req.param("checkin_type", "").equals(Store.str(row.get("checkInType")))) {
                    mine.add(row);
                }
            }
            Collections.reverse(mine);
            return Envelope.rows(mine, req);
        });

        s.route("api/bsCheckin/add.do", req -> {
            if (req.param("createBy", "").isEmpty() || req.param("prjId", "").isEmpty()) {
                return Envelope.fail("签到信息不完整");
            }
            Map<String, Object> row = new LinkedHashMap<>(req.params());
            row.put("checkTime", db.now());
            row.put("outTime", "");
            row.put("outAddress", "");
            row.put("outLatitude", "");
            row.put("outLongitude", "");
            Map<String, Object> company = db.find("companies", "sysComCode", req.param("buildOrgCode"));
            if (company != null) {
                row.put("buildOrgName", company.get("sysComName"));
                row.put("sysCompanyName", company.get("sysComName"));
            }
            List<Object> questions = new ArrayList<>();
            for (Map<String, Object> q : list(req.param("bsCheckQuestionString"))) {
                questions.add(q.get("questionTemplate"));
            }
            row.put("checkQuestion", questions);
            row.put("attachment", withIds(db, list(req.param("bsAttachmentString"))));
            row.put("checkinWw", withIds(db, list(req.param("bsCheckinWwString"))));
            db.insert("checkins", row);
            return Envelope.okMsg("签到成功");
        });

        s.route("api/attachment/delete.do", req -> {
            String id = req.param("id", "");
            String url = req.param("url", "");
            int n = id.isEmpty() ? db.delete("files", "fileUrl", url) : 0;
            for (Map<String, Object> checkin : db.table("checkins")) {
                if (checkin.get("attachment") instanceof List) {
                    List<?> att = (List<?>) checkin.get("attachment");
                    List<?> kept = new ArrayList<>(att);
                    kept.removeIf(a -> id.isEmpty() ? url.equals(Store.str(((Map<?, ?>) a).get("url")))
                            : id.equals(Store.str(((Map<?, ?>) a).get("id"))));
                    n += att.size() - kept.size();
                    checkin.put("attachment", kept);
                }
            }
            return n > 0 ? Envelope.okMsg("删除成功") : Envelope.fail("文件不存在");
        });

        s.route("api/bsCheckin/checkinPersonList.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.where("checkins", "workplanId", req.param("workplanId", ""))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", c.get("id"));
                r.put("checkinType", Store.str(c.get("checkInType")));
                r.put("createName", c.get("createName"));
                r.put("checkinTime", c.get("checkTime"));
                r.put("haveCheckout", "".equals(c.get("outTime")) ? "0" : "1");
                rows.add(r);
            }
            return Envelope.ok().with("total", rows.size()).with("rows", rows);
        });

        s.route("api/wwCompany/list.do", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : db.where("wwCompanies", "sysComCode", req.param("sysCompanyCode", ""))) {
                if (Store.str(c.get("name")).contains(req.param("keyword", ""))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("rownum_", found.size() + 1);
                    r.put("id", c.get("id"));
                    r.put("name", c.get("name"));
                    found.add(r);
                }
            }
            return Envelope.ok(Envelope.page(found, req)).with("total", found.size());
        });

        s.route("api/workPlan/projectList.do", req -> {
            String company = req.param("sysCompanyCode", "");
            String keyword = req.param("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            if ("1".equals(req.param("isWorkPlanList"))) {
                for (Map<String, Object> plan : db.where("workPlans", "workDate", db.today())) {
                    if (company.equals(plan.get("sysCompanyCode")) && matches(plan.get("projectName"), plan.get("prjNo"), keyword)) {
                        found.add(project(found.size() + 1, plan.get("prjId"), plan.get("projectName"), plan.get("prjNo"),
                                plan.get("taskName"), plan.get("workTicketType"), plan.get("riskLevel"), plan.get("id")));
                    }
                }
            } else {
                for (Map<String, Object> p : db.where("projects", "sysComCode", company)) {
                    if (matches(p.get("name"), p.get("prjNo"), keyword)) {
                        found.add(project(found.size() + 1, p.get("id"), p.get("name"), p.get("prjNo"),
                                p.get("taskName"), p.get("workTicketType"), p.get("riskLevel"), ""));
                    }
                }
            }
            return Envelope.ok(Envelope.page(found, req)).with("total", found.size());
        });

        s.route("api/workPlan/list.do", req -> {
            String begin = req.param("workDate_begin", db.today());
            String end = req.param("workDate_end", begin);
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> plan : db.where("workPlans", "sysCompanyCode", req.param("sysComCode", ""))) {
                String date = Store.str(plan.get("workDate"));
                if (date.compareTo(begin) < 0 || date.compareTo(end) > 0) {
                    continue;
                }
                Map<String, Object> prj = db.find("projects", "id", plan.get("prjId"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", plan.get("id"));
                r.put("prjName", plan.get("projectName"));
                r.put("prjNo", plan.get("prjNo"));
                r.put("taskName", plan.get("taskName"));
                r.put("workCharge", plan.get("workCharge"));
                r.put("riskLevel", plan.get("riskLevel"));
                r.put("address", prj == null ? "" : prj.get("address"));
                r.put("latitude", prj == null ? "" : prj.get("latitude"));
                r.put("longitude", prj == null ? "" : prj.get("longitude"));
                plans.add(r);
            }
            return Envelope.ok(plans).with("total", plans.size());
        });

        s.route("api/workPlan/add.do", req -> {
            List<Map<String, Object>> plans = list(req.param("workPlanListString"));
            if (plans.isEmpty()) {
                return Envelope.fail("没有要新增的计划");
            }
            for (Map<String, Object> plan : plans) {
                db.insert("workPlans", plan);
            }
            return Envelope.okMsg("添加成功");
        });

        s.route("api/workPlan/delete.do", req -> {
            int n = 0;
            for (String id : req.param("ids", "").split(",")) {
                n += db.delete("workPlans", "id", id.trim());
            }
            return n > 0 ? Envelope.okMsg("删除成功") : Envelope.fail("计划不存在");
        });
    }

    /** JSON 数组文本 → 对象列表; 没有时为空列表. */
    static List<Map<String, Object>> list(String json) {
        List<Map<String, Object>> l = json == null ? null : BackendServer.GSON.fromJson(json, LIST);
        return l == null ? new ArrayList<>() : l;
    }

    private static List<Map<String, Object>> withIds(Store db, List<Map<String, Object>> items) {
        for (Map<String, Object> item : items) {
            item.put("id", Long.parseLong(db.newId()));
        }
        return items;
    }

    private static boolean matches(Object name, Object prjNo, String keyword) {
        return Store.str(name).contains(keyword) || Store.str(prjNo).contains(keyword);
    }

    private static Map<String, Object> project(int rownum, Object id, Object name, Object prjNo, Object taskName,
                                               Object workTicketType, Object riskLevel, Object workplanId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("rownum", rownum);
        r.put("id", id);
        r.put("name", name);
        r.put("prjNo", prjNo);
        r.put("taskName", taskName);
        r.put("workTicketType", workTicketType);
        r.put("riskLevel", riskLevel);
        r.put("workplanId", workplanId);
        return r;
    }
}
