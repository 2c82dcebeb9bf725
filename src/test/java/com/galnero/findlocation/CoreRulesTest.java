/*
 * Tests the core plumbing the screens share: ApiService's three request modes, how request hosts
 * reach the single backend, the day-count and phone rules, and CaptchaTimeCount. Reply records
 * each listener call in order, whether it ran on the main looper, and the values of the last
 * success or failure. send turns key/value pairs into a map, calls the chosen ApiService mode and
 * blocks until Finish arrives. Each test then compares the event list and the recorded code,
 * message or data.
 */
package com.galnero.findlocation;

import android.os.Looper;
import android.widget.TextView;

import com.galnero.findlocation.common.ApiService;
import com.galnero.findlocation.common.OnRequestDataListener;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.utils.CaptchaTimeCount;
import com.galnero.findlocation.utils.RegexUtils;
import com.galnero.findlocation.utils.SpfUtils;
import com.galnero.findlocation.utils.TimeUtilsTwo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the core plumbing every screen rests on: ApiService, the one backend, time, phone and countdown rules. */
public class CoreRulesTest extends Harness {

    /** Records what ApiService hands the listener, in order, and whether each call came on the main thread. */
    private static final class Reply implements OnRequestDataListener {
        /**
         * Event names in arrival order, for example ["success", "finish"].
         */
        final List<String> events = new ArrayList<>();
        /**
         * Starts true and is ANDed on every call, so one call off the main thread leaves it false
         * for good.
         */
        boolean onMain = true;
        /**
         * code and msg hold the values of the last success or failure only; Finish leaves them as
         * they are.
         */
        int code;
        String msg;
        JSONObject data;

        private void note(String event, int code, String msg) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void requestSuccess(int code, JSONObject data, String msg) {
            // data is set only on success, so after a failure it stays null.
            this.data = data;
            note("success", code, msg);
        }

        @Override
        public void requestFailure(int code, String msg) {
            note("failure", code, msg);
        }

        @Override
        public void Finish() {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add("finish");
        }
    }

    /** Sends a request the way the screens do (mode: POST, POST_DATA, GET_DATA) and waits for Finish. */
    private Reply send(String mode, String url, String... params) throws Exception {
        // params alternate key and value: ("token", "abc") gives {token=abc}. An odd count throws
        // ArrayIndexOutOfBoundsException.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        Reply reply = new Reply();
        if (mode.equals("POST")) {
            ApiService.POST_SERVICE(app, url, map, reply);
        } else if (mode.equals("POST_DATA")) {
            ApiService.POST_SERVICE_DATA(app, url, map, reply);
        } else {
            ApiService.GET_SERVICEDATA(app, url, map, reply);
        }
        // Waiting for "finish" covers both outcomes, since Finish comes after either success or
        // failure.
        waitFor("Finish of " + url, () -> reply.events.contains("finish"));
        assertTrue("callbacks off the main thread", reply.onMain);
        return reply;
    }

    private static void assertEvents(Reply reply, String... events) {
        assertEquals(Arrays.asList(events), reply.events);
    }

    /** Success hands the whole reply (POST_SERVICE) or its data object (POST_SERVICE_DATA), then Finish. */
    @Test
    public void successHandsWholeReplyOrData() throws Exception {
        String phone = signIn();
        String token = SpfUtils.getString("token");

        Reply whole = send("POST", "http://api.example/front/user/getUser", "token", token);
        assertEvents(whole, "success", "finish");
        assertEquals(200, whole.code);
        // POST_SERVICE hands the whole reply, so code and the nested data object are both present.
        assertEquals(200, whole.data.getInt("code"));
        assertEquals(phone, whole.data.getJSONObject("data").getString("phone"));

        Reply data = send("POST_DATA", "http://api.example/front/user/getUser", "token", token);
        assertEvents(data, "success", "finish");
        assertEquals(phone, data.data.getString("phone"));
        // POST_SERVICE_DATA hands only the inner data, so code is absent.
        assertFalse(data.data.has("code"));
    }

