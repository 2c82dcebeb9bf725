/*
 * Robolectric tests that drive the Mine tab, profile settings, phone change, nickname and VIP
 * purchase screens against the backend in `server`, then check both the UI and that server's
 * store. Each test starts activities, clicks views by id and waits for asynchronous replies before
 * it asserts. `mine` opens MainNewsActivity on the Mine tab, and `started` checks which screen a
 * click opened and returns that intent so the test can launch it. `rows` forces a layout so a
 * RecyclerView has child views to count. Within a test, SpfUtils preferences and the server store
 * carry state from one step to the next.
 */
package com.galnero.findlocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.galnero.findlocation.ui.activity.InfoEditActivity;
import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.MainNewsActivity;
import com.galnero.findlocation.ui.activity.NickActivity;
import com.galnero.findlocation.ui.activity.PayRecordActivity;
import com.galnero.findlocation.ui.activity.UpdatePhoneActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.ui.newactivity.AppUseMethodActivity;
import com.galnero.findlocation.ui.newactivity.KeFuActivity;
import com.galnero.findlocation.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, the profile settings and the VIP purchase. */
public class MineAndVipTest extends Harness {

    /** Mine shows name, phone and the VIP state; the level is taken only for an account older than a day. */
    @Test
    public void mineShowsProfileAndVipState() throws Exception {
        // The returned phone is the key for looking the user up in the server store and the text
        // `mine` waits for.
        String phone = signIn();
        MainNewsActivity main = mine(phone);
        // A freshly signed-in account is expected to show its server-side name and the
        // not-a-member label, and no VIP label.
        assertTrue(shows(main, server.store().userByPhone(phone).name) && shows(main, "未开通会员") && !shows(main, "VIP会员"));
        setAccount(phone, 1, null);
        main = mine(phone);
        assertTrue(shows(main, "2099-12-31到期") && shows(main, "VIP会员") && !shows(main, "未开通会员"));
        // Although the screen now shows the VIP label and an expiry, the saved "vip" preference is
        // still expected to be 0.
        assertEquals(0, SpfUtils.getInt("vip"));
        makeVip(phone);
        mine(phone);
        // After makeVip, a newly opened Mine tab is expected to have stored 1 under "vip".
        assertEquals(1, SpfUtils.getInt("vip"));
    }

    /** The edit button lets the user pick a picture, which is uploaded and becomes the avatar at the server. */
    @Test
    public void avatarChangeUploadsThePickedPicture() throws Exception {
        String phone = signIn();
        // The picker is expected to list this folder, so the file written here is the entry the
        // test looks for in the dialog.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The decoded bytes are kept so they can be compared byte for byte with what the server
        // stored.
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);
        Files.write(new File(dir, "me.png").toPath(), png);
        click(mine(phone), R.id.iv_header_edit);
        // The picker appears asynchronously, so the test polls for the latest dialog to be an
        // AlertDialog instead of reading it right after the click.
        waitFor("picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(findText(picker.getWindow().getDecorView(), "me.png") != null);
        // Position 0 picks the first row, which the test expects to be the picture it wrote.
        picker.getListView().performItemClick(null, 0, 0);
        Store.User user = server.store().userByPhone(phone);
        // `user` is read once and its photoUrl field is polled, so this wait relies on the store
        // updating the same User object in place.
        waitFor("avatar saved", () -> !user.photoUrl.isEmpty());
        // The file stored under the new photoUrl must hold exactly the uploaded bytes.
        assertArrayEquals(png, server.store().file(user.photoUrl));
    }

