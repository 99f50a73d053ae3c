package backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 登录 (LoginApi) 和附件上传/下载.
 * <ul>
 * <li>POST api/app/checkUser.do 表单 userName, password → data.accessToken</li>
 * <li>GET api/app/login.do ?accessToken=&amp;code=&lt;userName&gt; → data = UserInfoBean 的字段</li>
 * <li>POST api/attachment/upload.do (multipart) → [{fileUrl, little_fileUrl}], 文件记入表 "files"</li>
 * <li>GET files/&lt;name&gt; → 上传的字节</li>
 * </ul>
 */
public final class LoginRoutes {
    /** 表 "users" 中 login.do 应答 data 的字段 (UserInfoBean.DataBean). */
    private static final String[] USER_INFO = {
            "sysComCode", "sysOrgCode", "sysOrgName", "realName", "account", "sysComName", "userid", "avatar"};

    private LoginRoutes() {
    }

    public static void install(BackendServer s) {
        Store db = s.store();

        s.route("api/app/checkUser.do", req -> {
            // 密码只收 POST 表单体, 不收查询串 (查询串会记进服务器和代理的日志)
            if (!req.method().equals("POST") || !req.contentType().startsWith("application/x-www-form-urlencoded")) {
                return Raw.json(405, Envelope.fail("请用 POST 表单提交用户名和密码"));
            }
            String userName = req.param("userName", "");
            String password = req.param("password", "");
            Map<String, Object> user = db.find("users", "userName", userName);
            if (user == null || userName.isEmpty() || !password.equals(Store.str(user.get("password")))) {
                return Envelope.fail("用户名或密码错误");
            }
            String token = Store.str(user.get("accessToken"));
            if (token == null || token.isEmpty()) {
                token = UUID.randomUUID().toString().replace("-", "");
                user.put("accessToken", token);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessToken", token);
            return Envelope.okMsg("验证成功").with("data", data);
        });

        s.route("api/app/login.do", req -> {
            String token = req.param("accessToken", "");
            String code = req.param("code");
            Map<String, Object> user = token.isEmpty() ? null : db.find("users", "accessToken", token);
            if (user == null) {
                return Envelope.fail("登录已失效, 请重新登录");
            }
            if (code != null && !code.equals(Store.str(user.get("userName")))) {
                return Envelope.fail("用户信息不匹配");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String f : USER_INFO) {
                data.put(f, user.get(f));
            }
            if (data.get("account") == null) {
                data.put("account", user.get("userName"));
            }
            user.put("lastLoginTime", db.now());
            return Envelope.okMsg("登录成功").with("data", data);
        });

        s.route("api/attachment/upload.do", req -> {
            if (req.files().isEmpty()) {
                return Envelope.fail("没有收到上传的文件");
            }
            List<Map<String, Object>> answer = new ArrayList<>();
            for (UploadedFile f : req.files()) {
                String id = db.newId();
                String name = id + "_" + safeName(f.name());
                Path target = s.filesDir().resolve(name);
                Files.write(target, f.bytes());
                String url = s.baseUrl() + "files/" + name;

                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("name", name);
                row.put("fileName", f.name());
                row.put("contentType", f.contentType());
                row.put("size", f.bytes().length);
                row.put("fileUrl", url);
                row.put("little_fileUrl", url);
                row.put("createDate", db.now());
                db.insert("files", row);

                Map<String, Object> item = new LinkedHashMap<>();
                item.put("fileUrl", url);
                item.put("little_fileUrl", url);
                answer.add(item);
            }
            return answer;
        });

        s.routePrefix("files/", req -> {
            String name = req.path().substring("files/".length());
            Map<String, Object> row = db.find("files", "name", name);
            if (row == null) {
                return Raw.json(404, Envelope.fail("文件不存在: " + name));
            }
            Path p = s.filesDir().resolve(name);
            if (!Files.exists(p)) {
                return Raw.json(404, Envelope.fail("文件已删除: " + name));
            }
            return Raw.bytes(contentType(row), Files.readAllBytes(p));
        });
    }

    /** 只留文件名里的字母数字和 . _ -, 防止路径穿越. */
    private static String safeName(String name) {
        String base = name == null ? "" : name;
        int slash = Math.max(base.lastIndexOf('/'), base.lastIndexOf('\\'));
        base = base.substring(slash + 1);
        StringBuilder sb = new StringBuilder();
        for (char c : base.toCharArray()) {
            sb.append(Character.isLetterOrDigit(c) && c < 128 || c == '.' || c == '_' || c == '-' ? c : '_');
        }
        String out = sb.toString().replaceAll("^\\.+", "");
        return out.isEmpty() ? "file" : out;
    }

    private static String contentType(Map<String, Object> row) {
        String type = Store.str(row.get("contentType"));
        if (type != null && !type.isEmpty() && !type.startsWith("application/octet-stream")) {
            return type;
        }
        String n = Store.str(row.get("name")).toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".aac")) {
            return "audio/aac";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
