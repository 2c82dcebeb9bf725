// Stand-in for the app's backend server, written from the app's calls: the in-memory state and its rules.
package backend;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    /** A failed call: becomes the envelope {code, msg}. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public String id, phone, name, photoUrl = "", entity, createTime, endTime = "";
        public int level;
        /** Friend user id -> this user's settings for that friend. */
        public final Map<String, Friend> friends = new LinkedHashMap<>();
        /** Trace reports, oldest first. */
        public final List<Fix> fixes = new ArrayList<>();
        public final List<Contact> contacts = new ArrayList<>();
    }

    public static class Friend {
        public String remark = "", relation = "", invisible = "0", since;
    }

    public static class Fix {
        public double latitude, longitude;
        public String address;
        public long time;
    }

    public static class Contact {
        public String id, pho;
    }

    public static class Request {
        public String id, createTime, status = "0";
        public User from, to;
    }

    public static class Notice {
        public User to;
        public String title, remark, createTime;
        public int status;
    }

    public static class Post {
        public String id, content, photoUrl, weizhi, createTime;
        public User owner;
        public final Set<String> likes = new HashSet<>();
    }

    public static class Order {
        public User user;
        public String name, orderNumber, time, amount;
        public int status = 1;
    }

    public static final int FAIL = 10001, NO_LOGIN = 10002, NOT_FRIEND = 10005;

    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> helps = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq;
    private String latestVersion = "1.0";

    // ---- test-facing access ----

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** The released app version the update file names; at first the app's own. */
    public synchronized String latestVersion() {
        return latestVersion;
    }

    /** Releases a version; its package is served at apkPath(version). */
    public synchronized void release(String version, byte[] apk) {
        latestVersion = version;
        files.put(apkPath(version), apk);
    }

    public static String apkPath(String version) {
        return "/apkupload/findlocation-" + version + ".apk";
    }

    /** Help messages sent through sendJinjiUser, as "phone -> contacts: weizhi". */
    public synchronized List<String> helpMessages() {
        return new ArrayList<>(helps);
    }

    /** Feedback texts, as "phone: content". */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- helpers ----

    /** A JSON object from alternating keys and values, in order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static ApiException fail(String msg) {
        return new ApiException(FAIL, msg);
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    private User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    public synchronized User auth(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw new ApiException(NO_LOGIN, "登录已失效，请重新登录");
        return u;
    }

    private User friend(User u, String id) {
        User f = userById(id);
        if (f == null || !u.friends.containsKey(f.id)) throw new ApiException(NOT_FRIEND, "对方还不是你的好友");
        return f;
    }

    private void notice(User to, String title, String remark, int status) {
        Notice n = new Notice();
        n.to = to;
        n.title = title;
        n.remark = remark;
        n.status = status;
        n.createTime = now();
        notices.add(n);
    }

    private static Fix latest(User u) {
        return u.fixes.isEmpty() ? null : u.fixes.get(u.fixes.size() - 1);
    }

    private static String shown(User viewer, User other) {
        Friend f = viewer.friends.get(other.id);
        return f != null && !f.remark.isEmpty() ? f.remark : other.name;
    }

    // ---- account ----

    public synchronized void sendSms(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail("验证码错误");
    }

    public synchronized Map<String, Object> login(String phone, String code) {
        checkPhone(phone);
        checkCode(phone, code);
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = nextId();
            u.phone = phone;
            u.name = "用户" + phone.substring(phone.length() - 4);
            u.entity = "user_" + u.id;
            u.createTime = now();
            users.add(u);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, u);
        return map("entity", u.entity, "password", token);
    }

    public synchronized Map<String, Object> info(User u) {
        return map("user_id", u.id, "name", u.name, "nickname", u.name, "phone", u.phone, "photoUrl", u.photoUrl,
                "head_portrait", u.photoUrl, "entity", u.entity, "identity", u.entity, "yx_token", "",
                "level", u.level, "vip", u.level, "endTime", u.endTime, "vip_expire_time", u.endTime,
                "createTime", u.createTime, "count", pendingCount(u));
    }

    public synchronized void updatePhoto(User u, String photoUrl) {
        if (photoUrl.isEmpty()) throw fail("请先上传头像");
        u.photoUrl = photoUrl;
    }

    public synchronized void updatePhone(User u, String phone, String code) {
        checkPhone(phone);
        checkCode(phone, code);
        if (userByPhone(phone) != null) throw fail("该手机号已被使用");
        u.phone = phone;
    }

    public synchronized void updateName(User u, String name) {
        if (name.trim().isEmpty()) throw fail("请输入昵称");
        u.name = name.trim();
    }

    // ---- friend requests and messages ----

    public synchronized void requestFriend(User u, String phone) {
        User to = userByPhone(phone);
        if (to == null) throw fail("该手机号还没有注册");
        if (to == u) throw fail("不能添加自己为好友");
        if (u.friends.containsKey(to.id)) throw fail("对方已经是你的好友");
        for (Request r : requests) {
            if (!"0".equals(r.status)) continue;
            if (r.from == u && r.to == to) throw fail("已发送过好友请求，请等待对方同意");
            if (r.from == to && r.to == u) throw fail("对方已向你发送好友请求，请在消息中同意");
        }
        Request r = new Request();
        r.id = nextId();
        r.from = u;
        r.to = to;
        r.createTime = now();
        requests.add(r);
    }

    public synchronized List<Map<String, Object>> messages(User u, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("0".equals(type)) {
            for (Notice n : notices) {
                if (n.to != u) continue;
                list.add(0, map("acceptName", n.title, "remark", n.remark, "createTime", n.createTime,
                        "status", n.status));
            }
            return list;
        }
        for (Request r : requests) {
            if (r.from != u && r.to != u) continue;
            list.add(0, map("id", r.id, "sendName", r.from.name, "sendPhone", r.from.phone,
                    "sendPhotoUrl", r.from.photoUrl, "acceptName", r.to.name, "acceptPhone", r.to.phone,
                    "acceptPhotoUrl", r.to.photoUrl, "createTime", r.createTime, "status", r.status,
                    "apply_status", r.status));
        }
        return list;
    }

    public synchronized void check(User u, String id, String status) {
        Request req = null;
        for (Request r : requests) {
            if (r.id.equals(id)) req = r;
        }
        if (req == null) throw fail("消息不存在");
        if (req.to != u) throw fail("只有被邀请人可以处理该请求");
        if (!"1".equals(status) && !"2".equals(status)) throw fail("参数错误");
        if (!"0".equals(req.status)) throw fail("该请求已经处理过了");
        req.status = status;
        if ("1".equals(status)) {
            String since = now();
            Friend a = new Friend();
            a.since = since;
            Friend b = new Friend();
            b.since = since;
            u.friends.put(req.from.id, a);
            req.from.friends.put(u.id, b);
            notice(req.from, "好友请求已通过", u.name + "（" + u.phone + "）同意了你的好友请求", 0);
        }
    }

    private int pendingCount(User u) {
        int n = 0;
        for (Request r : requests) {
            if (r.to == u && "0".equals(r.status)) n++;
        }
        return n;
    }

    public synchronized Map<String, Object> count(User u) {
        return map("count", pendingCount(u));
    }

    // ---- friends ----

    public synchronized List<Map<String, Object>> friendList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Friend> e : u.friends.entrySet()) {
            User f = userById(e.getKey());
            Fix fix = latest(f);
            list.add(map("user_id", f.id, "phone", f.phone, "name", shown(u, f), "photoUrl", f.photoUrl,
                    "createTime", fix != null ? format(fix.time) : e.getValue().since,
                    "weizhi", fix != null ? fix.address : "", "is_oneself", 0));
        }
        return list;
    }

    public synchronized Map<String, Object> friendDetail(User u, String id) {
        User f = friend(u, id);
        Friend s = u.friends.get(f.id);
        return map("id", f.id, "name", f.name, "nickname", s.remark, "relation", s.relation, "phone", f.phone,
                "invisible", s.invisible);
    }

    public synchronized void saveNickname(User u, String id, String nickname) {
        u.friends.get(friend(u, id).id).remark = nickname.trim();
    }

    public synchronized void saveRelation(User u, String id, String relation) {
        u.friends.get(friend(u, id).id).relation = relation;
    }

    public synchronized void saveInvisible(User u, String id, String invisible) {
        if (!"0".equals(invisible) && !"1".equals(invisible)) throw fail("参数错误");
        u.friends.get(friend(u, id).id).invisible = invisible;
    }

    public synchronized void deleteFriend(User u, String id) {
        User f = friend(u, id);
        u.friends.remove(f.id);
        f.friends.remove(u.id);
    }

    // ---- positions ----

    public synchronized void report(String entity, double latitude, double longitude, String address, long time) {
        User u = null;
        for (User x : users) {
            if (x.entity.equals(entity)) u = x;
        }
        if (u == null) throw fail("未知的终端：" + entity);
        Fix f = new Fix();
        f.latitude = latitude;
        f.longitude = longitude;
        f.address = address;
        f.time = time;
        int i = u.fixes.size();
        while (i > 0 && u.fixes.get(i - 1).time > time) i--;
        u.fixes.add(i, f);
    }

    public synchronized Map<String, Object> location(User u, String phone) {
        User f = userByPhone(phone);
        if (f == null || !u.friends.containsKey(f.id)) throw new ApiException(NOT_FRIEND, "对方还不是你的好友，请先添加好友");
        Fix fix = latest(f);
        Map<String, Object> pos = map("name", fix != null ? fix.address : "",
                "formatted_address", fix != null ? fix.address : "", "latitude", fix != null ? fix.latitude : 0.0,
                "longitude", fix != null ? fix.longitude : 0.0);
        return map("user_id", f.id, "friend_nickname", shown(u, f), "head_portrait", f.photoUrl, "position", pos);
    }

    public synchronized Map<String, Object> track(User u, String userId) {
        User t = userId.isEmpty() || userId.equals(u.id) ? u : friend(u, userId);
        List<Map<String, Object>> points = new ArrayList<>();
        int i = 0;
        while (i < t.fixes.size()) {
            Fix first = t.fixes.get(i);
            int j = i;
            while (j + 1 < t.fixes.size() && t.fixes.get(j + 1).address.equals(first.address)) j++;
            Fix last = t.fixes.get(j);
            long minutes = (last.time - first.time) / 60000;
            points.add(map("addr", first.address, "start_time", format(first.time), "end_time", format(last.time),
                    "duration", minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟",
                    "latitude", first.latitude, "longitude", first.longitude));
            i = j + 1;
        }
        return map("points", points);
    }

    // ---- circle ----

    public synchronized void addPost(User u, String photoUrl, String content, String weizhi) {
        if (content.trim().isEmpty()) throw fail("请输入要发布的内容");
        Post p = new Post();
        p.id = nextId();
        p.owner = u;
        p.content = content.trim();
        p.photoUrl = photoUrl;
        p.weizhi = weizhi;
        p.createTime = now();
        posts.add(p);
    }

    public synchronized List<Map<String, Object>> posts(User u, boolean withFriends) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post p : posts) {
            if (p.owner != u && !(withFriends && u.friends.containsKey(p.owner.id))) continue;
            list.add(0, map("id", p.id, "name", p.owner == u ? u.name : shown(u, p.owner),
                    "headUrl", p.owner.photoUrl, "content", p.content, "photoUrl", p.photoUrl, "weizhi", p.weizhi,
                    "createTime", p.createTime, "likeCount", p.likes.size(),
                    "isLike", p.likes.contains(u.id) ? 1 : 0));
        }
        return list;
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    public synchronized void like(User u, String id) {
        Post p = post(id);
        if (p == null || (p.owner != u && !u.friends.containsKey(p.owner.id))) throw fail("动态不存在");
        if (!p.likes.remove(u.id)) p.likes.add(u.id);
    }

    public synchronized void deletePost(User u, String id) {
        Post p = post(id);
        if (p == null) throw fail("动态不存在");
        if (p.owner != u) throw fail("只能删除自己的动态");
        posts.remove(p);
    }

    // ---- emergency contacts ----

    public synchronized void addContact(User u, String pho) {
        checkPhone(pho);
        if (u.contacts.size() >= 3) throw fail("最多添加3个紧急联系人");
        Contact c = new Contact();
        c.id = nextId();
        c.pho = pho;
        u.contacts.add(c);
    }

    public synchronized List<Map<String, Object>> contacts(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Contact c : u.contacts) {
            list.add(map("id", c.id, "pho", c.pho));
        }
        return list;
    }

    public synchronized void deleteContact(User u, String id) {
        for (Contact c : u.contacts) {
            if (c.id.equals(id)) {
                u.contacts.remove(c);
                return;
            }
        }
        throw fail("联系人不存在");
    }

    public synchronized void sendHelp(User u, String weizhi) {
        if (u.contacts.isEmpty()) throw fail("请先添加紧急联系人");
        String where = weizhi.isEmpty() ? "未知位置" : weizhi;
        List<String> phones = new ArrayList<>();
        for (Contact c : u.contacts) {
            phones.add(c.pho);
            System.out.println("Help message to " + c.pho + ": " + u.name + "（" + u.phone + "）向你求助，位置：" + where);
            User o = userByPhone(c.pho);
            if (o != null) notice(o, "紧急求助", u.name + "（" + u.phone + "）向你求助，位置：" + where, 1);
        }
        helps.add(u.phone + " -> " + String.join(",", phones) + ": " + where);
        notice(u, "求助已发送", "已向紧急联系人 " + String.join("、", phones) + " 发送求助，位置：" + where, 0);
    }

    // ---- uploads ----

    public synchronized String saveFile(String originalName, byte[] bytes) {
        String ext = "";
        int dot = originalName.lastIndexOf('.');
        if (dot >= 0) ext = originalName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
        String path = "/upload/" + System.currentTimeMillis() + "_" + nextId() + ext;
        files.put(path, bytes);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- VIP and payment (nothing here ever completes a payment) ----

    private static final String[][] PLANS = {
            // id, name, typeName, type, money, yuanmoney, days, status
            {"1", "月度会员", "月卡", "1", "18.00", "30.00", "30", "0"},
            {"2", "季度会员", "季卡", "2", "45.00", "90.00", "90", "1"},
            {"3", "年度会员", "年卡", "3", "128.00", "360.00", "365", "0"}};

    public synchronized List<Map<String, Object>> plans() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] p : PLANS) {
            list.add(map("id", p[0], "name", p[1], "typeName", p[2], "type", p[3], "money", p[4], "yuanmoney", p[5],
                    "tian", Integer.parseInt(p[6]), "status", p[7], "selected", 0));
        }
        return list;
    }

    public synchronized Map<String, Object> wxPay(User u, String payTypeId) {
        String[] plan = null;
        for (String[] p : PLANS) {
            if (p[0].equals(payTypeId)) plan = p;
        }
        if (plan == null) throw fail("请选择会员套餐");
        Order o = new Order();
        o.user = u;
        o.name = plan[1];
        o.amount = plan[4];
        o.time = now();
        o.orderNumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        orders.add(o);
        Map<String, Object> m = map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_MCH_ID",
                "prepayid", "wx" + o.orderNumber, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(random.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            s.append(k).append('=').append(m.get(k)).append('&');
        }
        m.put("sign", md5(s.append("key=YOUR_WECHAT_API_KEY").toString()));
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<Map<String, Object>> orders(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user != u) continue;
            list.add(0, map("name", o.name, "order_number", o.orderNumber, "recharge_time", o.time,
                    "amount", o.amount, "status", o.status));
        }
        return list;
    }

    // ---- other ----

    public synchronized void feedback(User u, String content) {
        if (content.trim().isEmpty()) throw fail("请输入反馈内容");
        feedbacks.add(u.phone + ": " + content.trim());
    }

    public synchronized Map<String, Object> shareText(User u) {
        return map("mag", u.name + "邀请你一起使用手机定位，互相添加好友后可以查看对方位置。"
                + "下载地址：http://share-host.example/download/rbcwzshare.html");
    }

    public synchronized List<Map<String, Object>> help() {
        String[][] qa = {
                {"如何添加好友？", "<p>在首页点击“添加好友”，输入对方的手机号发送请求，对方在<b>消息</b>中同意后即成为好友。</p>"},
                {"为什么看不到好友的位置？", "<p>好友需要打开定位权限并保持应用运行，位置上报后才会显示。</p>"},
                {"如何设置紧急联系人？", "<p>在“紧急求助”中最多可以添加3个紧急联系人，遇到危险时一键发送求助。</p>"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] x : qa) {
            list.add(map("questions", x[0], "answers", x[1]));
        }
        return list;
    }
}
