/*
 * End-to-end Robolectric tests for the circle feed and the emergency-contact screen, run against
 * the backend that Harness exposes as server. Each test signs in a fresh phone and drives real
 * activities by clicking their views. It waits on asynchronous replies with waitFor, then checks
 * both what the screen shows and what the server stored, through myPosts or server.store().
 * circleTab and openWarning hold the tab navigation. laid forces a layout so RecyclerView rows
 * exist to be counted and clicked.
 */
package com.galnero.findlocation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnero.findlocation.ui.activity.MainNewsActivity;
import com.galnero.findlocation.ui.activity.SendStausActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.dialog.AddLxrDialog;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.ui.newactivity.MySendStatusActivity;
import com.galnero.findlocation.ui.newactivity.WarningActivity;
import com.galnero.findlocation.ui.newfragments.PengYouQuanFragment;

import host.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The circle and the emergency contacts. */
public class CircleAndHelpTest extends Harness {

    /**
     * The place that the send screen and the help message are expected to carry. No test here sets
     * a fix before expecting it on screen.
     */
    private static final String PLACE = "北京市东城区东长安街";
    /**
     * Base64 image bytes that are written into the public Pictures folder, so the photo chooser
     * has a file to offer.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** A status with text, a picked photo and the place is posted and shows in the circle tab. */
    @Test
    public void postedStatusShowsInCircle() throws Exception {
        String phone = signIn();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist before the first write, so it is created first.
        pictures.mkdirs();
        Files.write(new File(pictures, "t4.png").toPath(), Base64.getDecoder().decode(PNG));
        // A controller, not a bare activity, so the test can pause main while the send screen is
        // on top and resume it before the feed is checked.
        ActivityController<MainNewsActivity> main = Robolectric.buildActivity(MainNewsActivity.class).setup();
        View circle = circleTab(main.get());
        circle.findViewById(R.id.send_rel).performClick();
        main.pause();
        // nextStarted gives the intent the click fired. Robolectric does not launch started
        // activities on its own, so the test starts it here.
        SendStausActivity send = start(SendStausActivity.class, nextStarted());
        waitFor("place", () -> PLACE.equals(text(send.findViewById(R.id.currentpostoin_tv))));
        ((EditText) send.findViewById(R.id.mythiks_edt)).setText("今天天气好");
        // While no photo is picked, the grid's first cell is the add cell, and clicking it opens
        // the chooser dialog.
        laid(send.findViewById(R.id.sendstaus_recy)).getChildAt(0).performClick();
        waitFor("picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so the adapter's first row is built on the spot for
        // position 0.
        picker.performItemClick(picker.getAdapter().getView(0, null, picker), 0, 0);
        RecyclerView grid = send.findViewById(R.id.sendstaus_recy);
        // Two cells means the uploaded photo, followed by the add cell that moved behind it.
        waitFor("uploaded photo", () -> laid(grid).getChildCount() == 2);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.photo_img).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.photo_add).getVisibility());
        send.findViewById(R.id.sendpyq_send_tv).performClick();
        waitForToast("发布成功！");
        assertTrue(send.isFinishing());
        JSONObject stored = myPosts(phone).getJSONObject(0);
        assertEquals(PLACE, stored.getString("weizhi"));
        // The pattern allows no comma, so exactly one uploaded PNG path was stored.
        assertTrue(stored.getString("photoUrl").matches("/upload/[^,]+\\.png"));
        main.resume();
        RecyclerView feed = circle.findViewById(R.id.pyqRecycler);
        waitFor("circle row", () -> laid(feed).getChildCount() == 1);
        View row = feed.getChildAt(0);
        assertEquals("今天天气好", text(row.findViewById(R.id.circle_content)));
        assertEquals(PLACE, text(row.findViewById(R.id.circle_weizhi)));
        assertEquals("赞 0", text(row.findViewById(R.id.circle_like)));
        assertEquals(1, ((LinearLayout) row.findViewById(R.id.circle_photos)).getChildCount());
    }

    /** A like in the circle changes the server's count and reloads the feed; my posts deletes a post. */
    @Test
    public void likeInCircleAndDeleteInMyPosts() throws Exception {
        String phone = signIn();
        // The post is created through the API, so the feed starts with one row without driving the
        // send screen.
        post("/front/user/addQuanzi", "token", login(phone), "content", "晚安", "photoUrl", "", "weizhi", "家");
        MainNewsActivity main = start(MainNewsActivity.class);
        View circle = circleTab(main);
        RecyclerView feed = circle.findViewById(R.id.pyqRecycler);
        waitFor("circle row", () -> laid(feed).getChildCount() == 1);
        feed.getChildAt(0).findViewById(R.id.circle_like).performClick();
        // The row is looked up again on each check, because reloading the feed rebinds or replaces
        // child views.
        waitFor("liked row", () -> "赞 1".equals(text(laid(feed).getChildAt(0).findViewById(R.id.circle_like))));
        assertEquals(1, myPosts(phone).getJSONObject(0).getInt("likeCount"));
        circle.findViewById(R.id.pyq_mydongtai_rel).performClick();
        MySendStatusActivity mine = start(MySendStatusActivity.class, nextStarted());
        RecyclerView list = mine.findViewById(R.id.mysendstatus_recy);
        waitFor("my post", () -> laid(list).getChildCount() == 1);
        assertNotNull(findText(list, "晚安"));
        clickText(list, "删除");
        // The empty-list notice becomes visible once the last post is deleted.
        waitFor("empty notice", () -> mine.findViewById(R.id.pyqmy_null_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, myPosts(phone).length());
    }

    /** Sending is refused without text and without a photo: a toast each, nothing posted. */
    @Test
    public void sendRefusesMissingTextOrPhoto() throws Exception {
        String phone = signIn();
        SendStausActivity send = start(SendStausActivity.class);
        send.findViewById(R.id.sendpyq_send_tv).performClick();
        waitForToast("请输入你此时的心情！");
        ((EditText) send.findViewById(R.id.mythiks_edt)).setText("没有照片");
        send.findViewById(R.id.sendpyq_send_tv).performClick();
        waitForToast("请拍摄照！");
        assertFalse(send.isFinishing());
        assertEquals(0, myPosts(phone).length());
    }

    /** The send screen's place: a fix with no known place shows "未知未知"; once closed the screen takes no more fixes. */
    @Test
    public void sendScreenPlaceWithoutAddressAndAfterClose() throws Exception {
        signIn();
        // A fix whose two text parts are both null; the screen is expected to render that as
        // "未知未知".
        Device.place(app, 39.9087, 116.3975, null, null);
        ActivityController<SendStausActivity> send = Robolectric.buildActivity(SendStausActivity.class).setup();
        TextView place = send.get().findViewById(R.id.currentpostoin_tv);
        waitFor("no place", () -> "未知未知".contentEquals(place.getText()));
        // The activity is torn down before the second fix. If it still listened, the TextView held
        // here would change.
        send.pause().stop().destroy();
        Device.place(app, 31.23, 121.47, "上海市黄浦区中山东一路", "外滩");
        // idle drains the main looper, so any pending update would already have run before the
        // assertion.
        idle();
        assertEquals("未知未知", place.getText().toString());
    }

    /** A like the server refuses (the post was deleted meanwhile) shows the server's message. */
    @Test
    public void likeOfVanishedPostShowsServerMessage() throws Exception {
        String phone = signIn(), token = login(phone);
        post("/front/user/addQuanzi", "token", token, "content", "马上删", "photoUrl", "", "weizhi", "家");
        RecyclerView feed = circleTab(start(MainNewsActivity.class)).findViewById(R.id.pyqRecycler);
        waitFor("circle row", () -> laid(feed).getChildCount() == 1);
        // Deleting through the API after the feed has loaded leaves a stale row on screen, and the
        // server then refuses its like.
        post("/front/user/delQuanzi", "token", token, "id", myPosts(phone).getJSONObject(0).getString("id"));
        feed.getChildAt(0).findViewById(R.id.circle_like).performClick();
        waitForToast("动态不存在");
    }

    /** A VIP adds contacts until the add button hides at three, deletes one and sends help. */
    @Test
    public void emergencyContactsAddDeleteAndSendHelp() throws Exception {
        String phone = signIn();
        WarningActivity warning = openWarning(phone, true);
        RecyclerView list = warning.findViewById(R.id.warnng_recy);
        View add = warning.findViewById(R.id.addxxr_btn);
        String[] contacts = {newPhone(), newPhone(), newPhone()};
        for (int i = 0; i < 3; i++) {
            addContact(add, contacts[i]);
            // A fresh effectively-final local for the lambda to capture, since i keeps changing.
            int rows = i + 1;
            waitFor("contact " + rows, () -> laid(list).getChildCount() == rows);
        }
        // With three contacts the add button hides, so no fourth can be entered.
        assertEquals(View.GONE, add.getVisibility());
        assertNotNull(findText(list, "紧急联系人3"));
        assertNotNull(findText(list, contacts[2]));
        // Deleting the first row removes contacts[0], as checked below; with two left, the add
        // button returns.
        list.getChildAt(0).findViewById(R.id.cotactn_delete).performClick();
        waitForToast("删除成功！");
        waitFor("two contacts", () -> laid(list).getChildCount() == 2 && add.getVisibility() == View.VISIBLE);
        assertNull(findText(list, contacts[0]));
        warning.findViewById(R.id.ljsend_img).performClick();
        waitForToast("求助成功！");
        // The stored message has the form "<sender> -> <contact>,<contact>: <place>", with the
        // remaining contacts in list order.
        assertTrue(server.store().helpMessages().contains(phone + " -> " + contacts[1] + "," + contacts[2] + ": " + PLACE));
    }

    /** Without contacts help is refused; a bad number shows the server's message; nothing is stored or sent. */
    @Test
    public void emergencyRefusals() throws Exception {
        String phone = signIn();
        WarningActivity warning = openWarning(phone, true);
        warning.findViewById(R.id.ljsend_img).performClick();
        waitForToast("请先添加联系人！");
        // "12345" is not an 11-digit mobile number, so the server answers with its message and
        // stores no contact.
        addContact(warning.findViewById(R.id.addxxr_btn), "12345");
        waitForToast("请输入正确的手机号");
        assertTrue(server.store().userByPhone(phone).contacts.isEmpty());
        assertTrue(server.store().helpMessages().stream().noneMatch(m -> m.startsWith(phone)));
    }

    /** A member without VIP gets the VIP notice instead of the add dialog and of sending help; sure opens the purchase. */
    @Test
    public void nonVipSeesVipNotice() throws Exception {
        String phone = signIn();
        WarningActivity warning = openWarning(phone, false);
        // Both the add button and the send-help button must show the VIP notice for this account.
        for (int id : new int[] {R.id.addxxr_btn, R.id.ljsend_img}) {
            warning.findViewById(id).performClick();
            idle();
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice instanceof VipNoticeDialog && notice.isShowing());
            notice.findViewById(R.id.dialog_sure).performClick();
            idle();
            assertEquals(VipPayActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertTrue(server.store().helpMessages().stream().noneMatch(m -> m.startsWith(phone)));
    }

    /** Opens the emergency screen from the home tab after the app has read the account's level on the Mine tab. */
    private WarningActivity openWarning(String phone, boolean vip) throws Exception {
        if (vip) {
            makeVip(phone);
        } else {
            // Level 0 with a long-past date gives an account without VIP.
            setAccount(phone, 0, "2020-01-01 00:00:00");
        }
        MainNewsActivity main = start(MainNewsActivity.class);
        main.findViewById(R.id.main_mine_ll).performClick();
        // The profile shows "用户" plus phone.substring(7), the last four of eleven digits:
        // 13912345678 gives "用户5678". Seeing it means the profile reply, with the level, has
        // arrived.
        waitFor("profile", () -> shows(main, "用户" + phone.substring(7)));
        main.findViewById(R.id.main_home_ll).performClick();
        idle();
        main.findViewById(R.id.warning_img).performClick();
        Intent intent = nextStarted();
        assertEquals(WarningActivity.class.getName(), intent.getComponent().getClassName());
        return start(WarningActivity.class, intent);
    }

    /**
     * Opens the add dialog, types the number and presses sure. It does not wait for the reply, so
     * callers wait on a row or a toast.
     */
    private static void addContact(View add, String number) {
        add.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddLxrDialog);
        ((EditText) dialog.findViewById(R.id.dialog_phone)).setText(number);
        dialog.findViewById(R.id.dialog_sure).performClick();
    }

    private View circleTab(MainNewsActivity main) {
        // main_oldcar_ll is the tab that shows the circle. Returns the PengYouQuanFragment's root
        // view, or throws AssertionError if none is attached.
        main.findViewById(R.id.main_oldcar_ll).performClick();
        idle();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof PengYouQuanFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no circle tab");
    }

    private static JSONArray myPosts(String phone) throws Exception {
        // Reads the account's posts straight from the server, independent of any screen.
        return post("/front/user/getQuanziList", "token", login(phone)).getJSONArray("data");
    }

    /**
     * Measures and lays out the view at 1080×1920 so a RecyclerView creates its rows; unlaid,
     * getChildCount stays 0. The cast fails for any other view type.
     */
    private static RecyclerView laid(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return (RecyclerView) view;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