    /** A refused token and an unreachable server both reach requestFailure with a message, and Finish still runs. */
    @Test
    public void failuresReachRequestFailure() throws Exception {
        Reply badToken = send("POST_DATA", "http://api.example/front/user/getUser", "token", "not-a-token");
        assertEvents(badToken, "failure", "finish");
        assertEquals(Store.NO_LOGIN, badToken.code);
        assertEquals("登录已失效，请重新登录", badToken.msg);

        // A server refusal of a bad phone number also comes through as requestFailure, with the
        // server's code and message.
        Reply refused = send("POST", "http://api.example/front/user/sendSms", "phone", "12345");
        assertEvents(refused, "failure", "finish");
        assertEquals(Store.FAIL, refused.code);
        assertEquals("请输入正确的手机号", refused.msg);

        // Requests are pointed at the server_url property. It is saved here and restored in
        // finally, so later tests reach the backend again.
        String serverUrl = System.getProperty("server_url");
        int closedPort;
        // Port 0 asks the OS for a free port. Closing the socket at once leaves a port nobody
        // listens on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server_url", "http://localhost:" + closedPort);
        try {
            Reply down = send("POST_DATA", "http://api.example/front/user/getUser", "token", "x");
            assertEvents(down, "failure", "finish");
            // -1 marks a failure to reach the server, set apart from every server code.
            assertEquals(-1, down.code);
            assertFalse(down.msg.isEmpty());
            // The message must read as user-facing text, naming neither an exception class nor the
            // host.
            assertFalse(down.msg, down.msg.contains("Exception") || down.msg.contains("localhost"));
        } finally {
            System.setProperty("server_url", serverUrl);
        }
    }

    /** Every placeholder host of the code reaches the one backend; a path written with a trailing space still lands. */
    @Test
    public void everyPlaceholderHostReachesTheBackend() throws Exception {
        String phone = signIn();
        String token = SpfUtils.getString("token");
        // Every one of these hosts must resolve to the same backend and the same signed-in user.
        for (String host : new String[]{"http://api.example", "http://service.example", "https://api.example",
                "http://backend.example", "http://app-service.example"}) {
            Reply reply = send("POST_DATA", host + "/front/user/getUser", "token", token);
            assertEquals(host, Arrays.asList("success", "finish"), reply.events);
            assertEquals(host, phone, reply.data.getString("phone"));
        }
        assertEquals(phone, send("GET_DATA", "http://app.example/api/user/details", "token", token).data.getString("phone"));

        String contact = register();
        post("/front/user/addJinjiUser", "token", token, "pho", contact);
        // The trailing space after the path is deliberate; the request must still reach the
        // endpoint.
        Reply list = send("POST", "http://service.example/front/user/getJinjiUserList ", "token", token);
        assertEvents(list, "success", "finish");
        JSONArray contacts = list.data.getJSONArray("data");
        assertEquals(1, contacts.length());
        assertEquals(contact, contacts.getJSONObject(0).getString("pho"));
    }

    /** The day count behind the VIP rule (MineFragment takes the level only after more than a day) and the phone rule. */
    @Test
    public void dayCountAndPhoneRules() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The two timestamps must share the "yyyy-MM-dd HH:mm:ss" pattern that format uses.
        String now = TimeUtilsTwo.getTodayTime2();
        String threeDaysAgo = format.format(new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        // differentDays(earlier, later) is positive; reversing the arguments gives the negative
        // count.
        assertEquals(3, TimeUtilsTwo.differentDays(threeDaysAgo, now));
        assertEquals(-3, TimeUtilsTwo.differentDays(now, threeDaysAgo));
        assertEquals(0, TimeUtilsTwo.differentDays(now, now));
        // Calendar days, not 24-hour spans: two seconds across midnight count as one day.
        assertEquals(1, TimeUtilsTwo.differentDays("2024-03-01 23:59:59", "2024-03-02 00:00:01"));

        assertTrue(RegexUtils.isMobileSimple("13912345678"));
        // Ten digits, twelve digits, a leading 2, a letter, empty and null must all be rejected.
        for (String bad : new String[]{"1391234567", "139123456789", "23912345678", "1391234567a", "", null}) {
            assertFalse(bad, RegexUtils.isMobileSimple(bad));
        }
    }

    /** The code button counts down disabled, is restored by reset() without finishing later, and offers a retry at the end. */
    @Test
    public void captchaCountdown() {
        LoginActivity login = start(LoginActivity.class);
        TextView button = login.findViewById(R.id.tv_getCode);
        String initial = button.getText().toString();
        // Counts 3000 ms in 1000 ms ticks on the login screen's code button.
        CaptchaTimeCount count = new CaptchaTimeCount(3000, 1000, button, login);

        count.start();
        idle();
        // The first tick comes right after start, so the full "3s" shows and the button is
        // disabled.
        assertEquals("3s", button.getText().toString());
        assertFalse(button.isEnabled());
        advance(1);
        assertEquals("2s", button.getText().toString());

        count.reset();
        assertEquals(initial, button.getText().toString());
        assertTrue(button.isEnabled());
        // Five more seconds pass after reset with the text unchanged, so no tick or finish fires
        // for the cancelled count.
        advance(5);
        assertEquals(initial, button.getText().toString());

        count.start();
        // Four seconds pass the 3000 ms total, so the finish text shows and the button is enabled
        // again.
        advance(4);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    private static void advance(int seconds) {
        // Moves the paused main looper's clock forward, running every task due within that time,
        // so countdown ticks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
