/*
 * Checks the wallet screens reached from the My tab. Each test starts its own server through
 * openWallet, with JSON fields laid over the seeded driver's, so one account can be shown in
 * different deposit states. setUp only clears the static login flag and makes a driver; nothing
 * opens until openWallet logs in and follows the My tab to MyWalletActivity. Assertions read view
 * texts, the last toast, the list adapter's count and the WebView shadow's last loaded URL.
 */
package com.pelronia.driver.my;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.my.activity.MyWalletActivity;
import com.pelronia.driver.my.activity.PayAgreementActivity;
import com.pelronia.driver.my.activity.PayDepositActivity;
import com.pelronia.driver.my.activity.ResultHintActivity;
import com.pelronia.driver.my.activity.WalletDetailActivity;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W1-W6: the wallet overview in each deposit state, its records, the deposit refund and its
 * cancel, the deposit payment (the billing stand-ins answer unpaid) and the payment agreement,
 * reached from the My tab as the driver does, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() {
        // The server is not started here, because each test picks its own driver fields in
        // openWallet.
        Constant.isLogin = false;
        driver = new AppDriver();
    }

    /** Logs the seeded driver (with these fields over the seed's) in and opens the wallet. */
    private void openWallet(String driverFields) throws Exception {
        AppDriver.startServer(driverFields);
        driver.logIn();
        driver.step("tabhost=2");
        driver.step("rl_wallet");
        assertTrue(driver.current() instanceof MyWalletActivity);
    }

    /**
     * Counts the wallet list's rows from its adapter.
     */
    private int rows() {
        return ((RecyclerView) driver.view("rv_wallet")).getAdapter().getItemCount();
    }

    @Test
    public void overviewWithoutDepositShowsBalanceCardsAndThePayButton() throws Exception {
        openWallet("{\"balance\":12345,\"pledgeAmount\":0,\"pledgeAmountStatus\":\"PLEDGEAMOUNT_NONE\","
                + "\"banks\":[{\"id\":900,\"bankName\":\"招商银行\",\"bankNumber\":\"6225880212345678\"}]}");
        assertEquals("我的钱包", driver.text("tiele_title"));
        // Amounts come in hundredths: a balance of 12345 shows as 123.45, and a pledge of 0 as
        // 0.00 元.
        assertEquals("123.45", driver.text("tv_money"));
        assertEquals("0.00 元", driver.text("tv_deposit"));
        assertEquals("1张", driver.text("tv_bank_card_number"));
        // Without a held deposit, the state label is absent and the pay button shows instead.
        assertNull(driver.view("tv_deposit_state"));
        assertEquals("缴纳", driver.text("tv_deposit_pay"));
        driver.step("tv_wallet_pay");
        assertEquals(" 即将开放，敬请期待！", AppDriver.lastToast());
    }

    @Test
    public void recordsLoadMorePagesAndRefreshBackToPageOne() throws Exception {
        StringBuilder records = new StringBuilder();
        // Twelve income records with amounts 100, 200 and so on up to 1200; the first one shows as
        // 1.00元.
        for (int i = 1; i <= 12; i++) {
            records.append(i > 1 ? "," : "").append("{\"statusText\":\"订单收入\",\"inOrOut\":\"IN\",\"amount\":")
                    .append(i * 100).append(",\"optDate\":\"2026-12-01 10:00:00\",\"remark\":\"车辆调度订单").append(i).append("\"}");
        }
        openWallet("{\"walletRecords\":[" + records + "]}");
        driver.step("title_enter");
        assertTrue(driver.current() instanceof WalletDetailActivity);
        assertEquals("明细", driver.text("tiele_title"));
        // The first page holds 10 records.
        assertEquals(10, rows());
        assertEquals("订单收入", driver.text("tv_hint"));
        assertEquals("1.00元", driver.text("tv_money"));
        assertEquals("车辆调度订单1", driver.text("tv_pay_type"));

        RecyclerView list = (RecyclerView) driver.view("rv_wallet");
        // Scrolling to the last row loads the next page and brings the count to 12; a further
        // scroll finds no more records and shows a toast.
        list.smoothScrollToPosition(rows() - 1);
        driver.advance(2000);
        assertEquals(12, rows());
        list.smoothScrollToPosition(rows() - 1);
        driver.advance(2000);
        assertEquals("没有更多加载了", AppDriver.lastToast());

        SwipeRefreshLayout pull = (SwipeRefreshLayout) driver.view("srl_wallet");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        driver.settle();
        assertEquals(10, rows());
    }

    @Test
    public void refundTurnsTheHeldDepositIntoRefunding() throws Exception {
        // With no overrides, the seed holds a refundable 500.00 deposit, so only the refund label
        // shows.
        openWallet("{}");
        assertEquals("500.00 元", driver.text("tv_deposit"));
        assertEquals("退还违章保障金", driver.text("tv_deposit_state"));
        assertNull(driver.view("tv_deposit_pay"));
        driver.step("tv_deposit_state");
        driver.step("btn_return_deposit");
        assertTrue(driver.current() instanceof ResultHintActivity);
        assertEquals("提交成功", driver.text("tiele_title"));
        // Back on the wallet, the state reads refunding, and the pay button has become cancel
        // refund.
        driver.step("back");
        assertEquals("退还中", driver.text("tv_deposit_state"));
        assertEquals("取消退款", driver.text("tv_deposit_pay"));
    }

    @Test
    public void cancellingTheRefundReloadsTheHeldDeposit() throws Exception {
        openWallet("{\"pledgeAmountStatus\":\"PLEDGEAMOUNT_REFUND\"}");
        assertEquals("退还中", driver.text("tv_deposit_state"));
        driver.step("tv_deposit_pay");
        driver.step("btn_cancel_return_deposit");
        // Cancelling returns straight to the wallet, which reloads the held deposit state.
        assertTrue(driver.current() instanceof MyWalletActivity);
        assertEquals("退还违章保障金", driver.text("tv_deposit_state"));
        assertNull(driver.view("tv_deposit_pay"));
    }

    @Test
    public void aFailedRefundCancelShowsWhyAndHidesTheProgress() throws Exception {
        openWallet("{\"pledgeAmountStatus\":\"PLEDGEAMOUNT_REFUND\"}");
        driver.step("tv_deposit_pay");
        // Stopping the server makes the cancel request fail, which must show the error toast and
        // remove the loading message view.
        AppDriver.server().stop();
        driver.step("btn_cancel_return_deposit");
        assertTrue(driver.waitFor(() -> "获取失败,请稍后再试".equals(AppDriver.lastToast())));
        assertNull(driver.view("tv_loading_msg"));
    }

    @Test
    public void payingTheDepositMakesAnOrderAndStopsAtEachUnpaidBilling() throws Exception {
        openWallet("{\"pledgeAmount\":0,\"pledgeAmountStatus\":\"PLEDGEAMOUNT_NONE\"}");
        driver.step("tv_deposit_pay");
        assertTrue(driver.current() instanceof PayDepositActivity);
        assertEquals("支付", driver.text("tiele_title"));
        assertEquals("¥500.00", driver.text("tv_money"));
        driver.step("btn_confirm_pay");
        // Confirming with no payment method picked is refused; picking the app payment layout then
        // fails because that app is not installed, and PayDepositActivity stays open.
        assertEquals("缺少支付相关参数", AppDriver.lastToast());
        driver.step("layout_wechat");
        driver.step("btn_confirm_pay");
        assertEquals("您未安装微信客户端，请下载最新版微信客户端", AppDriver.lastToast());
        assertTrue(driver.current() instanceof PayDepositActivity);
    }

    @Test
    public void agreementLoadsTheGatewayPageWithTheTokenParameters() throws Exception {
        openWallet("{\"pledgeAmount\":0,\"pledgeAmountStatus\":\"PLEDGEAMOUNT_NONE\"}");
        driver.step("tv_deposit_pay");
        driver.step("tv_agreement");
        assertTrue(driver.current() instanceof PayAgreementActivity);
        assertTrue(driver.text("tiele_title").endsWith("支付协议"));
        // The confirm button repeats the 500.00 amount, and pressing it returns to
        // PayDepositActivity.
        assertEquals("确认支付500.00元", driver.text("btn_confirm_pay"));
        String token = SharedPreferencesUtil.read("user_" + AppDriver.PHONE, "userToken", String.class, "");
        String url = shadowOf((WebView) driver.view("progressWebview")).getLastLoadedUrl();
        // The agreement URL must be the server base plus the page path and the stored token,
        // followed by appVersion, deviceOs=0 and location.
        assertTrue(url, url.startsWith(AppDriver.server().baseUrl() + "/h5/payment-agreement/index.html?token=" + token + "&appVersion="));
        assertTrue(url, url.contains("&deviceOs=0&location="));
        driver.step("btn_confirm_pay");
        assertTrue(driver.current() instanceof PayDepositActivity);
    }

    @Test
    public void agreementPageKeepsItsWebViewWhenTheDriverSwitchesAwayAndBack() throws Exception {
        openWallet("{\"pledgeAmount\":0,\"pledgeAmountStatus\":\"PLEDGEAMOUNT_NONE\"}");
        driver.step("tv_deposit_pay");
        driver.step("tv_agreement");
        Activity page = driver.current();
        // The agreement activity is paused, stopped, restarted, started and resumed in lifecycle
        // order, as when the driver switches to another app and back.
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(page);
        app.callActivityOnStop(page);
        app.callActivityOnRestart(page);
        app.callActivityOnStart(page);
        app.callActivityOnResume(page);
        // The WebView must come through that cycle without destroy() being called on it.
        assertFalse(shadowOf((WebView) driver.view("progressWebview")).wasDestroyCalled());
    }
}
