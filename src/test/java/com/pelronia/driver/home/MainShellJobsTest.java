/*
 * Robolectric tests of MainUI's shell against a local HTTP server: its three bottom tabs, the app
 * config fetched at start, the profile cached on each resume, double back to exit, the
 * forced-logout broadcast and SHOW_WHICH_TAB in new intents. setUp nulls the static Constant
 * fields that the config fills, so each test proves that its own run set them. The package-level
 * post helper lets tests, including HomeTabJobsTest, change server state as the logged-in driver
 * with the token stored at login.
 */
package com.pelronia.driver.home;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.activity.MsgActivity;
import com.pelronia.driver.home.fragment.HomeFragment;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.fragment.MyFragment;
import com.pelronia.driver.order.fragment.OrderFragment;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1-M6: MainUI's tabs, app config, profile refresh, double back, forced logout, tab from an intent. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    /**
     * Name of the per-phone preference file that holds "userToken" and "userInfo"; "CarSharing"
     * holds the values that survive logout.
     */
    private static final String USER = "user_" + AppDriver.PHONE;

    private AppDriver driver;
    private MainUI main;

    @Before
    public void setUp() {
        AppDriver.startServer();
        driver = new AppDriver();
        Constant.SERVICE_PHONE = null;
        Constant.Gateway.FileUrl = null;
        Constant.WxCofig.APP_ID = null;
    }

    private void logIn() {
        driver.logIn();
        main = (MainUI) driver.current();
    }

    private String tabTag(int tab) {
        // Maps tab index 0-2 to the tag the tab host gives that tab's fragment; any other index
        // throws ArrayIndexOutOfBoundsException.
        return main.getString(new int[]{R.string.tab0, R.string.tab1, R.string.tab2}[tab]);
    }

    private boolean shows(int tab, Class<?> type) {
        android.support.v4.app.Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabTag(tab));
        // A tab counts as shown only if it is current, its fragment has the expected type and that
        // fragment is visible.
        return main.fragmentTabHost.getCurrentTab() == tab && type.isInstance(shown) && shown.isVisible();
    }

    @Test
    public void threeTabsShowHomeOrdersAndMine() {
        logIn();
        assertTrue(shows(0, HomeFragment.class));
        assertTrue(driver.view("tl_home") != null);
        driver.step("tabhost=1");
        assertTrue(shows(1, OrderFragment.class));
        assertTrue(driver.view("vp_order") != null);
        driver.step("tabhost=2");
        assertTrue(shows(2, MyFragment.class));
        assertEquals(AppDriver.PHONE, driver.text("tv_phone"));
        assertEquals("我的", main.fragmentTabHost.getCurrentTabTag());
    }

    @Test
    public void appConfigSetsGatewayPhoneAndPaymentKeysPlainOrDesEncrypted() throws Exception {
        logIn();
        assertEquals(AppDriver.server().baseUrl(), Constant.Gateway.FileUrl);
        assertEquals("400-820-0000", Constant.SERVICE_PHONE);

        // The same config DES-encrypted with a secret: the app decrypts it.
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        // The seed is copied with a secret and changed values added, then written to a temp file
        // that the restarted server reads through "appserver.seed".
        seed.addProperty("appConfigSecret", "k3y-of-the-config");
        seed.getAsJsonObject("appConfig").addProperty("service400", "400-100-2000");
        seed.getAsJsonObject("appConfig").getAsJsonObject("paymentApi").getAsJsonObject("wx").addProperty("wxAppId", "wx-app-1");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("appserver.seed", file.toString());
        try {
            AppDriver.startServer();
        } finally {
            // The property is cleared in finally so that later startServer calls use the default
            // seed even if this start fails.
            System.clearProperty("appserver.seed");
        }
        // Launching MainUI again makes it fetch the config from the restarted server; the new
        // phone and WeChat id can only arrive if the app decrypted it with the secret.
        driver.launch(MainUI.class, new Intent());
        assertEquals("400-100-2000", Constant.SERVICE_PHONE);
        assertEquals("wx-app-1", Constant.WxCofig.APP_ID);
        assertEquals(AppDriver.server().baseUrl(), Constant.Gateway.FileUrl);
    }

    @Test
    public void profileIsFetchedAndCachedOnEachResume() throws Exception {
        logIn();
        UserDto user = SharedPreferencesUtil.read(USER, "userInfo", UserDto.class, null);
        assertEquals(AppDriver.PHONE, user.getMobile());
        assertEquals("白银调度员", user.getRatingStarName());
        assertEquals("OPENING", user.getOpeningStatus());

        // The opening status is changed on the server. Opening and finishing MsgActivity resumes
        // MainUI, whose resume must fetch the profile again and overwrite the cached userInfo.
        post("dispatcher/center/updateUserInfo", "openingStatus=SHUTTING");
        driver.step("iv_message");
        assertTrue(driver.current() instanceof MsgActivity);
        driver.current().finish();
        driver.settle();
        assertTrue(driver.current() instanceof MainUI);
        assertEquals("SHUTTING", SharedPreferencesUtil.read(USER, "userInfo", UserDto.class, null).getOpeningStatus());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        logIn();
        driver.step("back");
        assertTrue(AppDriver.lastToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());
        // After 2300 ms, past the two-second window, the next back counts as a first press again,
        // so only the third press finishes MainUI.
        Thread.sleep(2300);
        driver.step("back");
        assertFalse(main.isFinishing());
        driver.step("back");
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedLogoutShowsDialogClearsLoginAndLeadsToLogin() {
        logIn();
        // MsgActivity is on top when the broadcast arrives, yet MainUI ends up current and shows
        // the dialog.
        driver.step("iv_message");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MainUI.LOGIN_OUT_RECIIVER));
        driver.settle();
        assertTrue(driver.current() instanceof MainUI);
        assertEquals("系统检测到您的账号在新的设备上登录成功。如果不是您的操作，账号可能泄露，请及时更改密码。",
                driver.text("tv_loginout_msg"));
        // Logout clears the token and isLogin but keeps userId and sets "isle" in CarSharing,
        // which lets LoginActivity prefill the phone.
        assertEquals("", SharedPreferencesUtil.read(USER, "userToken", String.class, ""));
        assertEquals(AppDriver.PHONE, SharedPreferencesUtil.read("CarSharing", "userId", String.class, ""));
        assertTrue(SharedPreferencesUtil.read("CarSharing", "isle", Boolean.class, false));
        assertFalse(Constant.isLogin);

        // A second broadcast with a "msg" extra replaces the default text in the dialog.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(MainUI.LOGIN_OUT_RECIIVER).putExtra("msg", "您的账号已被停用"));
        driver.settle();
        assertEquals("您的账号已被停用", driver.text("tv_loginout_msg"));
        driver.step("btn_confirm");
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(AppDriver.PHONE, driver.text("et_phone"));
    }

    @Test
    public void forcedLogoutBroadcastFromAnotherAppIsIgnored() throws Exception {
        logIn();
        // another installed app (with this app's files, so that a dialog could show)
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // The copied ApplicationInfo keeps this app's files under a new package name, so
        // createPackageContext can build a context that sends as the other package.
        other.applicationInfo = new ApplicationInfo(main.getApplicationInfo());
        other.applicationInfo.packageName = other.packageName;
        shadowOf(main.getPackageManager()).installPackage(other);
        main.createPackageContext(other.packageName, 0).sendBroadcast(
                new Intent(MainUI.LOGIN_OUT_RECIIVER).putExtra("msg", "您的账号已被停用"));
        driver.settle();
        assertNull(driver.view("tv_loginout_msg"));
        assertTrue(Constant.isLogin);
        // The dialog is absent, the login flag stays set and the stored token is untouched, so the
        // broadcast had no effect.
        assertFalse(SharedPreferencesUtil.read(USER, "userToken", String.class, "").isEmpty());
    }

    @Test
    public void newIntentOpensTheTabItNames() {
        logIn();
        newIntent(new Intent(main, MainUI.class).putExtra(MainUI.SHOW_WHICH_TAB, 2));
        assertTrue(shows(2, MyFragment.class));
        // An intent without SHOW_WHICH_TAB leaves the current tab, here 2, unchanged.
        newIntent(new Intent(main, MainUI.class));
        assertTrue(shows(2, MyFragment.class));
        newIntent(new Intent(main, MainUI.class).putExtra(MainUI.SHOW_WHICH_TAB, 1));
        assertTrue(shows(1, OrderFragment.class));
    }

    private void newIntent(Intent intent) {
        // Delivers the intent through onNewIntent on the running MainUI rather than starting a new
        // activity, then settles the main looper.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        driver.settle();
    }

    /** A request to the server stand-in as the logged-in driver; returns its reply. */
    static String post(String path, String query) throws Exception {
        // The token is read from the logged-in user's preferences, so this works only after logIn;
        // before that it sends an empty token.
        String token = SharedPreferencesUtil.read(USER, "userToken", String.class, "");
        // The query is appended as given, without URL encoding, so callers pass values already fit
        // for a URL.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path
                + "?token=" + token + "&" + query).openConnection();
        c.setRequestMethod("POST");
        // getInputStream throws an IOException for an HTTP error status, which fails the test
        // before any reply check.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body as one token; an empty body
            // throws NoSuchElementException.
            String reply = s.useDelimiter("\\A").next();
            // A reply without "code":200 fails the test, with the reply as the failure message.
            assertTrue(reply, reply.contains("\"code\":200"));
            return reply;
        }
    }
}
