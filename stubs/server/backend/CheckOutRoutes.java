package backend;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 签出 (CheckOutDetail_Api): 施工/管控/安监签到的详情, 保存草稿 / 签出, 删除附件.
 * <ul>
 * <li>GET api/checkOut/detail.do ?id= → data = CheckOutDetailBean.DataBean</li>
 * <li>POST api/checkOut/save.do (表单) → 改存储的签到; 带 outTime 即签出 (记下签出时间和地点), 否则是草稿</li>
 * <li>GET api/checkOut/deleteFile.do ?id= 或 ?url= → 从签到的附件 (或尚未保存的上传文件) 中删除</li>
 * </ul>
 * 签到存于表 "sgCheckIns", "gkCheckIns", "ajCheckIns", 字段名同 Bean. 开工必查、外委单位和附件存为
 * questionTemplate (字符串), checkinWw, attachment (列表); 还没有时取新增签到提交的
 * bsCheckQuestionString, bsCheckinWwString, bsAttachmentString.
 */
public final class CheckOutRoutes {
    private static final String[] TABLES = {"sgCheckIns", "gkCheckIns", "ajCheckIns"};
    /** 详情里的字符串字段 (没有时为 "") */
    private static final String[] TEXT = {"id", "taskId", "prjId", "projectName", "taskName", "checkTime", "address",
            "createName", "buildOrgName", "workTicketType", "riskLevel", "personNum", "type", "toolCar", "workCar",
            "security", "progress", "outTime", "outAddress", "stage", "peerStaff", "peerStaffCnt",
            "siteInspectionRecord", "siteComprehensiveEva"};
    /** 保存 / 签出时照存的字段 */
    private static final String[] SAVED = {"personNum", "toolCar", "workCar", "security", "type", "progress", "stage",
            "peerStaff", "peerStaffCnt", "siteInspectionRecord", "siteComprehensiveEva",
            "outTime", "outLongitude", "outLatitude", "outAddress"};
    private static final Type ROWS = new TypeToken<List<Map<String, Object>>>() { }.getType();

    private CheckOutRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/checkOut/detail.do", req -> {
            Map<String, Object> row = find(db, req.param("id"));
            if (row == null) {
                return Envelope.fail("签到记录不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String f : TEXT) {
                data.put(f, row.get(f) == null ? "" : Store.str(row.get(f)));
            }
            data.put("checkinWw", row.get("checkinWw"));
            data.put("attachment", row.get("attachment"));
            List<String> question = new ArrayList<>();
            if (row.get("questionTemplate") != null) {
                // 应用去掉所有 '\' 和首尾字符后解析: 给它 JSON 编码后的模板字符串
                question.add(BackendServer.GSON.toJson(row.get("questionTemplate")));
            }
            data.put("checkQuestion", question);
            return Envelope.ok(data);
        });

        s.route("api/checkOut/save.do", req -> {
            Map<String, Object> row = find(db, req.param("id"));
            if (row == null) {
                return Envelope.fail("签到记录不存在");
            }
            for (String f : SAVED) {
                if (req.param(f) != null) {
                    row.put(f, req.param(f));
                }
            }
            if (req.param("bsCheckQuestionString") != null) {
                row.put("questionTemplate", template(req.param("bsCheckQuestionString")));
            }
            if (req.param("bsCheckinWwString") != null) {
                row.put("checkinWw", withIds(db, parse(req.param("bsCheckinWwString")), false));
            }
            List<Map<String, Object>> files = list(row, "attachment");
            files.addAll(withIds(db, parse(req.param("bsAttachmentString")), true));
            row.put("updateDate", db.now());
            return Envelope.okMsg(req.param("outTime") == null ? "草稿已保存" : "签出成功");
        });

        s.route("api/checkOut/deleteFile.do", req -> {
            String id = req.param("id");
            String url = req.param("url");
            for (String t : TABLES) {
                for (Map<String, Object> row : db.table(t)) {
                    normalize(db, row);
                    if (list(row, "attachment").removeIf(a -> id != null ? id.equals(Store.str(a.get("id")))
                            : url != null && url.equals(a.get("url")))) {
                        return Envelope.okMsg("删除成功");
                    }
                }
            }
            // 刚上传还没保存到签到的文件
            if (url != null && db.delete("files", "fileUrl", url) > 0) {
                return Envelope.okMsg("删除成功");
            }
            return Envelope.fail("附件不存在");
        });
    }

    /** 三张签到表中 id 对应的行 (已转成 questionTemplate / checkinWw / attachment), 没有时为 null. */
    private static Map<String, Object> find(Store db, String id) {
        for (String t : TABLES) {
            Map<String, Object> row = db.find(t, "id", id);
            if (row != null) {
                normalize(db, row);
                return row;
            }
        }
        return null;
    }

    /** 把新增签到时提交的 bs*String 转成存储的字段 (附件、外委单位各给一个 id). */
    private static void normalize(Store db, Map<String, Object> row) {
        if (!row.containsKey("questionTemplate") && row.get("bsCheckQuestionString") != null) {
            row.put("questionTemplate", template(Store.str(row.get("bsCheckQuestionString"))));
        }
        if (!row.containsKey("checkinWw")) {
            row.put("checkinWw", withIds(db, parse(row.get("bsCheckinWwString")), false));
        }
        if (!row.containsKey("attachment")) {
            row.put("attachment", withIds(db, parse(row.get("bsAttachmentString")), true));
        }
    }

    /** [{"questionTemplate": "..."}] 中的模板字符串. */
    private static Object template(String bsCheckQuestionString) {
        List<Map<String, Object>> list = parse(bsCheckQuestionString);
        return list.isEmpty() ? null : list.get(0).get("questionTemplate");
    }

    private static List<Map<String, Object>> parse(Object json) {
        List<Map<String, Object>> list = json == null ? null : BackendServer.GSON.fromJson(Store.str(json), ROWS);
        return list == null ? new ArrayList<>() : list;
    }

    /** 没有 id 的行给一个新 id (附件的 id 是数字, 应用按 int 读). */
    private static List<Map<String, Object>> withIds(Store db, List<Map<String, Object>> rows, boolean numeric) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (r.get("id") == null || Store.str(r.get("id")).isEmpty() || "0".equals(Store.str(r.get("id")))) {
                r.put("id", numeric ? (Object) Long.parseLong(db.newId()) : db.newId());
            }
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> row, String field) {
        return (List<Map<String, Object>>) row.get(field);
    }
}
