package com.galnero.findlocation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnero.findlocation.utils.SharedPreferencesUtil;
import com.galnero.findlocation.utils.SpfUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import host.Device;
import host.HostGeocoder;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Common ground of the tests: the backend stand-in in-process, a placed device, signed-in users. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public abstract class Harness {

    protected static BackendServer server;
    private static int phones = (int) (System.nanoTime() % 1000000);
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty("server_url", "http://localhost:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        Device.grantAll(app);
        Device.place(app, 39.9087, 116.3975, "北京市东城区东长安街", "天安门广场");
        SharedPreferencesUtil.putBoolean("first_open", true);
        SpfUtils.del(); // SpfUtils keeps the preferences of the last test's app: bind it to this one's, empty
    }

    /** A mobile number no other test has used. */
    protected static synchronized String newPhone() {
        return String.format(Locale.ROOT, "139%08d", ++phones);
    }

    /** Signs a new user in at the backend and stores the session as LoginActivity does; returns the phone. */
    protected String signIn() throws Exception {
        String phone = register();
        SpfUtils.saveString("token", login(phone));
        SpfUtils.saveString("open", "1");
        SpfUtils.saveString("mobile", phone);
        return phone;
    }

    /** Creates an account at the backend without touching this device's session. */
    protected String register() throws Exception {
        String phone = newPhone();
        login(phone);
        return phone;
    }

    /** Logs the phone in at the backend and returns its token. */
    protected static String login(String phone) throws Exception {
        post("/front/user/sendSms", "phone", phone);
        return post("/front/user/login", "phone", phone, "code", server.store().smsCode(phone))
                .getJSONObject("data").getString("password");
    }

    /** A VIP member whose account is old enough for the app to take its level. */
    protected static void makeVip(String phone) {
        setAccount(phone, 1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000)));
    }

    /** Sets an account's level (VIP until 2099-12-31 when 1) and, unless null, its creation time: test code alone pays. */
    protected static void setAccount(String phone, int level, String createTime) {
        Store store = server.store();
        synchronized (store) {
            Store.User user = store.userByPhone(phone);
            user.level = level;
            user.endTime = level == 1 ? "2099-12-31" : "";
            if (createTime != null) {
                user.createTime = createTime;
            }
        }
    }

    /** Makes two users friends through a request and its acceptance. */
    protected static void befriend(String phone, String other) throws Exception {
        String token = login(phone), otherToken = login(other);
        post("/front/userFriend/searchPhone", "token", token, "phone", other, "nickname", other);
        JSONObject list = post("/front/xiaoxi/list", "token", otherToken, "type", "1");
        post("/front/xiaoxi/check", "token", otherToken, "status", "1",
                "id", list.getJSONArray("data").getJSONObject(0).getString("id"));
    }

    /** A form POST to the backend stand-in, as another device would send it. */
    protected static JSONObject post(String path, String... params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://localhost:" + server.getPort() + path).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 5 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown view whose text is exactly this, or null. */
    protected static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    protected static void clickText(View root, String text) {
        TextView view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
