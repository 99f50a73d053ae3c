package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 签出 (CheckOutDetail_Api): 施工/管控/安监签到 (表 "checkins", 见 {@link CheckinRoutes}) 的详情和保存.
 * <ul>
 * <li>GET api/checkOut/detail.do ?id= → data = CheckOutDetailBean.DataBean; checkQuestion[0] 是 JSON 编码后的
 * questionTemplate (应用去掉所有 '\' 和首尾字符后解析)</li>
 * <li>POST api/checkOut/save.do (表单) → 改存储的签到: 带 outTime 即签出 (记下签出时间和地点), 否则是草稿;
 * bsCheckQuestionString 换掉 checkQuestion, bsCheckinWwString 换掉 checkinWw, bsAttachmentString (新上传的) 加入 attachment</li>
 * </ul>
 * 删除附件用 CheckinRoutes 的 api/attachment/delete.do.
 */
public final class CheckOutRoutes {
    /** 详情里的字符串字段 (没有时为 "") */
    private static final String[] TEXT = {"id", "taskId", "prjId", "projectName", "taskName", "checkTime", "address",
            "createName", "buildOrgName", "workTicketType", "riskLevel", "personNum", "type", "toolCar", "workCar",
            "security", "progress", "outTime", "outAddress", "stage", "peerStaff", "peerStaffCnt",
            "siteInspectionRecord", "siteComprehensiveEva"};
    /** 保存 / 签出时照存的字段 */
    private static final String[] SAVED = {"personNum", "toolCar", "workCar", "security", "type", "progress", "stage",
            "peerStaff", "peerStaffCnt", "siteInspectionRecord", "siteComprehensiveEva",
            "outTime", "outLongitude", "outLatitude", "outAddress"};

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
            data.put("checkinWw", orEmpty(row.get("checkinWw")));
            data.put("attachment", orEmpty(row.get("attachment")));
            List<String> question = new ArrayList<>();
            for (Object template : orEmpty(row.get("checkQuestion"))) {
                question.add(BackendServer.GSON.toJson(template));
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
                List<Object> question = new ArrayList<>();
                for (Map<String, Object> q : CheckinRoutes.list(req.param("bsCheckQuestionString"))) {
                    question.add(q.get("questionTemplate"));
                }
                row.put("checkQuestion", question);
            }
            if (req.param("bsCheckinWwString") != null) {
                row.put("checkinWw", withIds(db, CheckinRoutes.list(req.param("bsCheckinWwString"))));
            }
            List<Object> attachment = new ArrayList<>(orEmpty(row.get("attachment")));
            attachment.addAll(withIds(db, CheckinRoutes.list(req.param("bsAttachmentString"))));
            row.put("attachment", attachment);
            row.put("updateDate", db.now());
            return Envelope.okMsg(req.param("outTime") == null ? "草稿已保存" : "签出成功");
        });
    }

    /** 签到表中 id 对应的签到; 没有时为 null. */
    private static Map<String, Object> find(Store db, String id) {
        return db.find("checkins", "id", id);
    }

    private static List<?> orEmpty(Object list) {
        return list instanceof List ? (List<?>) list : new ArrayList<>();
    }

    /** 没有 id (或为 0 / 空) 的给一个新的数字 id. */
    private static List<Map<String, Object>> withIds(Store db, List<Map<String, Object>> items) {
        for (Map<String, Object> item : items) {
            String id = Store.str(item.get("id"));
            if (id == null || id.isEmpty() || "0".equals(id)) {
                item.put("id", Long.parseLong(db.newId()));
            }
        }
        return items;
    }
}
