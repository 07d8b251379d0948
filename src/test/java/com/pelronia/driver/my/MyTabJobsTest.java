/*
 * Covers the My tab of MainUI and the screens it opens, driving them through AppDriver after a
 * login against the server from AppDriver.startServer. Some tests also call that server directly
 * through the private api helper, to seed data before the screens load or to check what a save or
 * logout left on the server. Two tests run their own HttpServer on loopback: one serves a
 * generated PNG as an avatar, and the other takes over the app server's port and answers every
 * request as a failure.
 */
package com.pelronia.driver.my;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.login.activity.ModifyPwdActivity;
import com.pelronia.driver.my.activity.FeedbackActivity;
import com.pelronia.driver.my.activity.MyDataActivity;
import com.pelronia.driver.my.activity.SettingActivity;
import com.pelronia.driver.widget.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab (Y1-Y9): profile, counts, orders jump, service call, my data, feedback, settings, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
    /**
     * The password digest sent as passwd when api() logs the seeded phone in directly, outside the
     * app.
     */
    private static final String SEED_PASSWD = "e14fcd72fc01736928c70c08a0328de5";
    private AppDriver driver;

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Cleared so the customer-service number is not carried over from an earlier test.
        Constant.SERVICE_PHONE = null;
        driver = new AppDriver();
    }

    /** Logs in from the login screen and turns MainUI to the My tab. */
    private void openMyTab() {
        driver.logIn();
        assertTrue(driver.current() instanceof MainUI);
        driver.step("tabhost=2");
    }

    /**
     * Before the app opens, a direct login gets a token, the avatar is pointed at a local server
     * returning a blank 64 by 64 PNG, and order 1001 is assigned, so the counts read today 1,
     * ongoing 1 and completed 0.
     */
    @Test
    public void y1ProfileAvatarAndTodaysCounts() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back through getAddress() to
        // build the avatar URL.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        try {
            String token = api("dispatcher/common/login", null, "loginName", AppDriver.PHONE, "passwd", SEED_PASSWD)
                    .getAsJsonObject("data").get("token").getAsString();
            api("dispatcher/center/updateUserInfo", token,
                    "avatar", "http://127.0.0.1:" + images.getAddress().getPort() + "/head.png");
            api("dispatch/operateOrder", token, "orderId", "1001", "operateType", "ASSIGN_ORDER", "geo", "31.23,121.47");

            openMyTab();
            assertEquals(AppDriver.PHONE, driver.text("tv_phone"));
            assertEquals("接单中", driver.text("tv_status"));
            assertTrue(driver.waitFor(() -> "1".equals(driver.text("tv_today_order"))));
            assertEquals("1", driver.text("tv_ongoing_order"));
            assertEquals("0", driver.text("tv_completed_order"));
            final ImageView head = (ImageView) driver.view("civ_person");
            // The avatar has loaded once the ImageView's drawable no longer comes from the
            // img_head placeholder resource.
            assertTrue(driver.waitFor(() -> head.getDrawable() != null
                    && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.img_head));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            images.stop(0);
        }
    }

    @Test
    public void y2CountsOpenTheMatchingOrdersPage() {
        openMyTab();
        driver.step("ll_completed_order");
        // Completed orders open the second MainUI tab with the order pager on page 1; today's
        // orders open it on page 0.
        assertEquals(1, ((TabHost) driver.view("tabhost")).getCurrentTab());
        assertEquals(1, ((ViewPager) driver.view("vp_order")).getCurrentItem());
        // Goes back to the My tab, since the first click moved to the orders tab.
        driver.step("tabhost=2");
        driver.step("ll_today_order");
        assertEquals(1, ((TabHost) driver.view("tabhost")).getCurrentTab());
        assertEquals(0, ((ViewPager) driver.view("vp_order")).getCurrentItem());
    }

    @Test
    public void y3CallCustomerServiceWithThePhoneFromTheConfig() {
        openMyTab();
        driver.step("rl_customer");
        // The dialog title carries the number with a newline on each side.
        assertEquals("\n400-820-0000\n", driver.text("txt_title"));
        assertEquals("呼叫", driver.text("btn_pos"));
        driver.step("btn_pos");
        // driver.outside lists the intents the driver saw started; here exactly one is expected,
        // the ACTION_CALL to that number.
        assertEquals(1, driver.outside.size());
        assertEquals(Intent.ACTION_CALL, driver.outside.get(0).getAction());
        assertEquals("tel:400-820-0000", driver.outside.get(0).getDataString());
    }

    @Test
    public void callRefusedWithoutPermissionOnBothScreens() {
        openMyTab();
        // CALL_PHONE is denied on the application shadow, and each permission request is then
        // answered with a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        driver.step("rl_customer");
        driver.step("btn_pos");
        driver.answerPermissions(false);
        assertEquals("未获取到拨打电话权限", AppDriver.lastToast());
        // The feedback screen's phone line offers the same call and must refuse it the same way.
        driver.step("rl_opinion");
        driver.step("tv_phone");
        driver.step("btn_pos");
        driver.answerPermissions(false);
        assertEquals("未获取到拨打电话权限", AppDriver.lastToast());
        // No intent started during the test may be a call.
        for (Intent started : driver.outside) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }

    @Test
    public void y4MyDataWithRatingBadge() {
        openMyTab();
        driver.step("view_details");
        assertTrue(driver.current() instanceof MyDataActivity);
        assertEquals(AppDriver.PHONE, driver.text("tv_phone"));
        assertEquals("8:00,20:00", driver.text("tv_time"));
        assertEquals("接单中", driver.text("tv_status"));
        assertEquals("白银调度员", driver.text("tv_driver"));
        // The rating badge is checked by the resource id that its background drawable was created
        // from.
        assertEquals(R.drawable.img_silver,
                shadowOf(driver.view("iv_driver").getBackground()).getCreatedFromResId());
        driver.step("rl_modify_pwd");
        assertTrue(driver.current() instanceof ModifyPwdActivity);
        // When opened from My data, the change-password screen receives the flag extra set to
        // true.
        assertTrue(driver.current().getIntent().getBooleanExtra("flag", false));
    }

    @Test
    public void y5WorkingHoursAndStatusSavedOnServerAndCache() throws Exception {
        openMyTab();
        driver.step("view_details");
        driver.step("btn_save");
        assertTrue("nothing changed: closes without a request", driver.current() instanceof MainUI);
        driver.step("view_details");
        driver.step("rl_modify_time");
        // Each drag moves its picker up by that many rows; after these four, the time field must
        // read 8:05,18:30.
        pick("pv_morning", 8);
        pick("pv_morning_time", 5);
        pick("pv_afternoon", 18);
        pick("pv_afternoon_time", 30);
        driver.step("tv_confirm_popview");
        assertEquals("8:05,18:30", driver.text("tv_time"));
        driver.step("rl_modify_status");
        // Choosing rest changes the status label, and the server must store it as SHUTTING.
        driver.step("rl_rest");
        assertEquals("休息中", driver.text("tv_status"));
        driver.step("btn_save");
        assertTrue(driver.waitFor(() -> "保存成功".equals(AppDriver.lastToast())));
        assertTrue(driver.current() instanceof MainUI);
        assertEquals("休息中", driver.text("tv_status"));
        // Read back from the server with the app's own stored token, to confirm both fields were
        // saved there.
        JsonObject user = api("dispatcher/center/getUserInfo", token(), new String[0]).getAsJsonObject("data");
        assertEquals("8:05,18:30", user.get("openingHours").getAsString());
        assertEquals("SHUTTING", user.get("openingStatus").getAsString());
    }

    @Test
    public void y5RetryAfterAFailedSaveSendsNoHoursTheDriverNeverChose() throws Exception {
        // The seeded driver has no working hours, so the time field starts empty.
        AppDriver.startServer("{\"openingHours\":null}");
        openMyTab();
        driver.step("view_details");
        assertEquals("", driver.text("tv_time"));
        driver.step("rl_modify_status");
        driver.step("rl_rest");
        // The new server binds the port the app already uses, so the app's requests reach it with
        // no change to the base URL.
        int port = new URL(AppDriver.server().baseUrl()).getPort();
        AppDriver.server().stop();
        final List<String> sent = new CopyOnWriteArrayList<>();
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every request gets HTTP 200 with code 500 and a busy message in the body, and its raw
        // query is recorded.
        busy.createContext("/", exchange -> {
            sent.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "{\"code\":500,\"msg\":\"服务器繁忙，请稍后再试\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        try {
            driver.step("btn_save");
            assertTrue(driver.waitFor(() -> "服务器繁忙，请稍后再试".equals(AppDriver.lastToast())));
            driver.step("btn_save");
            // The retry is the second recorded request; it must carry the chosen status and no
            // openingHours, since no hours were ever picked.
            assertTrue(driver.waitFor(() -> sent.size() == 2));
            assertTrue(sent.get(1), sent.get(1).contains("openingStatus=SHUTTING"));
            assertFalse(sent.get(1), sent.get(1).contains("openingHours"));
        } finally {
            busy.stop(0);
        }
    }

    @Test
    public void y6FeedbackSent() {
        openMyTab();
        driver.step("rl_opinion");
        assertTrue(driver.current() instanceof FeedbackActivity);
        assertEquals(AppDriver.PHONE, driver.text("et_phone"));
        driver.step("et_opinion=地图上的网点位置不准");
        driver.step("btn_submit");
        assertTrue(driver.waitFor(() -> "提交成功".equals(AppDriver.lastToast())));
        assertTrue(driver.current() instanceof MainUI);
    }

    @Test
    public void feedbackRefusesEmptyOpinionAndBadPhone() {
        openMyTab();
        driver.step("rl_opinion");
        // Checks run in order: an empty opinion is refused first, then a ten-digit phone.
        driver.step("btn_submit");
        assertEquals("请输入您的意见", AppDriver.lastToast());
        driver.step("et_opinion=意见");
        driver.step("et_phone=1380000000");
        driver.step("btn_submit");
        assertEquals("请输入正确的手机号", AppDriver.lastToast());
        assertTrue(driver.current() instanceof FeedbackActivity);
    }

    @Test
    public void y7VersionAndComingMessageSettings() {
        openMyTab();
        driver.step("rl_setting");
        assertTrue(driver.current() instanceof SettingActivity);
        assertEquals("设置", driver.text("tiele_title"));
        assertEquals("当前版本v1.0（1）", driver.text("tv_version"));
        driver.step("rl_message");
        // The message setting only shows a toast and leaves SettingActivity open.
        assertEquals(" 即将开放，敬请期待！", AppDriver.lastToast());
        assertTrue(driver.current() instanceof SettingActivity);
    }

    @Test
    public void y8LogoutClearsLoginAfterServerCall() throws Exception {
        openMyTab();
        // The token is kept before logout, so it can be tried against the server afterwards.
        String token = token();
        driver.step("rl_setting");
        driver.step("tv_logout");
        assertEquals("\n确定退出登录吗?\n", driver.text("txt_title"));
        driver.step("btn_pos");
        assertTrue(driver.current() instanceof SettingActivity);
        // The return to login comes after the server call, so the screen stays SettingActivity
        // until 2000 ms are advanced.
        driver.advance(2000);
        assertTrue(driver.current() instanceof LoginActivity);
        assertFalse(Constant.isLogin);
        assertNull(token());
        assertEquals(AppDriver.PHONE, driver.text("et_phone"));
        // The old token now gets code 401 in the JSON reply, which shows the logout reached the
        // server.
        assertEquals(401, api("dispatcher/center/getUserInfo", token, new String[0]).get("code").getAsInt());
    }

    @Test
    public void y9AboutPageShowsTitleAndLoadsUrl() {
        openMyTab();
        driver.step("rl_setting");
        driver.step("rl_protocol");
        assertTrue(driver.current() instanceof WebviewActivity);
        assertTrue(driver.text("tiele_title").startsWith("关于"));
        // The about page URL is the file gateway base plus h5/about/index.html, read from the
        // WebView's shadow.
        assertEquals(Constant.Gateway.FileUrl + "h5/about/index.html",
                shadowOf((android.webkit.WebView) driver.view("progressWebview")).getLastLoadedUrl());
    }

    /** Drags a picker up by that many rows, as a finger does, and lets it settle. */
    private void pick(String id, int rows) {
        View picker = driver.view(id);
        // The picker is taken to show five rows, so one row is a fifth of its height, and the drag
        // starts from the middle at x 10. For a height of 500: row is 100, y is 250, and 8 rows
        // end at y -550.
        float row = picker.getHeight() / 5f;
        float y = picker.getHeight() / 2f;
        driver.step(id + "=@10:" + y + ":10:" + (y - rows * row));
        // 300 ms lets the picker finish scrolling before the next step.
        driver.advance(300);
    }

    private static String token() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_" + AppDriver.PHONE, 0);
        String stored = prefs.getString("userToken", null);
        // The stored value can carry double quotes, which are stripped so it can go into a query;
        // null means no token is stored, as after logout.
        return stored == null ? null : stored.replace("\"", "");
    }

    /** One request to the server stand-in, as the app sends it: parameters in the query. */
    private static JsonObject api(String path, String token, String... params) throws Exception {
        // The token, when given, goes first. params are name and value pairs, so an odd count
        // throws on params[i + 1]. Only values are URL-encoded: api(p, "T", "a", "1 2") gives the
        // query token=T&a=1+2.
        StringBuilder query = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i < params.length; i += 2) {
            query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path + "?" + query)
                .openConnection();
        http.setRequestMethod("POST");
        // The \A delimiter makes next() return the whole body as one string, which is then parsed
        // as a JSON object.
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
