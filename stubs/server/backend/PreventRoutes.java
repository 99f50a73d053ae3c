package backend;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 纠正预防通知单 (表 preventInforms, 附件 preventInformAttachments, 回复记录 preventInformRecords)
 * 和选整改人用的项目负责人 (projects)、通讯录 (departs, contacts). 参数取自表单体.
 * <ul>
 * <li>api/bsPreventInform/list.do userId (整改人), sysComCode, informStatus, informType, startTime, endTime
 * (按创建时间), keyword, page, rows → {total, data[]}, 新的在前</li>
 * <li>api/bsPreventInform/add.do 通知单字段 + bsAttachmentString → 存入</li>
 * <li>api/bsPreventInform/update.do preventInformId, createBy, createName, contentType (1 整改回复 / 2 审核),
 * informStatus, content, bsAttachmentString → 改状态, 加一条回复记录和附件</li>
 * <li>api/bsPreventInform/detail.do id → {preventInform[1], attachmentList, recordList}</li>
 * <li>api/bsPreventInform/deleteFile.do id (附件) 或 url (上传的文件)</li>
 * <li>api/bsPreventInform/projectCharger.do prjId → peopleList: 项目经理和项目创建人</li>
 * <li>api/bsPreventInform/companyContact.do sysComCode, id (部门, 无 = 公司一级) → departList, userList</li>
 * <li>api/bsPreventInform/searchContact.do sysComCode, userName → userList</li>
 * </ul>
 */
public final class PreventRoutes {
    private static final String INFORMS = "preventInforms";
    private static final String FILES = "preventInformAttachments";
    private static final String RECORDS = "preventInformRecords";
    private static final String[] TYPES = {"", "安全", "质量", "进度"};

