/*
 * Robolectric tests drive the home and position tabs of MainNewsActivity, TrackActivity, the older
 * MainActivity locate tab and FriendListActivity against the in-process backend that Harness
 * starts. Each test signs a user in, registers others, befriends them and posts fixes through
 * report, then starts screens and polls with waitFor, because replies arrive on other threads. The
 * row helper lays a RecyclerView out at a fixed size so its bound rows can be searched for text.
 * The swipe helper feeds touch events to a SwipeRefreshLayout and ends the spinner's animation by
 * hand. Reported fixes always carry 31.23, 121.47, while Harness places the device at 39.9087,
 * 116.3975 with the HERE address.
 */
package com.galnero.findlocation;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.galnero.findlocation.ui.activity.FriendDetailsActivity;
import com.galnero.findlocation.ui.activity.FriendListActivity;
import com.galnero.findlocation.ui.activity.MainActivity;
import com.galnero.findlocation.ui.activity.MainNewsActivity;
import com.galnero.findlocation.ui.activity.TrackActivity;
import com.galnero.findlocation.ui.activity.VipPayActivity;
import com.galnero.findlocation.ui.dialog.VipNoticeDialog;
import com.galnero.findlocation.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Store;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeAndPositionTest extends Harness {
    /**
     * HERE is the address Harness gives the device; BUND and PARK are only sent as address text in
     * fixes posted by report.
     */
    private static final String HERE = "北京市东城区东长安街", BUND = "上海市黄浦区中山东一路", PARK = "上海市浦东新区世纪大道";

    /** Home: my address and today's date, each friend's latest address, swipe refresh, and the VIP notice on a tap. */
    @Test
    public void homeShowsMeAndFriendsAndOffersVip() throws Exception {
        // silent never reports a fix, so its row must show the no-location fallback.
        String me = signIn(), friend = register(), silent = register();
        befriend(me, friend);
        befriend(me, silent);
        report(friend, BUND, 0);
        MainNewsActivity main = start(MainNewsActivity.class);
        TextView location = main.findViewById(R.id.ourmy_location);
        waitFor("my address", () -> HERE.contentEquals(location.getText()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) main.findViewById(R.id.ourmy_time)).getText().toString());
        RecyclerView list = main.findViewById(R.id.mRecycler);
        // The identity checks require silent's name and the fallback text to sit in the same row
        // view, not just anywhere in the list.
        waitFor("friend rows", () -> row(list, name(friend)) != null && row(list, BUND) != null
                && row(list, name(silent)) != null && row(list, name(silent)) == row(list, "未获取到位置"));
        // The new fix is stamped a minute after the first, so it is the friend's latest and should
        // replace BUND after the refresh.
        report(friend, PARK, 60000);
        swipe(main.findViewById(R.id.mSwipeRefresh));
        waitFor("refreshed address", () -> row(list, PARK) != null && row(list, PARK) == row(list, name(friend)));
        row(list, name(friend)).performClick();
        // signIn never sets a level, so a tap from a non-VIP user should bring up the notice
        // dialog rather than the friend screen.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof VipNoticeDialog && notice.isShowing());
        notice.findViewById(R.id.dialog_sure).performClick();
        assertEquals(VipPayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Home: once the Mine tab has read the VIP level, tapping a friend opens the friend screen for that friend. */
    @Test
    public void homeTapOpensFriendScreenForVip() throws Exception {
        String me = signIn(), friend = register();
        befriend(me, friend);
        makeVip(me);
        MainNewsActivity main = start(MainNewsActivity.class);
        RecyclerView list = main.findViewById(R.id.mRecycler);
        // Tapping before the vip preference reads 1 would take the non-VIP path, so both
        // conditions are awaited together.
        waitFor("level read and row shown", () -> SpfUtils.getInt("vip") == 1 && row(list, name(friend)) != null);
        row(list, name(friend)).performClick();
        Intent opened = nextStarted();
        assertEquals(FriendDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The extra must be the backend's id for the friend, not the phone number.
        assertEquals(server.store().userByPhone(friend).id, opened.getStringExtra("user_id"));
    }

    /** Home rules: without friends the list is hidden; a refused session shows the server's message. */
    @Test
    public void homeHidesEmptyListAndShowsServerFailure() throws Exception {
        signIn();
        View refresh = start(MainNewsActivity.class).findViewById(R.id.mSwipeRefresh);
        waitFor("list hidden", () -> refresh.getVisibility() == View.GONE);
        // A token the backend never issued makes the next home screen get a refusal, whose message
        // is expected as a toast.
        SpfUtils.saveString("token", "expired");
        start(MainNewsActivity.class);
        waitForToast("登录已失效，请重新登录");
    }

    /** Position: my marker and address on the map, my fix reported under my entity, the track screen's stays and lines. */
    @Test
    public void positionShowsMeAndMyTrack() throws Exception {
        String me = signIn();
        // Fixes at -60, -55 and -50 minutes: the two BUND fixes, 300000 ms apart, form one stay of
        // 5 minutes, followed by PARK and then the device's own fix at HERE.
        report(me, BUND, -3600000);
        report(me, BUND, -3300000);
        report(me, PARK, -3000000);
        MainNewsActivity main = start(MainNewsActivity.class);
        main.findViewById(R.id.main_newcar_ll).performClick();
        BaiduMap map = ((MapView) main.findViewById(R.id.tracing_mapView)).getMap();
        TextView address = main.findViewById(R.id.tv_address);
        waitFor("my place", () -> HERE.contentEquals(address.getText()) && map.getMyLocationData().latitude == 39.9087);
        assertEquals(116.3975, map.getMyLocationData().longitude, 1e-9);
        List<Overlay> marks = map.getOverlays();
        // Exactly one overlay is expected, my marker at the device's latitude, not the reported
        // ones.
        assertTrue(marks.size() == 1 && ((Marker) marks.get(0)).getPosition().latitude == 39.9087);
        List<Store.Fix> fixes = server.store().userByPhone(me).fixes;
        // Waits until the app's own report joins the three posted above, which makes at least four
        // fixes.
        waitFor("my fix reported", () -> fixes.size() >= 4);
        assertEquals(HERE, fixes.get(fixes.size() - 1).address);
        String myId = server.store().userByPhone(me).id;
        Intent[] mine = new Intent[1];
        // The click is repeated inside the poll because the screen may not know my id yet; each
        // started intent is checked until it carries it, and the array lets the lambda keep the
        // last one.
        waitFor("my track asked for by my id", () -> {
            main.findViewById(R.id.iv_track).performClick();
            mine[0] = nextStarted();
            return myId.equals(mine[0].getStringExtra("user_id"));
        });
        TrackActivity track = start(TrackActivity.class, mine[0]);
        RecyclerView stays = track.findViewById(R.id.track_recycler);
        waitFor("three stays", () -> row(stays, HERE) != null);
        View bund = row(stays, BUND);
        // The BUND row must also show 5分钟, the gap between its two fixes traced above.
        assertTrue(bund != null && bund == row(stays, "5分钟") && row(stays, PARK) != null);
        List<Overlay> drawn = ((MapView) track.findViewById(R.id.track_mapView)).getMap().getOverlays();
        // Three overlays are expected, and the third is a Polyline through three points, one per
        // stay.
        assertEquals(3, drawn.size());
        assertEquals(3, ((Polyline) drawn.get(2)).getPoints().size());
    }

    /** Track rules: a friend's single stay is marked without a line; an empty track says so; a non-friend's is refused. */
    @Test
    public void trackOfOthers() throws Exception {
        String me = signIn(), friend = register(), silent = register(), stranger = register();
        befriend(me, friend);
        befriend(me, silent);
        report(friend, BUND, 0);
        TrackActivity track = openTrack(friend);
        assertEquals(name(friend) + "的轨迹", ((TextView) track.findViewById(R.id.mTitle)).getText().toString());
        RecyclerView stays = track.findViewById(R.id.track_recycler);
        waitFor("friend's stay", () -> row(stays, BUND) != null);
        List<Overlay> drawn = ((MapView) track.findViewById(R.id.track_mapView)).getMap().getOverlays();
        // With one stay the map holds a single Marker and no line.
        assertTrue(drawn.size() == 1 && drawn.get(0) instanceof Marker);
        View empty = openTrack(silent).findViewById(R.id.track_empty);
        // silent has no fixes, so the track screen should show its empty view.
        waitFor("empty note", empty::isShown);
        RecyclerView none = openTrack(stranger).findViewById(R.id.track_recycler);
        // stranger was never befriended, so the server refuses the track and the list stays empty.
        waitForToast("对方还不是你的好友");
        assertEquals(0, none.getAdapter().getItemCount());
    }

    /**
     * Opens TrackActivity with the extras the track screen reads: the backend id and the display
     * name used in its title.
     */
    private TrackActivity openTrack(String phone) {
        return start(TrackActivity.class, new Intent(app, TrackActivity.class)
                .putExtra("user_id", server.store().userByPhone(phone).id).putExtra("nick", name(phone)));
    }

    private static String name(String phone) {
        return server.store().userByPhone(phone).name;
    }

    /** Location rules: a fix with no known place shows each tab's fallback and still moves the map; a closed main screen takes no more fixes. */
    @Test
    public void fixWithoutPlaceAndAfterClose() throws Exception {
        signIn();
        // Null address parts stand for a fix whose place could not be resolved.
        Device.place(app, 39.9087, 116.3975, null, null);
        ActivityController<MainNewsActivity> main = Robolectric.buildActivity(MainNewsActivity.class).setup();
        main.get().findViewById(R.id.main_newcar_ll).performClick();
        TextView home = main.get().findViewById(R.id.ourmy_location), position = main.get().findViewById(R.id.tv_address);
        BaiduMap map = ((MapView) main.get().findViewById(R.id.tracing_mapView)).getMap();
        // The home tab and the position tab each show their own fallback text, yet the map must
        // still receive the coordinates.
        waitFor("fallbacks", () -> "未知未知".contentEquals(home.getText()) && "未获取到".contentEquals(position.getText())
                && map.getMyLocationData() != null && map.getMyLocationData().latitude == 39.9087);
        // After destroy, a later fix must leave the saved location preference unchanged.
        main.pause().stop().destroy();
        String saved = SpfUtils.getString("location");
        Device.place(app, 31.23, 121.47, BUND, "外滩");
        // Idling lets any pending location callback run before the preference is compared.
        idle();
        assertEquals(saved, SpfUtils.getString("location"));
    }

    /** The older locate tab marks a friend without an avatar at the friend's place; the friend list's pull ends. */
    @Test
    public void olderLocateTabMarksFriendAndListRefreshEnds() throws Exception {
        String me = signIn(), friend = register();
        befriend(me, friend);
        report(friend, BUND, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Item 1 of the pager adapter is the locate tab; its view holds the phone field and the
        // map.
        View tab = ((FragmentPagerAdapter) ((ViewPager) main.get().findViewById(R.id.viewPager)).getAdapter()).getItem(1).getView();
        ((EditText) tab.findViewById(R.id.et_phone)).setText(friend);
        tab.findViewById(R.id.tv_add).performClick();
        BaiduMap map = ((MapView) tab.findViewById(R.id.tracing_mapView)).getMap();
        // The friend's marker sits at 31.23, the latitude every reported fix carries.
        waitFor("friend marked", () -> map.getOverlays().size() == 1
                && ((Marker) map.getOverlays().get(0)).getPosition().latitude == 31.23);
        assertEquals(BUND, ((TextView) tab.findViewById(R.id.tv_address)).getText().toString());
        main.pause().stop().destroy(); // stops following the friend; a lookup still out finds the screen closed
        // Waits for the app's shared OkHttp client to finish its calls, so no late reply reaches
        // the next screen.
        waitFor("lookups done", () -> App.getHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        // The friend list's pull must end once its reply arrives, not leave the spinner running.
        SwipeRefreshLayout refresh = start(FriendListActivity.class).findViewById(R.id.mSwipeRefresh);
        swipe(refresh);
        waitFor("pull ended", () -> !refresh.isRefreshing());
    }

    /** Reports a fix with this address for the user's device, offset from now by the given millis. */
    private static void report(String phone, String address, long offset) throws Exception {
        // Only the address and the time vary between fixes; the entity ties the fix to that user's
        // device record in the store.
        post("/trace/report", "entity", server.store().userByPhone(phone).entity, "latitude", "31.23",
                "longitude", "121.47", "address", address, "time", String.valueOf(System.currentTimeMillis() + offset));
    }

    /** The bound row of the list that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView binds children only after measure and layout, so each call lays it out
        // again at 1080 by 1920 to pick up new data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                // Returning the row's child view lets callers compare two texts with == to prove
                // they share one row.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Pulls the list down by touch; Robolectric draws nothing, so the spinner's end-of-animation call is made here. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // t serves as the down time of every event in the gesture.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events are 16 ms apart; x stays at 100 while y runs 10, 310, 610, 910, a downward
            // drag ending in ACTION_UP.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, actions[i], 100, 10 + i * 300, 0));
        }
        // The layout must be refreshing after the release, or the gesture was not taken as a pull.
        assertTrue("pull not taken", layout.isRefreshing());
        // View.onAnimationEnd is protected, so reflection is needed to call it.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child but the list gets the end-of-animation call.
            if (!(layout.getChildAt(i) instanceof RecyclerView)) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
