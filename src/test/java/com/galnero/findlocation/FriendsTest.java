/*
 * End-to-end tests for adding friends, answering friend requests and the friend details screen,
 * against the Harness backend. Each test registers or signs in fresh phones, drives activities,
 * their DialogFragments and Dialogs by clicks, and reads server state back through requests,
 * request and user. has and row force a full-window layout and then find views by the text they
 * show. The two dialog helpers find a shown dialog by fragment tag or by type. settle allows a
 * fixed 300 ms for a background call when nothing on screen changes to wait for.
 */
package com.galnero.findlocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.ui.activity.AddResultActivity;
import com.galnero.findlocation.ui.activity.ContactActivity;
import com.galnero.findlocation.ui.activity.FriendDetailsActivity;
import com.galnero.findlocation.ui.activity.NewsCenterActivity;
import com.galnero.findlocation.ui.activity.NickActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.dialog.AgreeFrendDialog;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.ui.newactivity.AddFriendActivity;
import com.galnero.findlocation.utils.SpfUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding friends, answering requests, the friend screen; then their rules. */
public class FriendsTest extends Harness {

    /** A bad number is refused with a toast; a good one is sent, held by the server, and the result screen opens. */
    @Test
    public void addFriendByPhone() throws Exception {
        String me = signIn(), other = register();
        AddFriendActivity a = addScreen(me);
        request(a, "12345");
        // The toast is read at once, without waiting, because the bad number is refused before any
        // request goes out.
        assertEquals("输入的手机号不正确！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(me).length());
        request(a, other);
        // The screen finishes only after the server has accepted the request.
        waitFor("request sent", a::isFinishing);
        assertTrue(shows(start(AddResultActivity.class, nextStarted()), "好友请求已发送，等待对方同意"));
        // The invitee's list holds the new request, with sendPhone set to me.
        assertEquals(me, requests(other).getJSONObject(0).getString("sendPhone"));
    }

    /** The contacts list marks friends "定位" and others "添加", the search filters it, a contact is requested; a friend is handed back. */
    @Test
    public void addFriendFromContacts() throws Exception {
        String me = signIn(), friend = register(), stranger = register();
        befriend(me, friend);
        // A fake contacts provider answers every query with three rows: the friend, the stranger
        // behind a "+86 " prefix, and a five-digit service number.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
                cursor.addRow(new Object[]{"张三", friend});
                cursor.addRow(new Object[]{"李四", "+86 " + stranger});
                cursor.addRow(new Object[]{"客服", "10086"});
                return cursor;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        AddFriendActivity add = addScreen(me);
        add.findViewById(R.id.cotent_txl_tv).performClick();
        ContactActivity c = start(ContactActivity.class, nextStarted());
        waitFor("contacts", () -> has(c, "李四"));
        assertEquals("定位", text(row(c, "张三"), R.id.contact_state));
        assertEquals("添加", text(row(c, "李四"), R.id.contact_state));
        // The prefix and space are stripped, so the row shows the bare eleven-digit number.
        assertEquals(stranger, text(row(c, "李四"), R.id.contact_number));
        // A five-digit number is not a mobile number and is left out of the list.
        assertFalse(has(c, "客服"));
        SearchView search = c.findViewById(R.id.searchview);
        assertEquals("请输入姓名", search.getQueryHint().toString());
        search.setQuery("li", false);
        // The query "li" must hide the friend's row; clearing the query below brings it back.
        waitFor("filtered", () -> !has(c, "张三"));
        search.setQuery("", false);
        waitFor("unfiltered", () -> has(c, "张三"));
        // Tapping a non-friend row opens the "add" dialog fragment.
        row(c, "李四").performClick();
        clickText(dialog(c, "add"), "确定");
        waitFor("request sent", c::isFinishing);
        assertEquals(AddResultActivity.class.getName(), started());
        assertEquals(me, requests(stranger).getJSONObject(0).getString("sendPhone"));
        ContactActivity again = start(ContactActivity.class);
        waitFor("contacts", () -> has(again, "张三"));
        // Tapping a friend's row sends no request. The screen finishes at once, with the friend's
        // phone in the result extra "phone".
        row(again, "张三").performClick();
        assertTrue(again.isFinishing());
        assertEquals(friend, shadowOf(again).getResultIntent().getStringExtra("phone"));
    }

    /** The invitee agrees to one request through the dialog, both become friends; 忽略 marks another ignored. */
    @Test
    public void friendRequestAgreedOrIgnored() throws Exception {
        String sender = register(), ignored = register(), me = signIn();
        // searchPhone under the sender's token sends a friend request to me.
        post("/front/userFriend/searchPhone", "token", login(sender), "phone", me);
        post("/front/userFriend/searchPhone", "token", login(ignored), "phone", me);
        NewsCenterActivity a = start(NewsCenterActivity.class);
        waitFor("requests", () -> has(a, sender) && has(a, ignored));
        assertEquals("同意", text(row(a, sender), R.id.tv_status));
        row(a, sender).findViewById(R.id.tv_status).performClick();
        clickText(dialog(AgreeFrendDialog.class).getWindow().getDecorView(), "确定");
        waitFor("agreed", () -> "已同意".equals(text(row(a, sender), R.id.tv_status)));
        // The friendship is stored on both users, each keyed by the other's id.
        Store.User s = user(sender), m = user(me);
        assertTrue(s.friends.containsKey(m.id) && m.friends.containsKey(s.id));
        row(a, ignored).findViewById(R.id.right_refuse).performClick();
        waitFor("ignored", () -> "已忽略".equals(text(row(a, ignored), R.id.tv_status)));
        // Request status "2" is ignored; the other tests use "0" for pending and "1" for agreed.
        assertEquals("2", request(me, ignored).getString("status"));
        assertEquals(1, m.friends.size());
    }

    /** The friend screen: masked phone, remark and relation changes, the invisible switch both ways, delete. */
    @Test
    public void friendScreen() throws Exception {
        String me = signIn(), friend = register();
        befriend(me, friend);
        Store.User m = user(me), f = user(friend);
        FriendDetailsActivity a = details(f);
        // First three digits, four stars, then the digits from index 7: 13912345678 becomes
        // 139****5678.
        assertEquals(friend.substring(0, 3) + "****" + friend.substring(7), right(a, R.id.super_phone));
        a.findViewById(R.id.super_remark).performClick();
        Intent toNick = nextStarted();
        NickActivity n = start(NickActivity.class, toNick);
        ((EditText) n.findViewById(R.id.ed_phone)).setText("老王");
        n.findViewById(R.id.tv_save).performClick();
        waitFor("remark saved", n::isFinishing);
        // Robolectric does not deliver activity results by itself, so NickActivity's result is
        // handed to the details screen here.
        shadowOf(a).receiveResult(toNick, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("老王", right(a, R.id.super_remark));
        assertEquals("老王", m.friends.get(f.id).remark);
        // Position 2 of the relation list must store "同事".
        pickRelation(a, 2);
        waitFor("relation", () -> "同事".equals(right(a, R.id.super_relative)));
        assertEquals("同事", m.friends.get(f.id).relation);
        // The switch is the second child of the super_location row.
        Switch invisible = (Switch) ((ViewGroup) a.findViewById(R.id.super_location)).getChildAt(1);
        invisible.performClick();
        // The server keeps invisible as the string "1" or "0".
        waitFor("invisible", () -> "1".equals(m.friends.get(f.id).invisible));
        invisible.performClick();
        waitFor("visible again", () -> "0".equals(m.friends.get(f.id).invisible));
        a.findViewById(R.id.super_deleteFriend).performClick();
        clickText(dialog(a, "delete"), "确定");
        waitFor("deleted", a::isFinishing);
        // 110 is the result code the details screen returns after deleting the friend.
        assertEquals(110, shadowOf(a).getResultCode());
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
        assertFalse(m.friends.containsKey(f.id) || f.friends.containsKey(m.id));
    }

    /** Adding rules: requests to yourself, to an unknown number, a second time, or to a friend show the server's message and stay. */
    @Test
    public void addFriendRefusedByServer() throws Exception {
        String me = signIn(), friend = register(), other = register();
        befriend(me, friend);
        // A pending request from me to other, so the third case meets the already-sent rule.
        post("/front/userFriend/searchPhone", "token", SpfUtils.getString("token"), "phone", other);
        AddFriendActivity a = addScreen(me);
        // Each case pairs a number with the server message it must produce; newPhone yields a
        // number nobody has registered.
        String[][] cases = {{me, "不能添加自己为好友"}, {newPhone(), "该手机号还没有注册"},
                {other, "已发送过好友请求，请等待对方同意"}, {friend, "对方已经是你的好友"}};
        for (String[] c : cases) {
            request(a, c[0]);
            waitForToast(c[1]);
        }
        assertFalse(a.isFinishing());
        // None of the refused attempts started a screen.
        assertNull(nextStarted());
        assertEquals(2, requests(me).length());
    }

    /** Adding rules: without VIP both ways to add show the VIP notice instead, whose sure opens the purchase; nothing is sent. */
    @Test
    public void addFriendNeedsVip() throws Exception {
        String me = signIn(), other = register();
        AddFriendActivity a = start(AddFriendActivity.class);
        // LOGIN_TIME is filled once the screen has read the user, so the VIP check below has the
        // account's level.
        waitFor("user read", () -> !SpfUtils.getString("LOGIN_TIME").isEmpty());
        ((EditText) a.findViewById(R.id.addpy_edt)).setText(other);
        a.findViewById(R.id.layout_addxhy).performClick();
        idle();
        // No "add" dialog fragment was shown; the VIP notice came instead.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("add"));
        clickText(dialog(VipNoticeDialog.class).getWindow().getDecorView(), "确定");
        assertEquals(VipPayActivity.class.getName(), started());
        a.findViewById(R.id.cotent_txl_tv).performClick();
        assertNotNull(dialog(VipNoticeDialog.class));
        // The contacts route shows the notice as well and starts no screen.
        assertNull(nextStarted());
        assertEquals(0, requests(me).length());
    }

    /** Request rules: only received, pending requests are answered: cancel, 忽略 on an agreed row, and taps on a sent row send nothing. */
    @Test
    public void friendRequestRules() throws Exception {
        String sender = register(), invitee = register(), me = signIn();
        post("/front/userFriend/searchPhone", "token", login(sender), "phone", me);
        // My own request to invitee makes a sent row, labelled "提醒他"; tapping it must open no
        // dialog.
        post("/front/userFriend/searchPhone", "token", SpfUtils.getString("token"), "phone", invitee);
        NewsCenterActivity a = start(NewsCenterActivity.class);
        waitFor("requests", () -> has(a, sender) && has(a, invitee));
        assertEquals("提醒他", text(row(a, invitee), R.id.tv_status));
        row(a, invitee).findViewById(R.id.tv_status).performClick();
        assertNull(dialog(AgreeFrendDialog.class));
        // Tapping 忽略 on a sent row must change nothing; both statuses are checked below to still
        // be "0".
        row(a, invitee).findViewById(R.id.right_refuse).performClick();
        row(a, sender).findViewById(R.id.tv_status).performClick();
        clickText(dialog(AgreeFrendDialog.class).getWindow().getDecorView(), "取消");
        settle();
        assertEquals("同意", text(row(a, sender), R.id.tv_status));
        assertEquals("0", requests(me).getJSONObject(0).getString("status"));
        assertEquals("0", requests(me).getJSONObject(1).getString("status"));
        assertTrue(user(me).friends.isEmpty());
        // The sender's request is agreed directly through the API, with status "1".
        post("/front/xiaoxi/check", "token", SpfUtils.getString("token"), "status", "1", "id", request(me, sender).getString("id"));
        NewsCenterActivity b = start(NewsCenterActivity.class);
        waitFor("agreed", () -> has(b, sender) && "已同意".equals(text(row(b, sender), R.id.tv_status)));
        // Toasts are cleared, so any toast caused by the tap below would be caught.
        ShadowToast.reset();
        row(b, sender).findViewById(R.id.right_refuse).performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("1", request(me, sender).getString("status"));
        assertEquals(1, user(me).friends.size());
    }

    /** Friend screen rules: once the friend has removed me, relation and remark changes show the server's message; an empty remark is not sent. */
    @Test
    public void friendEditsRefused() throws Exception {
        String me = signIn(), friend = register();
        befriend(me, friend);
        FriendDetailsActivity a = details(user(friend));
        // The friend removes me through the API. The details screen still shows them, but the
        // server now refuses my edits.
        post("/front/userFriend/deleteFriendById", "token", login(friend), "id", user(me).id);
        pickRelation(a, 0);
        waitForToast("对方还不是你的好友");
        assertEquals("", right(a, R.id.super_relative));
        a.findViewById(R.id.super_remark).performClick();
        NickActivity n = start(NickActivity.class, nextStarted());
        // After the reset, the absence of a toast shows that the empty remark was never sent.
        ShadowToast.reset();
        n.findViewById(R.id.tv_save).performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        ((EditText) n.findViewById(R.id.ed_phone)).setText("老王");
        n.findViewById(R.id.tv_save).performClick();
        waitForToast("对方还不是你的好友");
        // After the refusal the nick screen stays open.
        assertFalse(n.isFinishing());
    }

    /**
     * Makes the account VIP and waits until the screen has stored vip = 1, so a click opens the
     * add dialog rather than the notice.
     */
    private AddFriendActivity addScreen(String me) throws InterruptedException {
        makeVip(me);
        AddFriendActivity a = start(AddFriendActivity.class);
        waitFor("vip level", () -> SpfUtils.getInt("vip") == 1);
        return a;
    }

    /**
     * Types the number, clicks add and confirms in the "add" dialog; it does not wait for the
     * server.
     */
    private static void request(AddFriendActivity a, String phone) {
        ((EditText) a.findViewById(R.id.addpy_edt)).setText(phone);
        a.findViewById(R.id.layout_addxhy).performClick();
        clickText(dialog(a, "add"), "确定");
    }

    /**
     * Opens the details screen by the "user_id" extra and returns once the friend's name shows as
     * the nickname.
     */
    private FriendDetailsActivity details(Store.User f) throws InterruptedException {
        FriendDetailsActivity a = start(FriendDetailsActivity.class,
                new Intent(app, FriendDetailsActivity.class).putExtra("user_id", f.id));
        waitFor("friend shown", () -> f.name.equals(right(a, R.id.super_nick)));
        return a;
    }

    /**
     * Opens the relation dialog and clicks position which. The row view may be null here; position
     * and id are both which.
     */
    private static void pickRelation(AppCompatActivity a, int which) {
        a.findViewById(R.id.super_relative).performClick();
        ((ListView) dialog(a, "relation").findViewById(R.id.relation_list)).performItemClick(null, which, which);
    }

    private static JSONArray requests(String phone) throws Exception {
        // type "1" selects the friend-request list, which holds both received and sent requests.
        return post("/front/xiaoxi/list", "token", login(phone), "type", "1").getJSONArray("data");
    }

    /** The request that the sender sent to this phone. */
    private static JSONObject request(String phone, String sender) throws Exception {
        JSONArray all = requests(phone);
        for (int i = 0; i < all.length(); i++) {
            if (sender.equals(all.getJSONObject(i).getString("sendPhone"))) {
                return all.getJSONObject(i);
            }
        }
        // Reached only when no request in the list came from sender.
        throw new AssertionError("no request from " + sender);
    }

    /**
     * Class name of the next started activity; throws NullPointerException when nothing was
     * started.
     */
    private String started() {
        return nextStarted().getComponent().getClassName();
    }

    private static Store.User user(String phone) {
        return server.store().userByPhone(phone);
    }

    private static String right(Activity a, int id) {
        // SuperTextView keeps its value in the right-hand text, which is what these screens fill
        // in.
        return ((SuperTextView) a.findViewById(id)).getRightString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A fixed 300 ms lets a background call return, then idle runs its main-thread callbacks. Used
     * where no visible change can be waited on.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        idle();
    }

    private static View dialog(AppCompatActivity a, String tag) {
        // idle first, so a pending fragment transaction commits before the tag lookup. A missing
        // tag fails with NullPointerException, and a fragment without a dialog fails in
        // requireDialog.
        idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView();
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        idle();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back and returns the latest one of the type still
        // showing, or null, which the tests assert on.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) {
                return all.get(i);
            }
        }
        return null;
    }

    private static boolean has(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Lays the whole window out at 1080×1920 so RecyclerView rows exist before the text
        // search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findText(root, text) != null;
    }

    private static View row(Activity a, String text) {
        assertTrue("no row shows " + text, has(a, text));
        View v = findText(a.getWindow().getDecorView(), text);
        // Climbs from the matched text to the row that is a direct child of the RecyclerView; the
        // text must sit inside one for the loop to stop there.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