    /** Share offers WeChat, QQ (answered with an error) and cancel, each closing it; customer service and tutorial open. */
    @Test
    public void shareCustomerServiceAndTutorial() throws Exception {
        MainNewsActivity main = mine(signIn());
        // The share dialog is reopened for each choice, because every choice is expected to close
        // it.
        for (String choice : new String[]{"微信", "QQ", "取消"}) {
            click(main, R.id.super_share);
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share.isShowing());
            clickText(share.getWindow().getDecorView(), choice);
            // The choice is the assertion message, so a failure names the button that left the
            // dialog open.
            assertFalse(choice, share.isShowing());
        }
        // `started` checks the target class, and the same intent is then used to launch the
        // screen, so that screen receives whatever extras the click put there.
        KeFuActivity kefu = start(KeFuActivity.class, started(main, R.id.super_kefufwu, KeFuActivity.class));
        String answer = "在首页点开好友进入好友设置，打开“对TA隐身”开关即可。";
        // The answer stays hidden until its question row is clicked.
        assertTrue(shows(kefu, "隐身模式在哪里设置？") && !shows(kefu, answer));
        click(kefu, R.id.ysmgn_rel);
        assertTrue(shows(kefu, answer));
        click(kefu, R.id.ysmgn_rel);
        // A second click on the same row hides the answer again.
        assertFalse(shows(kefu, answer));
        clickText(kefu.getWindow().getDecorView(), "400-123-4567");
        Intent dial = nextStarted();
        // Either a dial or a call action passes. Only the tel: URI is fixed, with the dashes of
        // the shown number removed.
        assertTrue(Arrays.asList(Intent.ACTION_DIAL, Intent.ACTION_CALL).contains(dial.getAction()));
        assertEquals("tel:4001234567", dial.getDataString());
        Activity guide = start(AppUseMethodActivity.class, started(main, R.id.super_userjc, AppUseMethodActivity.class));
        assertTrue(shows(guide, "使用教程") && shows(guide, "1. 使用手机号登录。"));
    }

    /** Settings change the user name and, with a code sent to the new number, the phone; sign-out clears the session. */
    @Test
    public void profileSettingsChangeNameAndPhoneAndSignOut() throws Exception {
        String phone = signIn(), newPhone = newPhone();
        Store.User user = server.store().userByPhone(phone);
        Intent editIntent = started(mine(phone), R.id.iv_set, InfoEditActivity.class);
        InfoEditActivity edit = start(InfoEditActivity.class, editIntent);
        SuperTextView name = edit.findViewById(R.id.super_name), mobile = edit.findViewById(R.id.super_phone);
        // The profile loads asynchronously. The phone appearing on the right side of the phone row
        // shows that it has arrived.
        waitFor("profile", () -> phone.equals(mobile.getRightString()));
        Intent nickIntent = started(edit, R.id.super_name, NickActivity.class);
        NickActivity nick = start(NickActivity.class, nickIntent);
        ((EditText) nick.findViewById(R.id.ed_phone)).setText("小明");
        click(nick, R.id.tv_save);
        // The nickname screen finishing is the sign that the save request completed.
        waitFor("name saved", nick::isFinishing);
        assertEquals("小明", server.store().userByPhone(phone).name);
        // Robolectric does not pass results between activities started separately. The nickname
        // screen's result intent is therefore handed to `edit` with receiveResult, matched to
        // nickIntent.
        shadowOf(edit).receiveResult(nickIntent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        waitFor("new name shown", () -> "小明".equals(name.getRightString()));
        Intent phoneIntent = started(edit, R.id.super_phone, UpdatePhoneActivity.class);
        UpdatePhoneActivity update = start(UpdatePhoneActivity.class, phoneIntent);
        // The current number is shown masked: its first three digits, four stars, then the digits
        // from index 7 on. For example, 13812345678 becomes 138****5678.
        assertTrue(shows(update, phone.substring(0, 3) + "****" + phone.substring(7)));
        TextView getCode = requestCode(update, newPhone);
        waitForToast("验证码已发送");
        // Right after sending, the code button shows the first countdown value and is disabled.
        assertTrue("60s".contentEquals(getCode.getText()) && !getCode.isEnabled());
        // The test submits the code the store actually issued for the new number, not a guessed
        // one.
        submit(update, server.store().smsCode(newPhone));
        waitFor("phone changed", update::isFinishing);
        // `user` is the object read before the change, so this checks that the store updated that
        // account in place.
        assertEquals(newPhone, user.phone);
        assertEquals(newPhone, SpfUtils.getString("mobile"));
        // A cancelled result with no data is delivered, and the next wait still expects the new
        // number to show, so the refresh must not depend on the result data.
        shadowOf(edit).receiveResult(phoneIntent, Activity.RESULT_CANCELED, null);
        waitFor("new phone shown", () -> newPhone.equals(mobile.getRightString()));

        // Tapping sign-out is expected to open LoginActivity, and `started` asserts that.
        started(edit, R.id.tv_logout, LoginActivity.class);
        assertTrue(edit.isFinishing());
        // After sign-out the token preference is expected to be the empty string.
        assertEquals("", SpfUtils.getString("token"));
    }

    /** Plans list with type 2 preselected, a tap moves the selection, paying needs the agreement and orders unpaid. */
    @Test
    public void vipPurchaseOrdersTheSelectedPlan() throws Exception {
        String phone = signIn();
        VipPayActivity vip = start(VipPayActivity.class, started(mine(phone), R.id.super_vip, VipPayActivity.class));
        RecyclerView plans = vip.findViewById(R.id.mealRecycler);
        // `rows` forces a layout on each poll, so the count grows once the plan list has loaded.
        waitFor("plans", () -> rows(plans) == 3);
        assertTrue(shows(vip, "季度会员") && shows(vip, "仅0.50元/天") && shows(vip, "限时特惠"));
        // The second row (index 1) starts selected.
        assertSelected(plans, 1);
        click(plans.getChildAt(0), R.id.layout_bg);
        // This layout pass rebinds the rows after the tap, so the row backgrounds are current
        // before they are checked.
        rows(plans);
        assertSelected(plans, 0);
        click(vip, R.id.tv_open);
        // Without the agreement ticked, paying only shows this toast.
        assertEquals("请先阅读并同意会员付费协议", ShadowToast.getTextOfLatestToast());
        click(vip, R.id.vip_xyagree_rel);
        click(vip, R.id.tv_open);
        // Confirming the notice dialog that follows the pay button sends the order.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_sure);
        Store.User user = server.store().userByPhone(phone);
        waitFor("order", () -> !server.store().orders(user).isEmpty());
        Map<String, Object> order = server.store().orders(user).get(0);
        // The order is for the first plan, which the earlier tap on row 0 selected.
        assertEquals("月度会员", order.get("name"));
        assertEquals(1, order.get("status"));
        // The order stays at status 1 and the user's level stays 0, so placing an order alone
        // grants no VIP.
        assertEquals(0, user.level);
        PayRecordActivity records = start(PayRecordActivity.class, started(vip, R.id.tv_close, PayRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.mRecycler);
        waitFor("records", () -> rows(list) == 1);
        // The record row shows the plan name, the price with two decimals, and the order number
        // the server assigned.
        assertTrue(shows(records, "月度会员") && shows(records, "18.00元") && shows(records, (String) order.get("order_number")));
    }

    /** Signed out, Mine offers sign-in and its actions open LoginActivity; a refused token shows the server's message. */
    @Test
    public void mineWithoutValidSession() throws Exception {
        // Passing null skips the wait for a phone, because there is no profile to load.
        MainNewsActivity main = mine(null);
        assertTrue(shows(main, "去登录"));
        for (int id : new int[]{R.id.iv_set, R.id.iv_header_edit, R.id.super_vip, R.id.super_share}) {
            // Each of these actions must open LoginActivity instead of its own screen while signed
            // out.
            started(main, id, LoginActivity.class);
        }
        SpfUtils.saveString("open", "1");
        // "open" set to "1" with a token the server does not accept makes the app act as signed in
        // with a refused session.
        SpfUtils.saveString("token", "expired");
        main = mine(null);
        waitForToast("登录已失效，请重新登录");
        click(main, R.id.super_share);
        // With the session refused, share cannot load its text and shows the generic failure
        // toast.
        assertEquals("数据获取失败！", ShadowToast.getTextOfLatestToast());
    }

    /** A bad number gets no code; submit needs a valid number and a code; wrong codes and taken numbers are refused. */
    @Test
    public void phoneChangeRefusals() throws Exception {
        // `taken` is a second account, whose number is later used to test the already-in-use
        // refusal.
        String phone = signIn(), taken = register();
        UpdatePhoneActivity update = start(UpdatePhoneActivity.class);
        // "12345" is too short. The app refuses it locally, and the store has no code for it.
        requestCode(update, "12345");
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().smsCode("12345"));
        // The bad number is still in the field, so the phone check fails before the code is looked
        // at.
        submit(update, "123456");
        assertEquals("手机号有误！", ShadowToast.getTextOfLatestToast());
        requestCode(update, taken);
        waitForToast("验证码已发送");
        submit(update, "");
        // An empty code is refused before any request is sent.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        String code = server.store().smsCode(taken);
        // The code chosen always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        submit(update, code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");
        submit(update, code);
        // The correct code is accepted, but the number belongs to another account, so the change
        // is refused.
        waitForToast("该手机号已被使用");
        assertFalse(update.isFinishing());
        assertEquals(phone, server.store().userByPhone(phone).phone);
        // Neither the server's record nor the locally saved number changed.
        assertEquals(phone, SpfUtils.getString("mobile"));
    }

    /** An empty name is not sent (no progress shows); a blank one is refused with the server's message. */
    @Test
    public void nicknameRefusals() throws Exception {
        String phone = signIn();
        String before = server.store().userByPhone(phone).name;
        // The screen is started with the current name and the update endpoint as extras, without
        // passing through the settings screen.
        NickActivity nick = start(NickActivity.class, new Intent(app, NickActivity.class)
                .putExtra("nick", before).putExtra("link", "http://api.example/front/user/updateName"));
        click(nick, R.id.tv_save);
        // No progress dialog appeared, which the test takes to mean no request went out for the
        // empty name.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) nick.findViewById(R.id.ed_phone)).setText("   ");
        click(nick, R.id.tv_save);
        // A blank name is sent and answered with the server's refusal message.
        waitForToast("请输入昵称");
        assertFalse(nick.isFinishing());
        assertEquals(before, server.store().userByPhone(phone).name);
    }

    /** Without agreement, or with the agreement toggled off again, or the notice declined, no order goes out. */
    @Test
    public void vipPaymentRefusals() throws Exception {
        String phone = signIn();
        VipPayActivity vip = start(VipPayActivity.class);
        waitFor("plans", () -> rows(vip.findViewById(R.id.mealRecycler)) == 3);
        click(vip, R.id.vip_xyagree_rel);
        // Two clicks tick the agreement and then untick it.
        click(vip, R.id.vip_xyagree_rel);
        Dialog before = ShadowDialog.getLatestDialog();
        click(vip, R.id.tv_open);
        assertEquals("请先阅读并同意会员付费协议", ShadowToast.getTextOfLatestToast());
        // The latest dialog is unchanged, so the pay button opened no notice while the agreement
        // was off.
        assertTrue(before == ShadowDialog.getLatestDialog());
        click(vip, R.id.vip_xyagree_rel);
        click(vip, R.id.tv_open);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof VipNoticeDialog);
        click(notice.getWindow().getDecorView(), R.id.dialog_cancel);
        // Declining the notice closes it without placing an order.
        assertFalse(notice.isShowing());
        PayRecordActivity records = start(PayRecordActivity.class, started(vip, R.id.tv_close, PayRecordActivity.class));
        // An empty record list still lays out one row, the "no data" placeholder.
        waitFor("empty records", () -> rows(records.findViewById(R.id.mRecycler)) == 1 && shows(records, "暂无数据"));
        assertTrue(server.store().orders(server.store().userByPhone(phone)).isEmpty());
    }

    /**
     * Opens a new main screen and switches to the Mine tab. With a phone, it also waits until the
     * profile shows that phone.
     */
    private MainNewsActivity mine(String phone) throws Exception {
        MainNewsActivity main = start(MainNewsActivity.class);
        click(main, R.id.main_mine_ll);
        if (phone != null) {
            waitFor("profile", () -> shows(main, phone));
        }
        return main;
    }

    /**
     * Clicks the view with this id inside the activity's window.
     */
    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        // Idling after the click runs the main-looper work it queued, so callers can assert on the
        // result at once.
        root.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view and returns the one activity intent this started, of the given screen. */
    private Intent started(Activity activity, int id, Class<? extends Activity> screen) {
        // Clearing first ensures nextStarted returns the intent from this click, not one left over
        // from earlier steps.
        shadowOf(app).clearNextStartedActivities();
        click(activity, id);
        Intent intent = nextStarted();
        // Only the component's class name is compared, so the intent's extras are left for the
        // caller to use.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Types the number, taps get-code, and returns that button so callers can check its countdown
     * text and enabled state.
     */
    private static TextView requestCode(Activity update, String phone) {
        ((EditText) update.findViewById(R.id.et_phone)).setText(phone);
        click(update, R.id.tv_getCode);
        return update.findViewById(R.id.tv_getCode);
    }

    /**
     * Types the code and taps submit. The number is whatever is already in the phone field.
     */
    private static void submit(Activity update, String code) {
        ((EditText) update.findViewById(R.id.et_code)).setText(code);
        click(update, R.id.super_submit);
    }

    private static int rows(RecyclerView list) {
        // RecyclerView creates its child views only in a layout pass. Measuring and laying out at
        // a fixed 1080×1920 size makes the child count equal the rows that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static void assertSelected(RecyclerView plans, int selected) {
        for (int i = 0; i < plans.getChildCount(); i++) {
            View bg = plans.getChildAt(i).findViewById(R.id.layout_bg);
            // The selected row's background must come from the select drawable, and every other
            // row's from the normal one, compared by the resource id each was created from.
            assertEquals(i == selected ? R.drawable.vipitem_select_bg : R.drawable.vipitem_nomal_bg,
                    shadowOf(bg.getBackground()).getCreatedFromResId());
        }
    }
}
