/*
 * Drives the Home tab screens for a driver who is logged in before each test against the local
 * server AppDriver starts. The tests cover message paging, read marks, swipe delete and bulk
 * actions; the nearby spot list, search, call and route intents; choosing a city; the ranking web
 * page with its token cookie and script bridge; and confirming a car pickup. Gestures are given as
 * "id=@x:y" taps and "id=@x1:y1:x2:y2" drags in pixels, computed from laid-out views on the fixed
 * screen size in @Config. The helpers read rows by adapter position and post requests straight to
 * the server with the stored token, to set up or inspect its state.
 */
package com.pelronia.driver.home;

import android.Manifest;
import android.net.Uri;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.activity.MsgActivity;
import com.pelronia.driver.home.activity.MsgDetailsActivity;
import com.pelronia.driver.home.activity.NearbySpotActivity;
import com.pelronia.driver.home.activity.SelectCityActivity;
import com.pelronia.driver.home.activity.ShoppingActivity;
import com.pelronia.driver.home.activity.UseCarActivity;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HS1-HS11: the Home tab's message list, nearby spots, city choice, ranking page and car pickup,
 * from the logged-in driver's Home tab against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreensJobsTest {

    private AppDriver driver;

    @Before
    public void logIn() {
        // Each test starts the server afresh, so changes such as deleted messages or moved orders
        // do not carry over to other tests.
        AppDriver.startServer();
        driver = new AppDriver();
        driver.logIn();
        assertTrue(driver.current() instanceof MainUI);
    }

    // ------------------------------------------------------------------ messages

    @Test
    public void messageListLoadsPagesUntilAnEmptyOne() {
        driver.step("iv_message");
        assertTrue(driver.current() instanceof MsgActivity);
        ListView list = (ListView) driver.view("msg_list_view");
        // A page holds 10 messages. The first drag past the end adds the 2 left, making 12. The
        // next drag gets an empty page, shows the no-more toast and leaves the count at 12.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("使用中有任何问题或建议，欢迎通过意见反馈告诉我们。", rowText(list, 0, R.id.tv_content).trim());
        assertEquals("2026-12-16 09:00:00", rowText(list, 0, R.id.tv_time));
        // The empty-state view stays gone while the list has rows.
        assertEquals(View.GONE, driver.current().findViewById(R.id.rl_none).getVisibility());

        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals("没有更多加载了", AppDriver.lastToast());
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void openingANewMessageMarksItReadAndShowsItsDetails() {
        driver.step("iv_message");
        ListView list = (ListView) driver.view("msg_list_view");
        // A row's icon has no color filter while the message is unread. Once the message is read,
        // the icon gets one.
        assertNull(rowIcon(list, 0).getColorFilter());
        View row = list.getChildAt(0);
        // Taps the middle of the first row, in the list's own coordinates.
        driver.step("msg_list_view=@" + row.getWidth() / 2 + ":" + (row.getTop() + row.getHeight() / 2));
        // Lets 200 ms of scheduled work run, so the tap's item click has been handled before the
        // activity is checked.
        driver.advance(200);

        assertTrue(driver.current() instanceof MsgDetailsActivity);
        assertEquals("消息详情", driver.text("tiele_title"));
        assertEquals("意见反馈", driver.text("tv_title"));
        assertEquals("2026-12-16 09:00:00", driver.text("tv_time"));
        // The content view shows the HTML markup as raw text, tags included.
        assertEquals("<p>使用中有任何问题或建议，欢迎通过<b>意见反馈</b>告诉我们。</p>", driver.text("tv_content"));

        // Back on the list, it is loaded again: the server now holds the message as READ.
        driver.current().finish();
        // Finishing the details page and settling brings back the list, which is loaded again from
        // the server.
        driver.settle();
        assertTrue(driver.current() instanceof MsgActivity);
        list = (ListView) driver.view("msg_list_view");
        assertNotNull(rowIcon(list, 0).getColorFilter());
        // Only the opened message is marked read. The next row still has no filter.
        assertNull(rowIcon(list, 1).getColorFilter());
    }

    @Test
    public void swipingARowAndTappingDeleteRemovesItOnTheServer() {
        driver.step("iv_message");
        ListView list = (ListView) driver.view("msg_list_view");
        View row = list.getChildAt(0);
        int y = row.getTop() + row.getHeight() / 2;
        int w = list.getWidth();
        // Drags 400 px leftwards from 20 px inside the right edge to reveal the row's delete
        // button. The next tap, 30 px from the right edge, lands on that button.
        driver.step("msg_list_view=@" + (w - 20) + ":" + y + ":" + (w - 420) + ":" + y);
        driver.step("msg_list_view=@" + (w - 30) + ":" + y);

        // The list is reloaded from the server after the delete: it again shows 10 rows, the first
        // being the former second row, and scrolling to the end gives 11 in total (12 − 1).
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("2026-12-14 09:00:00", rowText(list, 0, R.id.tv_time));
        scrollToEnd(list);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void markAllReadThenDeleteAllEmptiesTheList() {
        driver.step("iv_message");
        ListView list = (ListView) driver.view("msg_list_view");
        driver.step("iv_menu");
        // Tapping outside the menu closes it, so its items are no longer found.
        driver.step("other_view");
        assertNull(driver.view("tv_all_read"));

        driver.step("iv_menu");
        driver.step("tv_all_read");
        // Every laid-out row now has a color filter, so all loaded messages are marked read.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(rowIcon(list, i).getColorFilter());
        }

        // Only the loaded rows go: the two of page 2 are left, then none.
        driver.step("iv_menu");
        driver.step("tv_all_delete");
        assertEquals(2, list.getAdapter().getCount());
        // The two rows left were not loaded when all were marked read, so they are still unread.
        assertNull(rowIcon(list, 0).getColorFilter());
        driver.step("iv_menu");
        driver.step("tv_all_delete");
        // With no messages left, the empty state shows, and the menu button and list are no longer
        // found.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.rl_none).getVisibility());
        assertNull(driver.view("iv_menu"));
        assertNull(driver.view("msg_list_view"));
    }

    // ------------------------------------------------------------------ nearby spots

    @Test
    public void nearbySpotsListByDistanceAndSearchByKeyword() {
        driver.step("iv_search_nearby_spot");
        assertTrue(driver.current() instanceof NearbySpotActivity);
        assertEquals("全部网点（10）", driver.text("tv_nearby_spot_size"));
        RecyclerView spots = (RecyclerView) driver.view("rl_nearby_spots1");
        assertEquals("人民广场共享助力点", rowText(spots, 0, R.id.tv_nearby_car_service_name));
        assertEquals("上海市黄浦区人民大道200号", rowText(spots, 0, R.id.tv_nearby_car_location));
        // Distances under 1 km are shown in metres with two decimals, and longer ones in
        // kilometres, for example "1.20km".
        assertEquals("200.00m", rowText(spots, 0, R.id.tv_nearby_spot_distance));
        assertEquals("021-63210001", rowText(spots, 0, R.id.tv_spot_phone));
        assertEquals("新天地助力点", rowText(spots, 1, R.id.tv_nearby_car_service_name));
        assertEquals("1.20km", rowText(spots, 1, R.id.tv_nearby_spot_distance));

        driver.step("et_search_parking=外滩");
        // Typing the keyword queries the server again and narrows the list to the single match.
        assertEquals("全部网点（1）", driver.text("tv_nearby_spot_size"));
        assertEquals("外滩助力点", rowText(spots, 0, R.id.tv_nearby_car_service_name));

        // An emptied keyword lists every spot again, from "0.0,0.0".
        driver.step("et_search_parking=");
        assertEquals("全部网点（10）", driver.text("tv_nearby_spot_size"));
        // The first row differs from the first row at the start, because the list is now ordered
        // from "0.0,0.0" rather than from the location fix.
        assertEquals("西湖湖滨助力点", rowText(spots, 0, R.id.tv_nearby_car_service_name));

        driver.step("back_layout");
        assertTrue(driver.current() instanceof MainUI);
    }

    @Test
    public void callingASpotAsksForThePhonePermissionUnlessItHasNoPhone() {
        driver.step("iv_search_nearby_spot");
        RecyclerView spots = (RecyclerView) driver.view("rl_nearby_spots1");
        // Row 1 has no phone, so only the toast appears and no intent reaches another app.
        rowView(spots, 1, R.id.iv_nearby_spot_phone).performClick();
        driver.settle();
        assertEquals("该服务点未设置电话！", AppDriver.lastToast());
        assertTrue(driver.outside.isEmpty());

        // With the permission granted, row 0 sends ACTION_CALL with a "tel:" URI built from the
        // row's phone.
        rowView(spots, 0, R.id.iv_nearby_spot_phone).performClick();
        driver.settle();
        assertEquals(Intent.ACTION_CALL, driver.outside.get(0).getAction());
        assertEquals("tel:021-63210001", driver.outside.get(0).getDataString());

        // Once the permission is denied, the tap asks for it. Refusing then shows the toast, and
        // every entry after the first call is checked not to be another call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        rowView(spots, 0, R.id.iv_nearby_spot_phone).performClick();
        driver.settle();
        driver.answerPermissions(false);
        assertEquals("未获取到拨打电话权限", AppDriver.lastToast());
        assertEquals(Intent.ACTION_CALL, driver.outside.get(0).getAction());
        for (Intent next : driver.outside.subList(1, driver.outside.size())) {
            assertTrue(!Intent.ACTION_CALL.equals(next.getAction()));
        }
    }

    @Test
    public void navigatingToASpotOffersTheRouteFromTheFix() {
        driver.step("iv_search_nearby_spot");
        RecyclerView spots = (RecyclerView) driver.view("rl_nearby_spots1");
        // The location tap sends a chooser wrapping a route intent. Its URI carries the start from
        // Constant.GEO, the spot's coordinates and its address encoded as Uri.encode encodes it.
        rowView(spots, 0, R.id.ll_spot_location).performClick();
        driver.settle();
        Intent chooser = driver.outside.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String route = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
        assertTrue(route, route.contains("slat=" + Constant.GEO[0] + "&slon=" + Constant.GEO[1]));
        assertTrue(route, route.contains("dlat=31.2317&dlon=121.4752"));
        assertTrue(route, route.contains("dname=" + Uri.encode("上海市黄浦区人民大道200号")));
    }

    @Test
    public void choosingACityReturnsItAndReloadsTheSpotsOfThatCity() {
        driver.step("iv_search_nearby_spot");
        driver.step("ll_select_city");
        assertTrue(driver.current() instanceof SelectCityActivity);
        assertEquals("选择城市", driver.text("tiele_title"));
        assertEquals("上海市", driver.text("tv_city"));
        RecyclerView cities = (RecyclerView) driver.view("rc_select_city");
        // Four cities are listed, and row 1 is the second city.
        assertEquals(4, cities.getAdapter().getItemCount());
        assertEquals("杭州市", rowText(cities, 1, R.id.tv_select_city_name));

        // Choosing a city returns to the spot list with that city as its title and only that
        // city's spots, here one.
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        driver.settle();
        assertTrue(driver.current() instanceof NearbySpotActivity);
        assertEquals("杭州市", driver.text("title_enter"));
        assertEquals("全部网点（1）", driver.text("tv_nearby_spot_size"));
        RecyclerView spots = (RecyclerView) driver.view("rl_nearby_spots1");
        assertEquals("西湖湖滨助力点", rowText(spots, 0, R.id.tv_nearby_car_service_name));

        driver.step("ll_select_city");
        // The current-position entry puts back the located city and its ten spots.
        driver.step("ll_current_position");
        assertEquals("上海市", driver.text("title_enter"));
        assertEquals("全部网点（10）", driver.text("tv_nearby_spot_size"));
    }

    // ------------------------------------------------------------------ ranking page, pickup

    @Test
    public void rankingPageLoadsTheFileUrlPageWithTheTokenCookie() {
        driver.step("iv_range");
        assertTrue(driver.current() instanceof ShoppingActivity);
        assertEquals("排行榜", driver.text("tiele_title"));
        String url = AppDriver.server().baseUrl() + "/h5/promote/leaderboards/ranking.html";
        WebView page = (WebView) driver.current().findViewById(R.id.progressWebview);
        // The WebView loaded the page at the server's base URL plus the ranking path, with
        // JavaScript on.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The cookie for that URL is "token31=" followed by the token stored for the logged-in
        // phone.
        assertEquals("token31=" + token(), CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void pageScriptRefreshingTheTokenReloadsTheShownPageOnTheMainThread() throws Exception {
        driver.step("iv_range");
        WebView page = (WebView) driver.current().findViewById(R.id.progressWebview);
        String url = shadowOf(page).getLastLoadedUrl();
        String next = AppDriver.server().baseUrl() + "/h5/promote/leaderboards/week.html";
        // Reporting a new page start makes the activity treat the week page as the one shown.
        shadowOf(page).getWebViewClient().onPageStarted(page, next, null);
        ShoppingActivity.JavaScriptinterface bridge =
                (ShoppingActivity.JavaScriptinterface) shadowOf(page).getJavascriptInterface("javaScriptInterface");
        // page scripts call the bridge on a thread of their own; a WebView may be used only on the main thread
        Thread script = new Thread(bridge::recookieToken);
        script.start();
        script.join();
        // Right after the bridge call returns, the last loaded URL is unchanged, because the
        // reload is posted to the main looper. Only settle runs it, which reloads the shown week
        // page with the refreshed cookie.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        driver.settle();
        assertEquals(next, shadowOf(page).getLastLoadedUrl());
        assertEquals("token31=" + token(), CookieManager.getInstance().getCookie(next));
    }

    @Test
    public void confirmingThePickupMovesTheOrderOnTheServer() throws Exception {
        // Moves order 1001 on the server through assignment and arrival at the start spot, in that
        // order. The second tab then offers the pickup button.
        server("dispatch/operateOrder", "geo=31.2304,121.4737&orderId=1001&operateType=ASSIGN_ORDER");
        server("dispatch/operateOrder", "geo=31.2304,121.4737&orderId=1001&operateType=ARRIVED_START_SPOT");
        driver.step("tabhost=1");
        assertEquals("确认取车", driver.text("btn_operate_order"));
        driver.step("btn_operate_order");

        assertTrue(driver.current() instanceof UseCarActivity);
        assertEquals("确认取车", driver.text("tiele_title"));
        assertEquals("人民广场共享助力点", driver.text("tv_go_user_car_service_name1"));
        assertEquals("沪AD10101", driver.text("tv_nearby_car_license1"));
        // The power reads 86% and the progress bar holds the same 86, so both come from one value.
        assertEquals("86%", driver.text("tv_use_car_power1"));
        assertEquals("260KM", driver.text("tv_use_car_endurance_km1"));
        assertEquals(86, ((ProgressBar) driver.view("user_car_progress_bar1")).getProgress());

        driver.step("btn_use_car_submit1");
        assertEquals("操作成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof MainUI);
        // After the pickup, the order's status in the dispatching list on the server is
        // PICKUP_CAR.
        assertTrue(server("dispatch/orderList", "queryStatus=DISPATCHING&pageNo=1")
                .contains("\"dispatchStatus\":\"PICKUP_CAR\""));
    }

    // ------------------------------------------------------------------ helpers

    /** Drags the list up past its end, slowly, so it stops there (load more). */
    private void scrollToEnd(ListView list) {
        int x = list.getWidth() / 2;
        // Drags from 10 px above the bottom to 10 px below the top, down the middle of the list.
        driver.step("msg_list_view=@" + x + ":" + (list.getHeight() - 10) + ":" + x + ":10");
    }

    private static String rowText(ListView list, int position, int id) {
        // getChildAt indexes the laid-out children only, so the adapter position is shifted by the
        // first visible position. A row that is off screen gives null and fails the cast chain.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    private static ImageView rowIcon(ListView list, int position) {
        return (ImageView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.iv_message);
    }

    private static View rowView(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // reads only rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) rowView(list, position, id)).getText().toString();
    }

    private static String token() {
        // Reads the token from the file of the logged-in phone, "user_" plus AppDriver.PHONE, or
        // "" if none is stored.
        return SharedPreferencesUtil.read("user_" + AppDriver.PHONE, "userToken", String.class, "");
    }

    /** A request to the server stand-in as the logged-in app makes it; returns the reply. */
    private static String server(String path, String query) throws Exception {
        // Every parameter goes in the query string, with the token URL-encoded and appended last,
        // as the app sends it.
        URL url = new URL(AppDriver.server().baseUrl() + path + "?" + query + "&token=" + URLEncoder.encode(token(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The request is a POST with no body. Opening the input stream sends it.
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String reply = out.toString("UTF-8");
            // Any reply without code 200 fails the test, with the reply as the message, so a
            // failed setup call stops the test at once.
            assertTrue(reply, reply.contains("\"code\":200"));
            return reply;
        }
    }
}
