/*
 * Drives the bank card screens end to end through AppDriver and the local server it starts. Each
 * test seeds that server with driver fields, logs in, and walks from the tab host through the
 * wallet to the card list. From there it types into and clicks views by id, then checks titles,
 * toasts, the current activity and what the server kept. The console is captured around each test
 * so that smsCode can read the code the server prints when it sends one. The helpers must run in
 * order: openCards first, then enterCardNumber, which leaves the card details page open for
 * fillCardDetails.
 */
package com.pelronia.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.BankAccountListActivity;
import com.pelronia.driver.home.activity.FillBankCardInfoActivity;
import com.pelronia.driver.home.activity.ValidationPhoneActivity;
import com.pelronia.driver.home.activity.WithDrawDepositActivity;
import com.pelronia.driver.home.activity.WithDrawDepositDetailActivity;
import com.pelronia.driver.my.activity.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.UnsupportedEncodingException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * W7-W10: the bank card list, adding a card (number, details, SMS code), withdrawing to a card
 * and the withdrawal records, from the wallet's bank card row, against the server stand-in. The
 * stand-in "sends" the SMS code by printing it; the tests read it there as the driver reads the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
    /**
     * This single card is placed in the server's "banks" list. Its 16-digit number ends in 5678,
     * and the list shows it masked as "**** **** **** 5678", keeping only the last four digits.
     */
    private static final String CARD = "{\"id\":900,\"bankName\":\"招商银行\",\"bankNumber\":\"6225880212345678\",\"bgcolor\":\"#D33A31\"}";
    /**
     * This is an 11-digit phone that the details form accepts. The code page shows it with its
     * middle four digits masked, and smsCode looks up the sent code by this number.
     */
    private static final String BANK_PHONE = "13912345678";

    private AppDriver driver;

    @Before
    public void setUp() throws UnsupportedEncodingException {
        // Capture starts before any server is started, so a code printed during the test is
        // caught. tearDown releases the capture.
        AppDriver.captureConsole();
        // isLogin is a static and outlives earlier tests in the sandbox, so it is reset before
        // every log in.
        Constant.isLogin = false;
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        AppDriver.releaseConsole();
    }

    /** Logs the seeded driver (with these fields over the seed's) in and opens the bank card list. */
    private void openCards(String driverFields) throws Exception {
        // The server is started again for each test, with these fields laid over its seed data.
        AppDriver.startServer(driverFields);
        driver.logIn();
        // The tab host is switched to tab 2 before the wallet row can be clicked.
        driver.step("tabhost=2");
        driver.step("rl_wallet");
        driver.step("rl_bank_card");
        assertTrue(driver.current() instanceof BankAccountListActivity);
    }

    /**
     * Clicks the first laid-out row of the list. settle then lets the click and any activity start
     * finish before the next assertion.
     */
    private void clickRow(String listId) {
        ((RecyclerView) driver.view(listId)).getChildAt(0).performClick();
        driver.settle();
    }

    /**
     * Enters a 19-digit number ending in 0123. After binding, the list shows it as "**** **** ****
     * 0123".
     */
    private void enterCardNumber() {
        driver.step("ll_add_bank_card");
        driver.step("et_card_number=6222021234567890123");
        driver.step("btn_next");
        assertTrue(driver.current() instanceof FillBankCardInfoActivity);
    }

    /**
     * The phone is a parameter so that one test can pass a 10-digit number and hit the phone rule.
     * All other fields are fixed and valid.
     */
    private void fillCardDetails(String phone) {
        driver.step("et_bank_name=工商银行");
        driver.step("et_name=张三");
        driver.step("et_identity_number=310101199001011234");
        driver.step("et_phone=" + phone);
        driver.step("et_address=上海");
    }

    @Test
    public void cardListShowsTheServersCards() throws Exception {
        openCards("{\"banks\":[" + CARD + "]}");
        assertEquals("提现账户", driver.text("tiele_title"));
        assertEquals("招商银行", driver.text("tv_account_list_bank_name"));
        assertEquals("**** **** **** 5678", driver.text("tv_account_list_account"));
    }

    @Test
    public void addingACardBindsItOnTheServerAndReturnsToTheList() throws Exception {
        openCards("{}");
        // The server was seeded with no cards, so loading the list shows the no-information toast.
        // Adding a card still works from that empty list.
        assertEquals("未获取到相关信息,请稍候再试", AppDriver.lastToast());
        enterCardNumber();
        assertEquals("填写银行卡信息", driver.text("tiele_title"));
        fillCardDetails(BANK_PHONE);
        driver.step("btn_confirm");
        assertTrue(driver.current() instanceof ValidationPhoneActivity);
        // The hint masks the middle four digits of the phone. The toast confirms that the server
        // accepted the send request.
        assertEquals("请输入139****5678收到的短信验证码", driver.text("tv_hint"));
        assertEquals("验证码发送成功", AppDriver.lastToast());
        // The code is read from what the server printed for this phone, just as the driver would
        // read it from the SMS.
        driver.step("et_code=" + AppDriver.smsCode(BANK_PHONE));
        driver.step("btn_confirm");
        assertEquals("绑卡成功", AppDriver.lastToast());
        // Binding returns to the card list, which is loaded again from the server and now shows
        // the new card's typed bank name and masked number.
        assertTrue(driver.current() instanceof BankAccountListActivity);
        assertEquals("工商银行", driver.text("tv_account_list_bank_name"));
        assertEquals("**** **** **** 0123", driver.text("tv_account_list_account"));
    }

    @Test
    public void cardNumberMustNotBeEmptyAndAnyLengthGoesOn() throws Exception {
        openCards("{}");
        driver.step("ll_add_bank_card");
        driver.step("btn_next");
        // An empty number is refused with a toast. The 4-digit number below is accepted, so no
        // length rule applies, and it is passed on as the "cardNumber" extra.
        assertEquals("请输入银行卡号", AppDriver.lastToast());
        driver.step("et_card_number=6222");
        driver.step("btn_next");
        assertTrue(driver.current() instanceof FillBankCardInfoActivity);
        assertEquals("6222", driver.current().getIntent().getStringExtra("cardNumber"));
    }

    @Test
    public void cardFormAndCodeChecksStopBeforeBinding() throws Exception {
        openCards("{}");
        enterCardNumber();
        driver.step("btn_confirm");
        // With the whole form empty, the first check to fail is the bank name, so the checks run
        // in field order.
        assertEquals("请输入银行名称", AppDriver.lastToast());
        fillCardDetails("1391234567");
        driver.step("btn_confirm");
        // A 10-digit phone is refused, so the phone rule rejects a number one digit short of 11.
        assertEquals("请输入正确的银行预留手机号", AppDriver.lastToast());
        driver.step("et_phone=" + BANK_PHONE);
        // The agreement starts checked: one tap unchecks it and confirm is refused. The second tap
        // below checks it again.
        driver.step("iv_agreement");
        driver.step("btn_confirm");
        assertEquals("请同意用户协议", AppDriver.lastToast());
        assertTrue(driver.current() instanceof FillBankCardInfoActivity);

        driver.step("iv_agreement");
        driver.step("btn_confirm");
        // The first confirm opens the code page. The second confirm, with no code typed, is
        // stopped by the empty-code check.
        driver.step("btn_confirm");
        assertEquals("请输入验证码", AppDriver.lastToast());
        // Picks a six-digit code that is certain to differ from the one sent, so the wrong-code
        // path is always taken.
        driver.step("et_code=" + ("000000".equals(AppDriver.smsCode(BANK_PHONE)) ? "000001" : "000000"));
        driver.step("btn_confirm");
        assertEquals("验证码错误", AppDriver.lastToast());
        assertTrue(driver.current() instanceof ValidationPhoneActivity);
    }

    @Test
    public void aSecondCodeTapBeforeTheFirstCodeArrivesKeepsOneCountdown() throws Exception {
        openCards("{}");
        // the page as the card details open it; its code button is tapped before the first code arrives
        ActivityController<ValidationPhoneActivity> shown = Robolectric.buildActivity(ValidationPhoneActivity.class,
                new Intent().putExtra("phone", BANK_PHONE).putExtra("cardNumber", "6222021234567890123")).setup();
        // This page is built outside the driver, with the same extras the details page passes. The
        // test therefore owns it and must destroy it.
        Activity page = shown.get();
        page.findViewById(R.id.tv_code).performClick();
        // Real time is measured around the wait, so the bound below adapts to a slow run.
        long start = System.currentTimeMillis();
        driver.step("wait=2500");
        long seconds = (System.currentTimeMillis() - start) / 1000;
        // one second a second from 59: the timer ticks at once, then every second
        String left = ((TextView) page.findViewById(R.id.tv_code)).getText().toString();
        // The countdown text is a number followed by "s". For example, with 2 s measured the bound
        // is 56, one below the 57 that a single countdown from 59 shows after its ticks at 0, 1
        // and 2 s.
        assertTrue(left + " after " + seconds + " s", Integer.parseInt(left.replace("s", "")) >= 58 - seconds);
        // Takes the page through pause, stop and destroy, because the driver does not manage this
        // activity.
        shown.pause().stop().destroy();
    }

    @Test
    public void withdrawingRoundsTheFenAndLowersTheBalanceOnTheServer() throws Exception {
        // The balance is stored in fen: 10000 is shown as 100.00 before the withdrawal.
        openCards("{\"balance\":10000,\"banks\":[" + CARD + "]}");
        clickRow("rv_bank_account");
        assertTrue(driver.current() instanceof WithDrawDepositActivity);
        assertEquals("提现", driver.text("tiele_title"));
        driver.step("btn_with_draw_commit");
        assertEquals("请输入正确的金额", AppDriver.lastToast());
        driver.step("et_with_draw_amount=0");
        // Clearing the toasts proves that the zero amount raises its own toast, rather than the
        // assertion seeing the earlier toast for the empty amount.
        ShadowToast.reset();
        driver.step("btn_with_draw_commit");
        assertEquals("请输入正确的金额", AppDriver.lastToast());
        assertTrue(driver.current() instanceof WithDrawDepositActivity);
        // In double arithmetic, 0.29 × 100 is 28.999999999999996. Truncating would take 28 fen,
        // but the wallet below shows 99.71 = 100.00 − 0.29, so 29 fen were taken.
        driver.step("et_with_draw_amount=0.29");
        driver.step("btn_with_draw_commit");
        assertEquals("提交成功", AppDriver.lastToast());
        assertTrue(driver.current() instanceof BankAccountListActivity);
        // Back from the list, the wallet shows the balance the server now holds.
        driver.step("back");
        assertTrue(driver.current() instanceof MyWalletActivity);
        assertEquals("99.71", driver.text("tv_money"));
    }

    @Test
    public void withdrawalRecordsShowTheNewWithdrawal() throws Exception {
        openCards("{\"balance\":10000,\"banks\":[" + CARD + "]}");
        // The title's right-hand entry opens the records. With no withdrawal yet, the empty-state
        // view is shown.
        driver.step("title_enter");
        assertTrue(driver.current() instanceof WithDrawDepositDetailActivity);
        assertEquals("明细", driver.text("tiele_title"));
        assertTrue(driver.view("rl_none").isShown());
        driver.step("back");
        clickRow("rv_bank_account");
        driver.step("et_with_draw_amount=12.5");
        driver.step("btn_with_draw_commit");
        driver.step("title_enter");
        // Once a record exists, the driver no longer finds the empty-state view.
        assertNull(driver.view("rl_none"));
        assertEquals("银行名称：招商银行", driver.text("tv_bank_name"));
        assertEquals("提现中", driver.text("tv_with_draw_statues"));
        assertEquals("**** **** **** 5678", driver.text("tv_bank_card_number"));
        // The amount is shown as entered, "12.5", with no padding to two decimals.
        assertEquals("12.5元", driver.text("tv_with_draw_amount"));
    }
}
