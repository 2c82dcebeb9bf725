/*
 * Robolectric tests for the first-open agreement, code sign-in, agreement documents, the update
 * check, and the older MainActivity with its pager tabs. Each test starts activities, drives their
 * views, waits for replies from the backend in `server`, and checks the UI, saved preferences and
 * the server store. `agreement` returns the showing dialog of the DialogFragment tagged
 * "fragment". `updateDialog` finds a shown dialog by its upgrade question. `reader` searches a
 * view tree for the document viewer.
 */
package com.galnero.findlocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.allen.library.SuperTextView;

import com.galnero.findlocation.ui.activity.LoginActivity;
import com.galnero.findlocation.ui.activity.MainActivity;
import com.galnero.findlocation.ui.activity.MainNewsActivity;
import com.galnero.findlocation.ui.activity.ShowFileActivity;
import com.galnero.findlocation.ui.fragment.CenterFragment;
import com.galnero.findlocation.ui.newfragments.HomeFragment;
import com.galnero.findlocation.ui.newfragments.MineFragment;
import com.galnero.findlocation.ui.newfragments.PengYouQuanFragment;
import com.galnero.findlocation.ui.newfragments.PositionFragment;
import com.galnero.findlocation.utils.SharedPreferencesUtil;
import com.galnero.findlocation.utils.SpfUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First open, sign-in, agreement documents, update check; the older main screen. */
public class StartAndSignInTest extends Harness {

