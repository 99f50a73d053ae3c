/*
 * Installs handlers on a BackendServer, all of which read and write its shared Store. The project
 * and live-history listings filter rows by company and return one page through Envelope.
 * getRtmpUrl creates or updates a "lives" record for a project, with loopback RTMP and FLV
 * addresses built from the project id. The speech route checks the required parameters, the app,
 * and an uppercase MD5 signature over the sorted, URL-encoded parameters plus app_key before it
 * answers.
 */
package backend;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 直播 (livemodule).
 * <ul>
 * <li>GET api/live/projectList.do ?sysCompanyCode=&amp;status=&amp;keyword=&amp;page=&amp;rows= → data = 公司的项目一页, 带 rownum_</li>
 * <li>POST api/live/getRtmpUrl.do createBy, createName, contents (RequestLiveBean 的 JSON) → data {pushUrl, playUrl, prjName};
 *     项目的直播记入表 "lives" (一个项目一条, 再开时更新)</li>
 * <li>GET api/live/liveList.do ?sysCompanyCode= → data = 公司正在直播的 (表 "lives")</li>
 * <li>GET api/live/historyList.do ?sysCompanyCode=&amp;page=&amp;rows= → data = 公司的直播录像一页, 新的在前 (表 "liveHistory")</li>
 * <li>POST fcgi-bin/aai/aai_asr (腾讯 AI 语音识别的应答格式 {ret, msg, data}) → 校验 app (表 "aiApps") 和签名, 什么也识别不出: text 为空</li>
 * </ul>
 */
public final class LiveRoutes {
    private static final String[] ASR_PARAMS = {"app_id", "time_stamp", "nonce_str", "sign", "format", "speech", "rate"};

    private LiveRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/live/projectList.do", req -> {
            String keyword = req.param("keyword", "");
            String status = req.param("status");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : db.where("projects", "sysComCode", req.param("sysCompanyCode", ""))) {
                if ((status == null || status.equals(Store.str(p.get("status"))))
                        && Store.str(p.get("name")).contains(keyword)) {
                    Map<String, Object> row = new LinkedHashMap<>(p);
                    row.put("rownum_", all.size() + 1);
                    all.add(row);
                }
            }
            return Envelope.ok(Envelope.page(all, req)).with("total", all.size());
        });

        s.route("api/live/getRtmpUrl.do", req -> {
            Map<String, Object> contents;
            try {
                contents = BackendServer.GSON.fromJson(req.param("contents", "{}"), Map.class);
            } catch (RuntimeException e) {
                return Envelope.fail("直播信息格式错误");
            }
            Map<String, Object> project = db.find("projects", "id", contents.get("refId"));
            if (project == null) {
                return Envelope.fail("关联的项目不存在");
            }
            Map<String, Object> live = db.find("lives", "refId", contents.get("refId"));
            if (live == null) {
                live = db.insert("lives", new LinkedHashMap<>());
            }
            String stream = "prj_" + project.get("id");
            live.putAll(contents);
            live.put("prjName", project.get("name"));
            live.put("contents", req.param("contents"));
            live.put("createBy", req.param("createBy"));
            live.put("createName", req.param("createName"));
            live.put("createDate", db.now());
            live.put("pushUrl", "rtmp://127.0.0.1/live/" + stream);
            live.put("playUrl", "http://127.0.0.1/live/" + stream + ".flv");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pushUrl", live.get("pushUrl"));
            data.put("playUrl", live.get("playUrl"));
            data.put("prjName", live.get("prjName"));
            return Envelope.ok(data);
        });

        s.route("api/live/liveList.do", req ->
                Envelope.ok(db.where("lives", "sysCompanyCode", req.param("sysCompanyCode", ""))));

        s.route("api/live/historyList.do", req -> {
            List<Map<String, Object>> all = db.where("liveHistory", "sysCompanyCode", req.param("sysCompanyCode", ""));
            all.sort(Comparator.comparing((Map<String, Object> r) -> ((Number) r.get("create_date")).longValue()).reversed());
            return Envelope.ok(Envelope.page(all, req)).with("total", all.size());
        });

        s.route("fcgi-bin/aai/aai_asr", req -> {
            Map<String, String> params = new TreeMap<>(req.params());
            for (String name : ASR_PARAMS) {
                if (req.param(name, "").isEmpty()) {
                    return asr(4096, "paramter invalid", null);
                }
            }
            Map<String, Object> app = db.find("aiApps", "app_id", params.get("app_id"));
            if (app == null) {
                return asr(16385, "app_id invalid", null);
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!e.getKey().equals("sign")) {
                    text.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
            }
            text.append("app_key=").append(app.get("app_key"));
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            if (!String.format("%032X", new BigInteger(1, md5)).equals(params.get("sign"))) {
                return asr(16388, "sign invalid", null);
            }
            try {
                Base64.getDecoder().decode(params.get("speech"));
            } catch (IllegalArgumentException e) {
                return asr(4096, "paramter invalid", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("format", Integer.valueOf(params.get("format")));
            data.put("rate", Integer.valueOf(params.get("rate")));
            data.put("text", "");
            return asr(0, "ok", data);
        });
    }

    private static Map<String, Object> asr(int ret, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", ret);
        answer.put("msg", msg);
        answer.put("data", data == null ? new LinkedHashMap<>() : data);
        return answer;
    }
}
