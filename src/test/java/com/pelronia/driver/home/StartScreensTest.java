/*
 * Runs the app's launch path under Robolectric through AppDriver, against the server started in
 * setUp. The first test launches the welcome screen with no stored start flag and expects the
 * guide pager, with the flag set afterwards. The second test sets the flag first and logs in. It
 * then clears the login flag and re-runs the application's onCreate, so that on the next launch
 * only the stored token decides whether MainUI or login opens.
 */
package com.pelronia.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelronia.driver.AppDriver;
import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.home.activity.GreetActivity;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.activity.WelcomeActivity;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * S1 splash routing and S2 guide pages, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private AppDriver driver;
    private Intent launch;

    @Before
    public void setUp() {
        AppDriver.startServer();
        driver = new AppDriver();
        // The launcher intent is taken from the package manager, so the tests start from what the
        // manifest declares; the first test checks that it names WelcomeActivity.
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void firstStartShowsThreeGuidePagesAndTheLastOpensLogin() {
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        driver.launch(WelcomeActivity.class, launch);
        // The move away from the splash must happen between 1900 and 2000 ms of advanced time: the
        // screen is still WelcomeActivity after 1900 ms and GreetActivity after 100 ms more.
        driver.advance(1900);
        assertTrue(driver.current() instanceof WelcomeActivity);

        driver.advance(100);
        Activity greet = driver.current();
        assertTrue(greet instanceof GreetActivity);
        assertTrue(SharedPreferencesUtil.read("info", "into", Boolean.class, false));
        assertEquals(3, ((ViewPager) driver.view("viewPager_greet")).getAdapter().getCount());

        // Index 2 is the last of the three guide pages, and that is where view_login is clicked.
        driver.step("viewPager_greet=2");
        driver.step("view_login");
        assertTrue(driver.current() instanceof LoginActivity);
        assertTrue(greet.isFinishing());
    }

    @Test
    public void laterStartOpensLoginWithoutTokenAndMainUiWithOne() {
        SharedPreferencesUtil.write("info", "into", true);
        driver.launch(WelcomeActivity.class, launch);
        driver.advance(2000);
        assertTrue(driver.current() instanceof LoginActivity);

        driver.step("et_phone=" + AppDriver.PHONE);
        driver.step("et_pwd=" + AppDriver.PASSWORD);
        driver.step("btn_login");
        assertTrue(driver.current() instanceof MainUI);

        // The next start of the app: the login flag comes from the stored token alone.
        Constant.isLogin = false;
        ((CSApplication) RuntimeEnvironment.getApplication()).onCreate();
        // A fresh driver stands for the second start of the app, after the login flag was cleared
        // and the application's onCreate ran again.
        AppDriver next = new AppDriver();
        next.launch(WelcomeActivity.class, launch);
        next.advance(2000);
        assertTrue(next.current() instanceof MainUI);
        assertFalse(next.current().isFinishing());
    }
}