    /** The agreement shows until agreed, agreeing keeps the screen, exit closes it (main and sign-in); the tabs switch pages. */
    @Test
    public void firstOpenAgreementAndTabs() throws Exception {
        signIn();
        // first_open is reset to false before each start that is expected to show the agreement.
        SharedPreferencesUtil.putBoolean("first_open", false);
        MainNewsActivity main = start(MainNewsActivity.class);
        Dialog agreement = agreement(main);
        clickText(agreement.getWindow().getDecorView(), "同意");
        // Agreeing closes the dialog but leaves the main screen running.
        assertFalse(agreement.isShowing() || main.isFinishing());
        // A later start shows no agreement fragment, so the agreement is remembered.
        assertNull(start(MainNewsActivity.class).getSupportFragmentManager().findFragmentByTag("fragment"));
        int[] tabs = {R.id.main_home_ll, R.id.main_newcar_ll, R.id.main_oldcar_ll, R.id.main_mine_ll};
        Class<?>[] pages = {HomeFragment.class, PositionFragment.class, PengYouQuanFragment.class, MineFragment.class};
        // The tabs are clicked from last to first, so the home tab is clicked last, while another
        // page is showing.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idle();
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only visible fragments in the content container count, and exactly one, the
                // tab's page, must be there.
                if (f.getId() == R.id.contentContainer && f.isVisible()) {
                    shown.add(f.getClass());
                }
            }
            assertEquals(Collections.singletonList(pages[i]), shown);
        }
        SharedPreferencesUtil.putBoolean("first_open", false);
        MainNewsActivity refused = start(MainNewsActivity.class);
        clickText(agreement(refused).getWindow().getDecorView(), "不同意并退出");
        assertTrue(refused.isFinishing());
        // Refusing is not remembered: the next start shows the agreement again.
        agreement(start(MainNewsActivity.class));
        LoginActivity login = start(LoginActivity.class);
        clickText(agreement(login).getWindow().getDecorView(), "不同意并退出");
        assertTrue(login.isFinishing());
        // The sign-in screen behaves the same: refusing finishes it, and the agreement shows again
        // on the next start.
        agreement(start(LoginActivity.class));
    }

    /** A code is sent and counted down; with it and the agreement ticked the main screen opens signed in. */
    @Test
    public void signInWithCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        String phone = newPhone();
        TextView getCode = login.findViewById(R.id.tv_getCode);
        type(login, R.id.et_phone, phone);
        getCode.performClick();
        waitForToast("验证码已发送");
        // The countdown starts at 60s as soon as the send succeeds.
        assertEquals("60s", getCode.getText().toString());
        // Advancing the main looper's clock by one second moves the countdown to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", getCode.getText().toString());
        // The code issued by the store for this phone is typed, so sign-in is expected to succeed.
        type(login, R.id.et_code, server.store().smsCode(phone));
        login.findViewById(R.id.mCheckBox).performClick();
        login.findViewById(R.id.super_login).performClick();
        waitFor("sign-in", login::isFinishing);
        assertEquals(MainNewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The saved token resolves at the server to this phone's account.
        assertEquals(phone, server.store().auth(SpfUtils.getString("token")).phone);
        assertEquals("1", SpfUtils.getString("open"));
        assertEquals(phone, SpfUtils.getString("mobile"));
    }

    /** Sign-in rules: a malformed phone gets no code; sign-in needs a full code and the agreement; a wrong code shows the server's message. */
    @Test
    public void signInRefusals() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_getCode);
        CharSequence label = getCode.getText();
        // This ten-digit number is refused before any request: the store holds no code for it and
        // the button label stays as it was.
        type(login, R.id.et_phone, "2391234567");
        getCode.performClick();
        waitForToast("请输入正确手机号！");
        assertNull(server.store().smsCode("2391234567"));
        assertEquals(label, getCode.getText());
        String phone = newPhone();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_code, "123");
        View signIn = login.findViewById(R.id.super_login);
        // With only three characters of code, the sign-in button stays disabled.
        assertFalse(signIn.isEnabled());
        type(login, R.id.et_code, "123456");
        // A six-character code enables the button, even though it is not the issued code.
        assertTrue(signIn.isEnabled());
        signIn.performClick();
        // Without the agreement ticked, the first sign-in tap only shows this toast.
        waitForToast("请阅读并勾选下方相关协议");
        login.findViewById(R.id.mCheckBox).performClick();
        signIn.performClick();
        // Once the agreement is ticked the request is sent, and the made-up code gets the server's
        // refusal.
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertNull(server.store().userByPhone(phone));
        // No account was created and no screen was opened.
        assertNull(nextStarted());
    }

    /** Each agreement link of the sign-in screen opens its document, downloaded from the backend and shown as text. */
    @Test
    public void agreementDocumentsShowTheirText() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        int[] links = {R.id.tv_register, R.id.tv_privacy, R.id.login_ffhyfwxy_tv, R.id.login_zgydrzfwtk_tv};
        String[] titles = {"用户协议", "隐私协议", "会员付费协议", "中国移动认证服务条款"};
        String[] texts = {"本协议约定你使用本应用服务", "本政策说明我们如何收集", "付费会员服务协议", "本机号码一键登录"};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            idle();
            // Each link opens ShowFileActivity, which is launched with the exact intent the link
            // produced.
            ShowFileActivity doc = start(ShowFileActivity.class, nextStarted());
            assertTrue(shows(doc, titles[i]));
            TbsReaderView reader = reader(doc.getWindow().getDecorView());
            String text = texts[i];
            // The document text arrives after a download, so the test polls the viewer's text.
            waitFor("document " + titles[i], () -> reader.getText().toString().contains(text));
        }
    }

    /** Document rule: a kept copy of a document is shown without a download, and opening sign-in clears kept copies. */
    @Test
    public void keptDocumentCopy() throws Exception {
        // The kept copy is placed in this folder under the same file name that the intent's "url"
        // extra names.
        File kept = new File(Environment.getExternalStorageDirectory(), "findloactionwj/yhxy.doc");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "旧版本".getBytes(StandardCharsets.UTF_8));
        ShowFileActivity doc = start(ShowFileActivity.class, new Intent(app, ShowFileActivity.class)
                .putExtra("url", "yhxy.doc").putExtra("name", "用户协议"));
        // The text is read with no wait and must be the kept content, so no download replaced it.
        assertEquals("旧版本", reader(doc.getWindow().getDecorView()).getText().toString());
        start(LoginActivity.class);
        // Merely opening sign-in deletes the kept copy.
        assertFalse(kept.exists());
    }

    /** Opening the main screen checks for an update, offers one only when another version is released,
     *  and 立即更新 saves its package; a package the server lacks is reported as a failed download. */
    @Test
    public void updateOfferedOnlyForAnotherVersion() throws Exception {
        signIn();
        start(MainNewsActivity.class);
        // The update check is an OkHttp call. Waiting until none are running, then idling, lets
        // its reply be handled before the test asserts.
        waitFor("update check", () -> App.getHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        // While release 1.0 is current, no dialog offers an upgrade to 1.0.
        assertNull(updateDialog("1.0"));
        byte[] apk = "新版本安装包".getBytes(StandardCharsets.UTF_8);
        // Releasing 2.0 with a package makes the next main screen offer 2.0.
        server.store().release("2.0", apk);
        try {
            MainNewsActivity main = start(MainNewsActivity.class);
            waitFor("update offer", () -> updateDialog("2.0") != null);
            clickText(updateDialog("2.0").getWindow().getDecorView(), "立即更新");
            // The package is expected to be saved in the external cache dir under a name that
            // includes the version.
            File saved = new File(main.getExternalCacheDir(), "findlocation-2.0.apk");
            waitFor("downloaded", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("新版本已下载"));
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            // Version 3.0 is released with no package, so its download is expected to fail with
            // HTTP 404.
            server.store().release("3.0", null);
            start(MainNewsActivity.class);
            waitFor("update offer", () -> updateDialog("3.0") != null);
            clickText(updateDialog("3.0").getWindow().getDecorView(), "立即更新");
            waitForToast("下载失败：HTTP 404");
        } finally {
            // The release is reset to 1.0 even if an assertion fails, so later tests see 1.0
            // again.
            server.store().release("1.0", null);
        }
    }

    /** The older main screen opens signed in; each tab shows its page, the centre one with my nickname from the backend. */
    @Test
    public void olderMainScreenTabs() throws Exception {
        String me = signIn();
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The tab buttons are the children of the first child of the tab view.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            idle();
            // Clicking tab i selects pager page i, and that page's fragment view must be showing.
            assertEquals(i, pager.getCurrentItem());
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().isShown());
        }
        // Page 3 is the CenterFragment, which shows the profile.
        CenterFragment center = (CenterFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        String nick = server.store().userByPhone(me).name;
        // The nickname loads asynchronously. Once tv_nick shows it, the super_nick row's right
        // text must match.
        waitFor("nickname", () -> nick.contentEquals(((TextView) center.getView().findViewById(R.id.tv_nick)).getText()));
        assertEquals(nick, ((SuperTextView) center.getView().findViewById(R.id.super_nick)).getRightString());
    }

    /** Older screens' rules: a picture the server refuses leaves no spinner and shows why; add waits for my details. */
    @Test
    public void olderScreensRefusals() throws Exception {
        signIn();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A zero-byte picture is written so the upload is refused with the no-file message.
        Files.write(new File(dir, "empty.png").toPath(), new byte[0]);
        MainActivity main = start(MainActivity.class);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        pages.getItem(3).getView().findViewById(R.id.iv_header_edit).performClick();
        waitFor("picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitForToast("请选择要上传的文件");
        // Every dialog shown so far is closed, so no spinner is left after the refusal.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        // With a token the server refuses, the next screen gets no user details.
        SpfUtils.saveString("token", "expired");
        Fragment our = ((FragmentPagerAdapter) ((ViewPager) start(MainActivity.class).findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        waitForToast("登录已失效，请重新登录");
        our.getView().findViewById(R.id.iv_add).performClick();
        idle();
        // Tapping add without user details opens no child fragment tagged "vip".
        assertNull(our.getChildFragmentManager().findFragmentByTag("vip"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Dialog agreement(FragmentActivity main) {
        // Finds the agreement through its fragment tag and asserts that it is showing before
        // returning it.
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Dialog updateDialog(String version) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog matches only while it is still showing and holds the upgrade question for
            // exactly this version.
            if (d.isShowing() && findText(d.getWindow().getDecorView(), "是否升级到" + version + "版本？") != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth-first and returns the first viewer found, or null.
     */
    private static TbsReaderView reader(View v) {
        if (v instanceof TbsReaderView) {
            return (TbsReaderView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TbsReaderView found = reader(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