    private PreventRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/bsPreventInform/list.do", req -> {
            String userId = req.param("userId", "");
            String com = req.param("sysComCode", "");
            String status = req.param("informStatus", "");
            String type = req.param("informType", "");
            String keyword = req.param("keyword", "");
            long start = time(req.param("startTime", ""), Long.MIN_VALUE);
            long end = time(req.param("endTime", ""), Long.MAX_VALUE);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : db.table(INFORMS)) {
                long created = time(Store.str(r.get("create_date")), 0);
                if ((userId.isEmpty() || userId.equals(Store.str(r.get("inform_to"))))
                        && (com.isEmpty() || com.equals(Store.str(r.get("sys_company_code"))))
                        && (status.isEmpty() || status.equals(Store.str(r.get("inform_status"))))
                        && (type.isEmpty() || type.equals(Store.str(r.get("inform_type"))))
                        && (keyword.isEmpty() || (r.get("problem") + " " + r.get("project_name") + " "
                        + r.get("create_name") + " " + r.get("inform_name")).contains(keyword))
                        && created >= start && created <= end) {
                    all.add(r);
                }
            }
            all.sort((a, b) -> Store.str(b.get("create_date")).compareTo(Store.str(a.get("create_date"))));
            int page = Envelope.pageNumber(req);
            int size = Envelope.pageSize(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            int n = (page - 1) * size;
            for (Map<String, Object> r : Envelope.page(all, page, size)) {
                Map<String, Object> row = new LinkedHashMap<>(r);
                // 列表里的类型是文字
                row.put("inform_type", TYPES[Integer.parseInt(Store.str(r.get("inform_type")))]);
                row.put("rownum_", ++n);
                rows.add(row);
            }
            return Envelope.ok(rows).with("total", all.size());
        });

        s.route("api/bsPreventInform/add.do", req -> {
            if (req.param("projectId", "").isEmpty() || req.param("informTo", "").isEmpty()
                    || req.param("problem", "").isEmpty()) {
                return Envelope.fail("项目、整改人和问题描述不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("project_id", req.param("projectId"));
            row.put("project_name", req.param("projectName"));
            row.put("task_name", req.param("taskName"));
            row.put("inform_to", req.param("informTo"));
            row.put("inform_name", req.param("informName"));
            row.put("inform_date", req.param("informDate"));
            row.put("create_by", req.param("createBy"));
            row.put("create_name", req.param("createName"));
            row.put("problem", req.param("problem"));
            row.put("inform_type", req.intParam("informType", 1));
            row.put("inform_status", req.intParam("informStatus", 1));
            row.put("sys_company_code", req.param("sysCompanyCode"));
            row.put("create_date", db.now());
            Map<String, Object> saved = db.insert(INFORMS, row);
            saveAttachments(db, saved.get("id"), req.param("bsAttachmentString"));
            return Envelope.okMsg("新增成功");
        });

        s.route("api/bsPreventInform/update.do", req -> {
            Map<String, Object> inform = db.find(INFORMS, "id", req.param("preventInformId"));
            if (inform == null) {
                return Envelope.fail("通知单不存在");
            }
            String user = req.param("createBy", "");
            boolean reply = "1".equals(req.param("contentType"));
            // 待整改 (1) 的由整改人回复, 待审核 (2) 的由发起人审核
            if (reply ? !("1".equals(Store.str(inform.get("inform_status"))) && user.equals(inform.get("inform_to")))
                    : !("2".equals(Store.str(inform.get("inform_status"))) && user.equals(inform.get("create_by")))) {
                return Envelope.fail("当前状态下无权处理此通知单");
            }
            inform.put("inform_status", req.intParam("informStatus", 1));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("informId", inform.get("id"));
            record.put("CREATE_BY", user);
            record.put("CREATE_NAME", req.param("createName"));
            record.put("CONTENT", req.param("content", ""));
            record.put("CONTENT_TYPE", req.param("contentType"));
            record.put("CREATE_DATE", db.now());
            db.insert(RECORDS, record);
            saveAttachments(db, inform.get("id"), req.param("bsAttachmentString"));
            return Envelope.okMsg("修改成功");
        });

        s.route("api/bsPreventInform/detail.do", req -> {
            Map<String, Object> inform = db.find(INFORMS, "id", req.param("id"));
            if (inform == null) {
                return Envelope.fail("通知单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("preventInform", Collections.singletonList(inform));
            data.put("attachmentList", db.where(FILES, "informId", inform.get("id")));
            data.put("recordList", db.where(RECORDS, "informId", inform.get("id")));
            return Envelope.ok(data);
        });

        s.route("api/bsPreventInform/deleteFile.do", req -> {
            String url = req.param("url", "");
            int n = url.isEmpty() ? db.delete(FILES, "id", req.param("id"))
                    : db.delete("files", "fileUrl", url) + db.delete(FILES, "URL", url);
            return n > 0 ? Envelope.okMsg("删除成功") : Envelope.fail("文件不存在");
        });

        s.route("api/bsPreventInform/projectCharger.do", req -> {
            Map<String, Object> project = db.find("projects", "id", req.param("prjId"));
            if (project == null) {
                return Envelope.fail("项目不存在");
            }
            Map<String, Object> people = new LinkedHashMap<>();
            Map<String, Object> pm = db.find("contacts", "phone", project.get("pm_tel"));
            if (pm != null) {
                people.put(Store.str(pm.get("id")), pm.get("realname"));
            }
            people.put(Store.str(project.get("create_by")), project.get("create_name"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : people.entrySet()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("CREATE_BY", e.getKey());
                p.put("CREATE_NAME", e.getValue());
                list.add(p);
            }
            return Envelope.ok(Collections.singletonMap("peopleList", list));
        });

        s.route("api/bsPreventInform/companyContact.do", req -> {
            String com = req.param("sysComCode", "");
            Map<String, Object> depart = db.find("departs", "id", req.param("id"));
            // 公司一级: 编码长度 = 公司编码 + 3; 下级部门: 上级编码 + 3
            String prefix = depart == null ? com : Store.str(depart.get("sysOrgCode"));
            List<Map<String, Object>> departs = new ArrayList<>();
            for (Map<String, Object> d : db.where("departs", "sysComCode", com)) {
                String code = Store.str(d.get("sysOrgCode"));
                if (code.startsWith(prefix) && code.length() == prefix.length() + 3) {
                    departs.add(d);
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : db.where("contacts", "sysComCode", com)) {
                if (depart == null ? Store.str(u.get("departId")) == null
                        : depart.get("id").equals(u.get("departId"))) {
                    users.add(u);
                }
            }
            return Envelope.ok(new Envelope.Json().with("departList", departs).with("userList", users));
        });

        s.route("api/bsPreventInform/searchContact.do", req -> {
            String name = req.param("userName", "");
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : db.where("contacts", "sysComCode", req.param("sysComCode", ""))) {
                if (Store.str(u.get("realname")).contains(name)) {
                    users.add(u);
                }
            }
            return Envelope.ok(new Envelope.Json().with("departList", new ArrayList<>()).with("userList", users));
        });
    }

    /** bsAttachmentString: [{url, type, bsType}] → 通知单的附件. */
    private static void saveAttachments(Store db, Object informId, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        List<Map<String, Object>> list = BackendServer.GSON.fromJson(json,
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> a : list) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("informId", informId);
            row.put("BS_TYPE", a.get("bsType"));
            row.put("TYPE", a.get("type"));
            row.put("URL", a.get("url"));
            db.insert(FILES, row);
        }
    }

    /** "2019-9-5 0:00:00" 或 "2019-09-05 00:00:00" 的毫秒数; 空或不合法时为 def. */
    private static long time(String text, long def) {
        try {
            return text == null || text.isEmpty() ? def : new SimpleDateFormat("yyyy-M-d H:m:s").parse(text).getTime();
        } catch (ParseException e) {
            return def;
        }
    }
}
