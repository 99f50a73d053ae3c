package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 项目 (Project_Api) 和地图 (Map_Api).
 * <ul>
 * <li>GET api/project/list.do ?sysCompanyCode=&amp;status=&amp;keyword=&amp;page=&amp;rows= → data: 单位该状态的项目 (名称或编号含关键字), 分页</li>
 * <li>GET api/project/detail.do ?id= → data: 项目, 字段名转为驼峰 (work_dept → workDept)</li>
 * <li>GET api/project/dataCount.do ?id= → data: 由该项目的签到算出的天数、各类签到数、人数、车辆数</li>
 * <li>POST api/project/update.do id, status (0/1/2) → 改存储的项目状态</li>
 * <li>GET api/project/checkInList.do ?prjId=&amp;checkInType= → rows: 该项目该类签到 {id, createName, checkTime, outTime, checkInType}</li>
 * <li>GET api/map/checkInList.do ?sysOrgCode=&amp;createDate_begin=&amp;createDate_end= → rows: 该单位 (或机构及其下级机构) 在时段内有位置的签到</li>
 * <li>GET api/map/statics.do ?sysComCode=&amp;checkTime_begin=&amp;checkTime_end= → data: [{sgqd, sgqc, gkqd, gkqc, ajqd, ajqc}]</li>
 * <li>GET api/map/projectList.do ?sysCompanyCode= → data: 单位的全部项目</li>
 * </ul>
 * 签到取自签到表 "checkins" (见 {@link CheckinRoutes}), 类型为 checkInType.
 * 计划打点用今日施工的 api/workPlan/list.do.
 */
public final class ProjectMapRoutes {
    /** 地图打点应答里的签到字段 (CheckInBean.RowsBean) */
    private static final String[] MAP_FIELDS = {"id", "createName", "projectName", "checkTime", "address", "latitude",
            "longitude", "outTime", "outAddress", "outLatitude", "outLongitude", "taskName", "workTicketType",
            "riskLevel", "personNum", "type", "workCar", "toolCar", "security"};

