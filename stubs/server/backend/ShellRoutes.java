package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人 (头像、消息、意见反馈) 和首页 (项目统计、待处理通知单数、扫一扫).
 * <ul>
 * <li>api/app/updatePersonInfo.do id (userid), avatar, avatar_small → 改 users 的头像</li>
 * <li>api/message/list.do account (userid), page, rows → {total, data[]} 该用户的消息, 新的在前</li>
 * <li>api/message/read.do id → isRead = "1"</li>
 * <li>api/feedback/add.do userId, content, phone, createName → 存入 feedbacks</li>
 * <li>api/home/projectStatistics.do sysComCode → data {allCnt, constructionCnt, noStartCnt, completeCnt,
 * constructionRate, completeRate}, 按 projects 的 status (0 未开工, 1 开工中, 2 已完成) 计算</li>
 * <li>api/home/preventInformCount.do userId, informStatus → total = 整改人为该用户、该状态的 preventInforms 数</li>
 * <li>api/home/scan.do userid, qrCodeInfo → 存入 scans</li>
 * </ul>
 */
public final class ShellRoutes {

    private ShellRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/app/updatePersonInfo.do", req -> {
            Map<String, Object> user = db.find("users", "userid", req.param("id"));
            if (user == null || req.param("avatar", "").isEmpty()) {
                return Envelope.fail("用户不存在或头像为空");
            }
            user.put("avatar", req.param("avatar"));
            user.put("avatarSmall", req.param("avatar_small"));
            return Envelope.okMsg("更新成功");
        });

        s.route("api/message/list.do", req -> {
            List<Map<String, Object>> all = db.where("messages", "userId", req.param("account", ""));
            all.sort((a, b) -> Store.str(b.get("createDate")).compareTo(Store.str(a.get("createDate"))));
            return Envelope.ok(Envelope.page(all, req)).with("total", all.size());
        });

        s.route("api/message/read.do", req -> {
            Map<String, Object> message = db.find("messages", "id", req.param("id"));
            if (message == null) {
                return Envelope.fail("消息不存在");
            }
            message.put("isRead", "1");
            return Envelope.ok();
        });

        s.route("api/feedback/add.do", req -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty() || req.param("userId", "").isEmpty()) {
                return Envelope.fail("反馈内容不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", req.param("userId"));
            row.put("content", content);
            row.put("phone", req.param("phone"));
            row.put("createName", req.param("createName"));
            row.put("createDate", db.now());
            db.insert("feedbacks", row);
            return Envelope.okMsg("提交成功");
        });

        s.route("api/home/projectStatistics.do", req -> {
            int[] count = new int[3];
            List<Map<String, Object>> projects = db.where("projects", "sysComCode", req.param("sysComCode", ""));
            for (Map<String, Object> p : projects) {
                int status = Integer.parseInt(Store.str(p.get("status")));
                if (status >= 0 && status < 3) {
                    count[status]++;
                }
            }
            int all = projects.size();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allCnt", all);
            data.put("noStartCnt", count[0]);
            data.put("constructionCnt", count[1]);
            data.put("completeCnt", count[2]);
            data.put("constructionRate", rate(count[1], all));
            data.put("completeRate", rate(count[2], all));
            return Envelope.ok(data);
        });

        s.route("api/home/preventInformCount.do", req -> {
            String status = req.param("informStatus", "");
            int n = 0;
            for (Map<String, Object> r : db.where("preventInforms", "inform_to", req.param("userId", ""))) {
                if (status.isEmpty() || status.equals(Store.str(r.get("inform_status")))) {
                    n++;
                }
            }
            return Envelope.ok().with("total", n);
        });

        s.route("api/home/scan.do", req -> {
            if (req.param("qrCodeInfo", "").isEmpty()) {
                return Envelope.fail("二维码内容为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userid", req.param("userid"));
            row.put("qrCodeInfo", req.param("qrCodeInfo"));
            row.put("createDate", db.now());
            db.insert("scans", row);
            return Envelope.okMsg("扫描成功");
        });
    }

    /** "42.9%"; 没有项目时 "0%". */
    private static String rate(int n, int all) {
        return all == 0 ? "0%" : String.format("%.1f%%", n * 100.0 / all);
    }
}
