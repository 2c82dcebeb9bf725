// Stand-in for the app's backend server, written from the app's calls: HTTP parsing, routing and static files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One uploaded multipart file. */
    static class Part {
        String filename;
        byte[] bytes;
    }

    private static final Map<String, String> DOCS = new HashMap<>();

    static {
        DOCS.put("/apkupload/wj/ffhyxy.doc", "付费会员服务协议\n本协议约定付费会员服务的开通方式、费用与有效期。\n");
        DOCS.put("/apkupload/wj/zgydrzfwtk.doc", "中国移动认证服务条款\n本条款说明使用本机号码一键登录时的认证服务规则。\n");
        DOCS.put("/apkupload/wj/ysxy.doc", "隐私政策\n本政策说明我们如何收集、使用和保护你的个人信息与位置信息。\n");
        DOCS.put("/apkupload/wj/yhxy.doc", "用户协议\n本协议约定你使用本应用服务时的权利与义务。\n");
    }

    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Backend stand-in listening on http://localhost:" + s.getPort());
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/upload/") || path.startsWith("/apkupload/findlocation-")) {
                byte[] file = store.file(path);
                if (file != null) send(ex, 200, contentType(path), file);
                else send(ex, 404, "application/json; charset=utf-8", json(envelope(404, "文件不存在", new LinkedHashMap<>())));
            } else if (DOCS.containsKey(path)) {
                send(ex, 200, "text/plain; charset=utf-8", DOCS.get(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/apkupload/androidupdate.json")) {
                // the released version is offered to an app of any other version
                Map<String, String> q = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), q);
                String latest = store.latestVersion();
                send(ex, 200, "application/json; charset=utf-8", json(Store.map("update",
                        latest.equals(q.get("version")) ? "No" : "Yes", "new_version", latest,
                        "apk_file_url", "http://app-service.example" + Store.apkPath(latest),
                        "update_log", "版本 " + latest + " 已发布", "target_size", "", "new_md5", "", "constraint", false)));
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, Part> files = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
                } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                Map<String, Object> reply;
                try {
                    reply = route(path, p, files);
                } catch (Store.ApiException e) {
                    reply = envelope(e.code, e.getMessage(), new LinkedHashMap<>());
                }
                send(ex, reply.get("code").equals(404) ? 404 : 200, "application/json; charset=utf-8", json(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(envelope(500, "服务器错误：" + e, new LinkedHashMap<>())));
        } finally {
            ex.close();
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text fields (p) and files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Part> files) {
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes are byte offsets
        String delim = "--" + boundary;
        int at = raw.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (raw.startsWith("--", start)) break;
            int headEnd = raw.indexOf("\r\n\r\n", start);
            int next = raw.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            byte[] content = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            if (filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.bytes = content;
                files.put(name, part);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    // ---- routing ----

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return envelope(200, msg, data == null ? new LinkedHashMap<>() : data);
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s;
    }

    private static double number(String s, String what) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw Store.fail(what + "格式不正确");
        }
    }

    private Map<String, Object> upload(Map<String, Part> files, String key) {
        Part f = files.get("file");
        if (f == null || f.bytes.length == 0) throw Store.fail("请选择要上传的文件");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, store.saveFile(f.filename, f.bytes));
        return ok("上传成功", m);
    }

    private Store.User me(Map<String, String> p) {
        return store.auth(p.get("token"));
    }

    private Map<String, Object> route(String path, Map<String, String> p, Map<String, Part> files) {
        Store s = store;
        String id = v(p, "id");
        switch (path) {
            case "/front/user/sendSms":
                s.sendSms(v(p, "phone").trim());
                return ok("验证码已发送", null);
            case "/front/user/login":
                return ok("登录成功", s.login(v(p, "phone").trim(), v(p, "code").trim()));
            case "/trace/report":
                String time = v(p, "time");
                s.report(v(p, "entity"), number(v(p, "latitude"), "纬度"), number(v(p, "longitude"), "经度"), v(p, "address"),
                        time.isEmpty() ? System.currentTimeMillis() : (long) number(time, "时间"));
                return ok("上报成功", null);
            case "/front/user/upload":
                return upload(files, "fileName");
            case "/api/upload/uploadimg":
                return upload(files, "filename");
            case "/front/user/getPayList":
                me(p);
                return ok("获取成功", s.plans());
            case "/api/other/help":
                return ok("获取成功", s.help());
            case "/front/user/getUser":
            case "/api/user/details":
                return ok("获取成功", s.info(me(p)));
            case "/front/user/updatePhoto":
                s.updatePhoto(me(p), v(p, "photoUrl"));
                return ok("头像已更新", null);
            case "/api/user/headportrait":
                s.updatePhoto(me(p), v(p, "head_portrait"));
                return ok("头像已更新", null);
            case "/front/user/updatePhone":
                s.updatePhone(me(p), v(p, "phone").trim(), v(p, "code").trim());
                return ok("手机号已更换", null);
            case "/front/user/updateName":
                s.updateName(me(p), v(p, "name"));
                return ok("昵称已更新", null);
            case "/front/userFriend/searchPhone":
            case "/api/user/addfriend":
                s.requestFriend(me(p), v(p, "phone").trim());
                return ok("好友请求已发送", null);
            case "/front/xiaoxi/list":
                return ok("获取成功", s.messages(me(p), v(p, "type")));
            case "/front/xiaoxi/check":
                s.check(me(p), id, v(p, "status"));
                return ok("操作成功", null);
            case "/front/xiaoxi/getCount":
            case "/api/message/count":
                return ok("获取成功", s.count(me(p)));
            case "/front/userFriend/getFriendList":
            case "/api/user/myfriends":
                return ok("获取成功", s.friendList(me(p)));
            case "/front/userFriend/getFriendById":
                return ok("获取成功", s.friendDetail(me(p), id));
            case "/front/userFriend/saveNickname":
                if (p.containsKey("friend_id")) s.saveNickname(me(p), v(p, "friend_id"), v(p, "friend_nickname"));
                else s.saveNickname(me(p), id, v(p, "nickname"));
                return ok("备注已保存", null);
            case "/front/userFriend/saveRelation":
                s.saveRelation(me(p), id, v(p, "relation"));
                return ok("关系已保存", null);
            case "/front/userFriend/saveInvisible":
                s.saveInvisible(me(p), id, v(p, "invisible"));
                return ok("设置已保存", null);
            case "/front/userFriend/deleteFriendById":
                s.deleteFriend(me(p), id);
                return ok("已删除好友", null);
            case "/api/v2/location":
                return ok("获取成功", s.location(me(p), v(p, "phone").trim()));
            case "/front/user/getTrack":
                return ok("获取成功", s.track(me(p), v(p, "user_id")));
            case "/front/user/addQuanzi":
                s.addPost(me(p), v(p, "photoUrl"), v(p, "content"), v(p, "weizhi"));
                return ok("发布成功", null);
            case "/front/userFriend/getQuanziList":
                return ok("获取成功", s.posts(me(p), true));
            case "/front/user/getQuanziList":
                return ok("获取成功", s.posts(me(p), false));
            case "/front/userFriend/dianzan":
                s.like(me(p), id);
                return ok("操作成功", null);
            case "/front/user/delQuanzi":
                s.deletePost(me(p), id);
                return ok("删除成功", null);
            case "/front/user/addJinjiUser":
                s.addContact(me(p), v(p, "pho").trim());
                return ok("添加成功", null);
            case "/front/user/getJinjiUserList":
                return ok("获取成功", s.contacts(me(p)));
            case "/front/user/delJinjiUser":
                s.deleteContact(me(p), id);
                return ok("删除成功", null);
            case "/front/user/sendJinjiUser":
                s.sendHelp(me(p), v(p, "weizhi"));
                return ok("求助信息已发送", null);
            case "/front/user/wxPay":
                return ok("下单成功", s.wxPay(me(p), v(p, "payTypeId")));
            case "/api/user/recharge":
                return ok("获取成功", s.orders(me(p)));
            case "/api/other/msg":
                return ok("获取成功", s.shareText(me(p)));
            case "/front/user/feedback":
                s.feedback(me(p), v(p, "content"));
                return ok("感谢你的反馈", null);
            default:
                return envelope(404, "接口不存在：" + path, new LinkedHashMap<>());
        }
    }
}