    private ProjectMapRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/project/list.do", req -> {
            String status = req.param("status", "");
            String keyword = req.param("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : db.where("projects", "sysComCode", req.param("sysCompanyCode", ""))) {
                if ((status.isEmpty() || status.equals(Store.str(p.get("status"))))
                        && (Store.str(p.get("name")).contains(keyword) || String.valueOf(p.get("prj_no")).contains(keyword))) {
                    found.add(p);
                }
            }
            return Envelope.ok(Envelope.page(found, req)).with("total", found.size());
        });

        s.route("api/project/detail.do", req -> {
            Map<String, Object> p = db.find("projects", "id", req.param("id", ""));
            if (p == null) {
                return Envelope.fail("项目不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : p.entrySet()) {
                data.put(camel(e.getKey()), e.getValue());
            }
            return Envelope.ok(data);
        });

        s.route("api/project/dataCount.do", req -> {
            String id = req.param("id", "");
            if (db.find("projects", "id", id) == null) {
                return Envelope.fail("项目不存在");
            }
            int[] byType = new int[4];
            int persons = 0, wwPersons = 0, workCars = 0, toolCars = 0;
            Set<String> days = new HashSet<>();
            for (Map<String, Object> c : db.table("checkins")) {
                if (!id.equals(Store.str(c.get("prjId")))) {
                    continue;
                }
                byType[type(c)]++;
                days.add(checkTime(c).length() >= 10 ? checkTime(c).substring(0, 10) : checkTime(c));
                persons += num(c.get("personNum"));
                workCars += num(c.get("workCar"));
                toolCars += num(c.get("toolCar"));
                if (c.get("checkinWw") instanceof List) {
                    for (Object ww : (List<?>) c.get("checkinWw")) {
                        wwPersons += ww instanceof Map ? num(((Map<?, ?>) ww).get("personNum")) : 0;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("date_cnt", days.size());
            data.put("total_checkin_cnt", byType[1] + byType[2] + byType[3]);
            data.put("sg_cnt", byType[1]);
            data.put("gk_cnt", byType[2]);
            data.put("aj_cnt", byType[3]);
            data.put("person_cnt", persons);
            data.put("ww_person_cnt", wwPersons);
            data.put("work_car_cnt", workCars);
            data.put("tool_car_cnt", toolCars);
            return Envelope.ok(data);
        });

        s.route("api/project/update.do", req -> {
            Map<String, Object> p = db.find("projects", "id", req.param("id", ""));
            String status = req.param("status", "");
            if (p == null) {
                return Envelope.fail("项目不存在");
            }
            if (!status.matches("[012]")) {
                return Envelope.fail("项目状态无效");
            }
            p.put("status", status);
            return Envelope.okMsg("更新成功");
        });

        s.route("api/project/checkInList.do", req -> {
            String prjId = req.param("prjId", "");
            int wanted = req.intParam("checkInType", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.table("checkins")) {
                if (prjId.equals(Store.str(c.get("prjId"))) && type(c) == wanted) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", Store.str(c.get("id")));
                    r.put("createName", c.get("createName"));
                    r.put("checkTime", checkTime(c));
                    r.put("outTime", text(c.get("outTime")));
                    r.put("checkInType", wanted);
                    rows.add(r);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("checkTime")).reversed());
            return Envelope.ok().with("total", rows.size()).with("rows", rows);
        });

        s.route("api/map/checkInList.do", req -> {
            String org = req.param("sysOrgCode", "");
            String begin = req.param("createDate_begin", db.today());
            String end = req.param("createDate_end", begin + " 23:59:59");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.table("checkins")) {
                boolean ours = org.equals(c.get("sysCompanyCode")) || text(c.get("sysOrgCode")).startsWith(org);
                if (org.isEmpty() || !ours || text(c.get("latitude")).isEmpty() || !within(checkTime(c), begin, end)) {
                    continue;
                }
                Map<String, Object> r = new LinkedHashMap<>();
                for (String f : MAP_FIELDS) {
                    r.put(f, text(c.get(f)));
                }
                r.put("checkTime", checkTime(c));
                r.put("checkInType", type(c));
                rows.add(r);
            }
            rows.sort(Comparator.comparing(r -> (String) r.get("checkTime")));
            return Envelope.ok().with("total", rows.size()).with("rows", rows);
        });

        s.route("api/map/statics.do", req -> {
            String begin = req.param("checkTime_begin", db.today());
            String end = req.param("checkTime_end", db.today() + " 23:59");
            String company = req.param("sysComCode", "");
            int[] in = new int[4];
            int[] out = new int[4];
            for (Map<String, Object> c : db.table("checkins")) {
                if (company.equals(c.get("sysCompanyCode")) && within(checkTime(c), begin, end)) {
                    in[type(c)]++;
                    out[type(c)] += text(c.get("outTime")).isEmpty() ? 0 : 1;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sgqd", in[1]);
            data.put("sgqc", out[1]);
            data.put("gkqd", in[2]);
            data.put("gkqc", out[2]);
            data.put("ajqd", in[3]);
            data.put("ajqc", out[3]);
            List<Object> list = new ArrayList<>();
            list.add(data);
            return Envelope.ok(list);
        });

        s.route("api/map/projectList.do", req -> {
            List<Map<String, Object>> found = db.where("projects", "sysComCode", req.param("sysCompanyCode", ""));
            return Envelope.ok(found).with("total", found.size());
        });
    }

    /** 签到类型 1/2/3; 其它为 0. */
    private static int type(Map<String, Object> c) {
        String t = text(c.get("checkInType"));
        return t.matches("[123]") ? Integer.parseInt(t) : 0;
    }

    private static String checkTime(Map<String, Object> c) {
        return text(c.containsKey("checkTime") ? c.get("checkTime") : c.get("createDate"));
    }

    /** begin &lt;= time &lt;= end, 按字符串比较 (end 只比到它的长度, 如 "yyyy-MM-dd HH:mm"). */
    private static boolean within(String time, String begin, String end) {
        return time.compareTo(begin) >= 0 && time.substring(0, Math.min(time.length(), end.length())).compareTo(end) <= 0;
    }

    private static String text(Object v) {
        return v == null ? "" : Store.str(v);
    }

    private static int num(Object v) {
        try {
            return Integer.parseInt(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String camel(String name) {
        StringBuilder sb = new StringBuilder();
        for (String part : name.split("_")) {
            sb.append(sb.length() == 0 ? part : part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return sb.toString();
    }
}
