/*
 * Exercises the login, registration, forgotten-password and change-password screens end to end
 * with AppDriver, starting each test on LoginActivity with Constant.isLogin cleared. Results are
 * read from the last toast, the current activity and the SharedPreferences files the app writes,
 * and the token is looked up in a per-phone file. SMS codes are taken from console output, so
 * captureConsole must run before the server starts, and releaseConsole runs after every test. One
 * test builds its own Retrofit client on ApiManagerService to inspect the login request without
 * sending it.
 */
package com.pelronia.driver.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.api.ApiManagerService;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.login.activity.ForgetPwdActivity;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.login.activity.ModifyPwdActivity;
import com.pelronia.driver.login.activity.RegisterActivity;
import com.pelronia.driver.my.activity.MyDataActivity;
import com.pelronia.driver.utils.MD5Encrypt;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1-L6: log in, register, reset a forgotten password, change the password, the SMS code button
 * and the password eye, on the real screens against the server stand-in. The stand-in "sends" an
 * SMS code by printing it on the console; the tests read it there as the driver reads the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * An eleven-digit number used for new registrations; its ten-digit prefix 1391234567 is the
     * too-short input in the countdown test.
     */
    private static final String NEW_PHONE = "13912345678";

    private AppDriver driver;

    @Before
    public void setUp() throws UnsupportedEncodingException {
        // Console capture begins before the server starts, so any code the server prints is
        // caught.
        AppDriver.captureConsole();
        AppDriver.startServer();
        // Constant.isLogin is a static that tests here leave set to true, so it is reset before
        // the login screen opens.
        Constant.isLogin = false;
        driver = new AppDriver();
        driver.launch(LoginActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        // Runs after each test, passing or failing, so captured console output does not carry into
        // the next test.
        AppDriver.releaseConsole();
    }

    private void logIn(String phone, String password) {
        driver.step("et_phone=" + phone);
        driver.step("et_pwd=" + password);
        driver.step("btn_login");
    }

    /**
     * Each phone has its own preferences file, named user_ plus the number; the empty default lets
     * callers use isEmpty() to mean that no token is stored.
     */
    private static String token(String phone) {
        return SharedPreferencesUtil.read("user_" + phone, "userToken", String.class, "");
    }

    @Test
    public void logInStoresTheTokenAndOpensMainUI() {
        logIn(AppDriver.PHONE, AppDriver.PASSWORD);
        assertEquals("登录成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof MainUI);
        assertEquals(AppDriver.PHONE, SharedPreferencesUtil.read("CarSharing", "userId", String.class, ""));
        assertFalse(token(AppDriver.PHONE).isEmpty());
        assertTrue(Constant.isLogin);
        // the stored token is one the server knows: MainUI's profile refresh stored the profile
        assertTrue(driver.waitFor(() -> SharedPreferencesUtil.read("user_" + AppDriver.PHONE, "userInfo",
                String.class, null) != null));
    }

    @Test
    public void thePasswordGoesInTheRequestBodyAndNotToTheLog() throws Exception {
        logIn(AppDriver.PHONE, AppDriver.PASSWORD);
        assertTrue(driver.current() instanceof MainUI);
        // The digest is the value the login request carries, so it is what every Robolectric log
        // message is searched for.
        String passwd = MD5Encrypt.getDigest(AppDriver.PASSWORD);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(passwd));
        }
        // the login request as Retrofit builds it from the service
        final Request[] sent = new Request[1];
        // The interceptor records the built request and then throws before any network call, so
        // nothing leaves the process; the empty error handler in blockingSubscribe absorbs that
        // IOException.
        new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    sent[0] = chain.request();
                    throw new IOException("not sent");
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiManagerService.class)
                .login(Collections.singletonMap("passwd", passwd)).blockingSubscribe(dto -> { }, e -> { });
        // A null query means the password is not in the URL; since the map has one entry, form
        // field 0 is the passwd value.
        assertNull(sent[0].url().query());
        assertEquals(passwd, ((FormBody) sent[0].body()).value(0));
    }

    @Test
    public void logInRefusesAShortPhoneAndAWrongPassword() {
        // Ten digits, one short of a phone number.
        logIn("1380000000", AppDriver.PASSWORD);
        assertEquals("请输入正确的手机号码!", AppDriver.lastToast());
        // nothing was sent: a request would have come back refused with the server's message
        driver.advance(500);
        // A count of 1 after 500 ms means only the format toast appeared, and no server reply
        // added a second one.
        assertEquals(1, ShadowToast.shownToastCount());

        logIn(AppDriver.PHONE, "654321");
        assertEquals("密码错误", AppDriver.lastToast());
        assertTrue(driver.current() instanceof LoginActivity);
        // A wrong password leaves no token stored for that phone.
        assertTrue(token(AppDriver.PHONE).isEmpty());
    }

    @Test
    public void registerWithTheSentCodeLogsInToMainUI() throws Exception {
        driver.step("tv_register");
        assertTrue(driver.current() instanceof RegisterActivity);
        driver.step("et_phone=" + NEW_PHONE);
        driver.step("tv_code");
        assertEquals("验证码发送成功", AppDriver.lastToast());
        // smsCode reads, from the console, the code printed for this number after tv_code asked
        // the server to send it.
        driver.step("et_code=" + AppDriver.smsCode(NEW_PHONE));
        driver.step("et_pwd=abcdef");
        driver.step("btn_modify");
        // Two toasts follow btn_modify: registration, then login. The first is checked with
        // showedToast and the later one with lastToast.
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals("登录成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof MainUI);
        assertFalse(token(NEW_PHONE).isEmpty());
    }

    @Test
    public void registerRefusesAWrongCode() throws Exception {
        driver.step("tv_register");
        driver.step("et_phone=" + NEW_PHONE);
        driver.step("tv_code");
        // Picks whichever of 000000 and 000001 differs from the real code, so the entry is wrong
        // whatever code was sent.
        String wrong = AppDriver.smsCode(NEW_PHONE).equals("000000") ? "000001" : "000000";
        driver.step("et_code=" + wrong);
        driver.step("et_pwd=abcdef");
        driver.step("btn_modify");
        assertEquals("验证码错误", AppDriver.lastToast());
        assertTrue(driver.current() instanceof RegisterActivity);
    }

    @Test
    public void resetPasswordReturnsThePhoneAndOnlyTheNewPasswordLogsIn() throws Exception {
        driver.step("tv_forget_pwd");
        assertTrue(driver.current() instanceof ForgetPwdActivity);
        driver.step("et_phone=" + AppDriver.PHONE);
        driver.step("tv_code");
        driver.step("et_code=" + AppDriver.smsCode(AppDriver.PHONE));
        driver.step("et_pwd=654321");
        driver.step("btn_modify");
        assertEquals("密码修改成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof LoginActivity);
        // The phone typed on the reset screen is handed back to the login field.
        assertEquals(AppDriver.PHONE, driver.text("et_phone"));

        // The old password must now fail, and only 654321 may succeed.
        driver.step("et_pwd=" + AppDriver.PASSWORD);
        driver.step("btn_login");
        assertEquals("密码错误", AppDriver.lastToast());
        driver.step("et_pwd=654321");
        driver.step("btn_login");
        assertEquals("登录成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof MainUI);
    }

    @Test
    public void changePasswordFromMyDataClearsTheLoginAndOpensLogin() throws Exception {
        logIn(AppDriver.PHONE, AppDriver.PASSWORD);
        // tabhost=2 switches MainUI to its third tab, where view_details opens MyDataActivity.
        driver.step("tabhost=2");
        driver.step("view_details");
        assertTrue(driver.current() instanceof MyDataActivity);
        driver.step("rl_modify_pwd");
        assertTrue(driver.current() instanceof ModifyPwdActivity);
        assertEquals(AppDriver.PHONE, driver.text("et_phone"));
        // The code button is already enabled, because the phone field arrives filled with the
        // logged-in eleven-digit number.
        assertTrue(driver.view("tv_code").isEnabled());
        driver.step("tv_code");
        driver.step("et_code=" + AppDriver.smsCode(AppDriver.PHONE));
        driver.step("et_pwd=654321");
        driver.step("btn_modify");
        assertEquals("密码修改成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(AppDriver.PHONE, driver.text("et_phone"));
        // A password change through this path removes the stored token and clears the static login
        // flag, so the driver must log in again.
        assertTrue(token(AppDriver.PHONE).isEmpty());
        assertFalse(Constant.isLogin);
        driver.step("et_pwd=654321");
        driver.step("btn_login");
        assertEquals("登录成功", AppDriver.lastToast());
    }

    @Test
    public void codeButtonCountsDownAndComesBackOnlyForElevenDigits() {
        driver.step("tv_register");
        driver.step("et_phone=1391234567");
        assertFalse(driver.view("tv_code").isEnabled());
        driver.step("et_phone=" + NEW_PHONE);
        assertTrue(driver.view("tv_code").isEnabled());
        assertEquals("获取验证码", driver.text("tv_code"));
        driver.step("tv_code");
        assertEquals("验证码发送成功", AppDriver.lastToast());
        // During the countdown the label is a number followed by s, and the button is disabled.
        assertTrue(driver.text("tv_code").matches("\\d+s"));
        assertFalse(driver.view("tv_code").isEnabled());
        // typing does not end the countdown; at 0 the button comes back disabled for 10 digits
        driver.step("et_phone=1391234567");
        // Real time is capped at 75 seconds while settle() drives the countdown until the label no
        // longer ends in s.
        long end = System.currentTimeMillis() + 75_000;
        while (driver.text("tv_code").endsWith("s") && System.currentTimeMillis() < end) {
            driver.settle();
        }
        assertEquals("获取验证码", driver.text("tv_code"));
        assertFalse(driver.view("tv_code").isEnabled());
        driver.step("et_phone=" + NEW_PHONE);
        assertTrue(driver.view("tv_code").isEnabled());
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        // The same eye behaviour is checked on the login screen and then on the registration
        // screen.
        checkEye();
        driver.step("tv_register");
        checkEye();
    }

    private void checkEye() {
        driver.step("et_pwd=abcdef");
        EditText pwd = (EditText) driver.view("et_pwd");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        driver.step("rl_eyes");
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // After the text is revealed, the cursor stays at 6, the end of abcdef.
        assertEquals(6, pwd.getSelectionStart());
        assertEquals(R.drawable.img_eyes_open, eyeIcon());
        driver.step("rl_eyes");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.img_eyes_close, eyeIcon());
    }

    private int eyeIcon() {
        // The ImageView's drawable is traced back to its resource id through the Robolectric
        // shadow, so the open and closed icons can be compared by id.
        return shadowOf(((ImageView) driver.view("iv_eyes")).getDrawable()).getCreatedFromResId();
    }
}
