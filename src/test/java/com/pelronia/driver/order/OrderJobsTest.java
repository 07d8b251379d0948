/*
 * Runs a logged-in driver's Orders tab under Robolectric, from the ongoing, completed and canceled
 * lists through history and the detail screens. setUp resets shared statics, starts the server and
 * logs the app in, so every test begins on MainUI. Tests first set order states on the server
 * through api and operate, which use a session of their own. They then press views by id through
 * AppDriver and check texts, list counts, toasts and the activity on top. The helpers list, badge,
 * tapRow, pull, bindInTurn and pick reach into the pager's fragments, the tab views, the refresh
 * listener, the adapters and the date pickers.
 */
package com.pelronia.driver.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.activity.UseCarActivity;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.order.activity.ComplateOrderActivity;
import com.pelronia.driver.order.activity.HistoryOrderActivity;
import com.pelronia.driver.order.activity.OnGoingOrderDetailsActivity;
import com.pelronia.driver.order.activity.OrderDetailsActivity;
import com.pelronia.driver.order.adapter.OnGoingOrderAdapter;
import com.pelronia.driver.order.adapter.OrderAdapter;
import com.pelronia.driver.order.adapter.SimpleFragmentPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * O1-O10: the order tabs, the ongoing list and its buttons, the completed and canceled lists,
 * history with its date filter and the detail screens, from the Orders tab of a logged-in driver
 * against the server stand-in. Orders are taken (and moved on, as from another device) through
 * the server's own API; the driver's steps go through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private AppDriver driver;
    /**
     * Session token of the api helper: setUp clears it, and the first api call of each test logs
     * in on the server and caches it for the rest of that test.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // These Constant fields are static, so they keep their values from one test to the next;
        // they are reset here so that an earlier test's login or order page cannot carry over.
        Constant.isLogin = false;
        Constant.ORDER_PAGER = 0;
        // The server is started before the app logs in, so that logIn has a server to reach.
        AppDriver.startServer();
        token = null;
        driver = new AppDriver();
        driver.logIn();
        assertTrue(driver.current() instanceof MainUI);
    }

    /** Calls the server as the seeded driver (its own session), returning the reply. */
    private JsonObject api(String path, String query) throws Exception {
        if (token == null) {
            // The token is set to "" before the nested login call, so that call skips this branch
            // and sends an empty token instead of recursing forever.
            token = "";
            token = api("dispatcher/common/login", "loginName=" + AppDriver.PHONE
                    + "&passwd=e14fcd72fc01736928c70c08a0328de5").getAsJsonObject("data").get("token").getAsString();
        }
        // The query is appended without encoding, so callers may only pass values that need none;
        // orderId, operateType and queryStatus are all plain.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path + "?token=" + token
                + "&" + query).openConnection();
        c.setRequestMethod("POST");
        // The "\A" delimiter makes next() return the whole reply as one token. getInputStream
        // throws on an HTTP error status, which fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Moves an order through these operations on the server, each of which must be accepted. */
    private void operate(long orderId, String... types) throws Exception {
        for (String type : types) {
            // Types are sent in the given order and the loop stops at the first refusal. The
            // assertion message is the whole reply, so a failure shows the server's own reason.
            JsonObject reply = api("dispatch/operateOrder", "orderId=" + orderId + "&operateType=" + type);
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        }
    }

    /** The list of that page of the Orders tab (0 ongoing, 1 completed, 2 canceled). */
    private RecyclerView list(int page) {
        ViewPager pager = (ViewPager) driver.view("vp_order");
        // The page's root view is taken from the fragment that SimpleFragmentPagerAdapter holds at
        // that index, so its rv_order can be read whichever page the pager shows.
        View root = ((SimpleFragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return (RecyclerView) root.findViewById(R.id.rv_order);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tapRow(RecyclerView list, int position) {
        // getChildAt counts laid-out child views, not adapter positions, so this is only right for
        // rows on screen; settle then lets the click open its screen.
        list.getChildAt(position).performClick();
        driver.settle();
    }

    /** A pull on the list: the layout's refresh listener, as when the spinner is let go. */
    private void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, which has no
        // public getter, so it is read by reflection. setRefreshing(true) first puts the layout in
        // the state a real pull leaves it in.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        driver.settle();
    }

    private String badge(int tab) {
        View custom = ((TabLayout) driver.view("tb_order")).getTabAt(tab).getCustomView();
        TextView count = (TextView) custom.findViewById(R.id.tv_tab_count);
        // A hidden count reads as "", so a tab with no orders is checked against "".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void tabsShowTodaysCountsAndOpenHistory() throws Exception {
        operate(1001, "ASSIGN_ORDER");
        operate(1002, "ASSIGN_ORDER");
        // Order 1006 is assigned and then canceled. That leaves two ongoing orders (badge 2), one
        // canceled (badge 1) and none completed, so the completed badge is hidden.
        operate(1006, "ASSIGN_ORDER", "CANCELED_ASSIGN");
        driver.step("tabhost=1");
        assertEquals("订单", driver.text("tiele_title"));
        assertEquals("2", badge(0));
        assertEquals("", badge(1));
        assertEquals("1", badge(2));
        assertEquals(2, list(0).getAdapter().getItemCount());

        driver.step("title_enter");
        assertTrue(driver.current() instanceof HistoryOrderActivity);
        assertEquals("历史记录", driver.text("tiele_title"));
        // History lists orders of every status: the 2 ongoing plus the 1 canceled give 3.
        assertEquals(3, ((RecyclerView) driver.view("rv_order")).getAdapter().getItemCount());
    }

    @Test
    public void ongoingListEmptyThenRefreshedAndLoadedPageByPage() throws Exception {
        driver.step("tabhost=1");
        // Before anything is assigned, the ongoing page shows its empty view.
        assertEquals(View.VISIBLE, driver.view("rl_none").getVisibility());

        // Assigns the eleven orders 1001 to 1011, one more than the 10 that the first page loads.
        for (long id = 1001; id <= 1011; id++) {
            operate(id, "ASSIGN_ORDER");
        }
        // Switching to another tab and back makes the ongoing page load again, so it sees the
        // orders assigned since the tab opened.
        driver.step("tb_order=1");
        driver.step("tb_order=0");
        RecyclerView ongoing = list(0);
        assertEquals(10, ongoing.getAdapter().getItemCount());
        View row = ongoing.getChildAt(0);
        assertEquals("进行中", text(row, R.id.tv_order_status));
        assertEquals("确认到达供应网点", text(row, R.id.btn_operate_order));

        // Scrolling to the last of the 10 rows loads the next page, which holds the eleventh
        // order: 10 + 1 = 11.
        ongoing.smoothScrollToPosition(9);
        driver.advance(3000);
        assertEquals(11, ongoing.getAdapter().getItemCount());
        // Scrolling to row 11 asks for one more page, which is empty, so a toast shows and the
        // count stays at 11.
        ongoing.smoothScrollToPosition(10);
        driver.advance(3000);
        assertEquals("没有更多加载了", AppDriver.lastToast());
        assertEquals(11, ongoing.getAdapter().getItemCount());

        // A pull reloads from the first page, so the list drops back to 10.
        pull((SwipeRefreshLayout) driver.view("srl_order"));
        assertEquals(10, ongoing.getAdapter().getItemCount());
    }

    @Test
    public void cancelAnAssignedOrder() throws Exception {
        operate(1001, "ASSIGN_ORDER");
        driver.step("tabhost=1");
        // Cancelling the only ongoing order empties the ongoing page, and the order moves to the
        // canceled tab.
        driver.step("btn_cancle_order");
        assertEquals("操作成功", AppDriver.lastToast());
        assertEquals(View.VISIBLE, driver.view("rl_none").getVisibility());

        driver.step("tb_order=2");
        View row = list(2).getChildAt(0);
        assertEquals("已取消", text(row, R.id.tv_order_status));
        assertEquals("人民广场共享助力点", text(row, R.id.tv_start_address));
    }

    @Test
    public void navigateToTheStartSpotThenToTheEndSpot() throws Exception {
        operate(1001, "ASSIGN_ORDER");
        driver.step("tabhost=1");
        driver.step("btn_get_car");
        // The map app is reached through an outgoing intent that AppDriver records in outside; the
        // map intent itself is wrapped in EXTRA_INTENT. Before pickup, the destination is the
        // start spot.
        Intent map = driver.outside.get(driver.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("31.2317", map.getData().getQueryParameter("dlat"));
        assertEquals("上海市黄浦区人民大道200号", map.getData().getQueryParameter("dname"));

        // Once the car is picked up, the same button points at the end spot. The tab round trip
        // reloads the row first.
        operate(1001, "ARRIVED_START_SPOT", "PICKUP_CAR");
        driver.step("tb_order=1");
        driver.step("tb_order=0");
        driver.step("btn_get_car");
        map = driver.outside.get(driver.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("121.4905", map.getData().getQueryParameter("dlon"));
        assertEquals("上海市黄浦区中山东一路18号", map.getData().getQueryParameter("dname"));
    }

    @Test
    public void takenOrderGoesStepByStepToCompletion() throws Exception {
        // Takes the offered order from the home screen, then answers the two dialogs that follow,
        // the first with the positive button and the second with the negative.
        driver.step("btn_dispatch_order_sopt_submit");
        driver.step("btn_pos");
        driver.step("btn_neg");
        driver.step("tabhost=1");
        assertEquals("确认到达供应网点", driver.text("btn_operate_order"));
        // Each step asks for confirmation in a dialog; after btn_pos the button's label moves on
        // to the next step.
        driver.step("btn_operate_order");
        assertEquals("\n是否确认到达供应网点？", driver.text("txt_msg"));
        driver.step("btn_pos");
        assertEquals("操作成功", AppDriver.lastToast());
        assertEquals("确认取车", driver.text("btn_operate_order"));

        // The pickup step opens UseCarActivity instead of a dialog. Submitting there returns to
        // MainUI with the button on the next step.
        driver.step("btn_operate_order");
        assertTrue(driver.current() instanceof UseCarActivity);
        assertEquals("沪AD10101", driver.text("tv_nearby_car_license1"));
        driver.step("btn_use_car_submit1");
        assertTrue(driver.current() instanceof MainUI);
        assertEquals("确认到达需求网点", driver.text("btn_operate_order"));

        driver.step("btn_operate_order");
        driver.step("btn_pos");
        assertEquals("确认完成", driver.text("btn_operate_order"));
        driver.step("btn_operate_order");
        assertEquals("\n是否确认完成订单？", driver.text("txt_msg"));
        // Confirming completion opens ComplateOrderActivity, which shows the fee of order 1001.
        driver.step("btn_pos");
        assertTrue(driver.current() instanceof ComplateOrderActivity);
        assertEquals("￥25.0", driver.text("tv_complete_money"));

        // After the completion screen is submitted, the ongoing page is empty and the order's row
        // is on the completed tab.
        driver.step("btn_complete_submit1");
        assertTrue(driver.current() instanceof MainUI);
        assertEquals(View.VISIBLE, driver.view("rl_none").getVisibility());
        driver.step("tb_order=1");
        assertEquals("已完成", text(list(1).getChildAt(0), R.id.tv_order_status));
    }

    @Test
    public void chargingOrderPicksUpAtTheEndSpotAndCompletesBackAtTheStart() throws Exception {
        // Order 1003 is moved up to ARRIVED_END_SPOT. For this order type the screens then offer
        // pickup first, then arrival back at the supply spot, then completion, with a fee of 30.0
        // against 25.0 for order 1001.
        operate(1003, "ASSIGN_ORDER", "ARRIVED_START_SPOT", "PICKUP_CAR", "ARRIVED_END_SPOT");
        driver.step("tabhost=1");
        assertEquals("车辆充电", driver.text("tv_car_scheduling"));
        assertEquals("确认取车", driver.text("btn_operate_order"));
        driver.step("btn_operate_order");
        assertTrue(driver.current() instanceof UseCarActivity);
        assertEquals("人民广场共享助力点", driver.text("tv_go_user_car_service_name1"));
        driver.step("btn_use_car_submit1");

        assertEquals("确认到达供应网点", driver.text("btn_operate_order"));
        driver.step("btn_operate_order");
        driver.step("btn_pos");
        assertEquals("确认完成", driver.text("btn_operate_order"));
        driver.step("btn_operate_order");
        driver.step("btn_pos");
        assertTrue(driver.current() instanceof ComplateOrderActivity);
        assertEquals("￥30.0", driver.text("tv_complete_money"));
    }

    /** One row of the adapter, bound to each of its orders in turn as a recycled row is. */
    private View bindInTurn(RecyclerView.Adapter adapter) {
        // One holder is created and bound to each position in turn. The view it returns is
        // therefore the one bound last, and any text it kept from an earlier order shows up in the
        // checks.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(driver.current()), 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
        }
        return holder.itemView;
    }

    @Test
    public void rowsOfAnOrderWithoutDateOrEndSpotShowNothingOfTheRowBefore() throws Exception {
        operate(1003, "ASSIGN_ORDER");
        // Takes order 1003's real JSON from the server and makes a copy without createDate and
        // endSpot, with backtrace set. Both copies go through Gson into entities, so the bare one
        // comes second and is bound last.
        JsonObject order = api("dispatch/orderList", "queryStatus=DISPATCHING")
                .getAsJsonObject("data").getAsJsonArray("orderList").get(0).getAsJsonObject();
        JsonObject bare = order.deepCopy();
        bare.remove("createDate");
        bare.remove("endSpot");
        bare.addProperty("backtrace", true);
        List<GetDispatchOrderEntity> orders = new ArrayList<>();
        for (JsonObject o : new JsonObject[]{order, bare}) {
            orders.add(new Gson().fromJson(o, GetDispatchOrderEntity.class));
        }

        View row = bindInTurn(new OnGoingOrderAdapter(driver.current(), null, orders));
        // On the bare order, the date, distance and action button are blank rather than left over
        // from the full order bound just before.
        assertEquals("", text(row, R.id.tv_year));
        assertEquals("", text(row, R.id.tv_distance));
        assertEquals("", text(row, R.id.btn_operate_order));
        row = bindInTurn(new OrderAdapter(driver.current(), null, orders));
        assertEquals("", text(row, R.id.tv_year));
    }

    @Test
    public void refusedStepShowsTheServerMessage() throws Exception {
        operate(1001, "ASSIGN_ORDER");
        driver.step("tabhost=1");
        // The server moves the order on after the screen has loaded it, so the button still offers
        // the old step; the server refuses it, and its message is shown as a toast.
        operate(1001, "ARRIVED_START_SPOT");
        driver.step("btn_operate_order");
        driver.step("btn_pos");
        assertEquals("当前订单状态不能进行该操作", AppDriver.lastToast());

        operate(1001, "PICKUP_CAR");
        // Once the car has been picked up, the server refuses a cancel as well, with its own
        // message.
        driver.step("btn_cancle_order");
        assertEquals("当前订单状态不能取消", AppDriver.lastToast());
    }

    @Test
    public void completedAndCanceledListsOpenTheirDetails() throws Exception {
        // Order 1001 is completed and order 1002 canceled, so the ongoing page is empty while each
        // of the other tabs has one row.
        operate(1001, "ASSIGN_ORDER", "ARRIVED_START_SPOT", "PICKUP_CAR", "ARRIVED_END_SPOT", "COMPLETED");
        operate(1002, "ASSIGN_ORDER", "CANCELED_ASSIGN");
        driver.step("tabhost=1");
        assertEquals(View.VISIBLE, driver.view("rl_none").getVisibility());

        driver.step("tb_order=1");
        View row = list(1).getChildAt(0);
        assertEquals("已完成", text(row, R.id.tv_order_status));
        assertEquals("车辆调度", text(row, R.id.tv_car_scheduling));
        assertEquals("1.72Km", text(row, R.id.tv_distance));
        tapRow(list(1), 0);
        assertTrue(driver.current() instanceof OrderDetailsActivity);
        assertEquals("DD202612160001", driver.text("tv_order_no"));
        assertEquals("已完成", driver.text("tv_order_status"));
        assertEquals("外滩助力点", driver.text("tv_demand_node"));
        assertEquals("25.00元", driver.text("tv_cost"));
        // Finishing the details screen and settling returns to MainUI before the canceled tab is
        // tried.
        driver.current().finish();
        driver.settle();

        driver.step("tb_order=2");
        tapRow(list(2), 0);
        assertTrue(driver.current() instanceof OrderDetailsActivity);
        assertEquals("DD202612160002", driver.text("tv_order_no"));
        assertEquals("已取消", driver.text("tv_order_status"));
        // Details of a canceled order show the cancel section and have no cost section at all.
        assertTrue(driver.view("rl_cancel") != null && driver.view("ll_cost") == null);
    }

    /** Drags a date picker up by that many rows (each 40 dp) and lets the choice settle. */
    private void pick(String picker, int rows) {
        // Converts the 40 dp row height to pixels with the screen density.
        float row = 40 * driver.current().getResources().getDisplayMetrics().density;
        // The drag starts at y 100 and ends the given number of rows plus a quarter row higher, so
        // the picker settles on the row reached. For example, at density 1 and rows 1 the end is
        // 100 - 40 - 10 = 50. advance(500) then lets the settle finish.
        driver.step(picker + "=@20:100:20:" + (100 - rows * row - row / 4));
        driver.advance(500);
    }

    @Test
    public void historyFiltersByDateAndRefusesAnEndBeforeTheStart() throws Exception {
        operate(1001, "ASSIGN_ORDER");
        driver.step("tabhost=1");
        driver.step("title_enter");
        assertEquals(1, ((RecyclerView) driver.view("rv_order")).getAdapter().getItemCount());

        // Pressing title_enter again on the history screen opens the date filter, which starts at
        // 2000/1/1.
        driver.step("title_enter");
        assertEquals("2000/1/1", driver.text("tv_start_time"));
        pick("pv_year", 1);
        assertEquals("2001/1/1", driver.text("tv_start_time"));
        driver.step("rl_end");
        // Confirming right after switching to the end date refuses the range with a toast. One
        // more row then sets the end to 2002/1/1, and that range is accepted.
        driver.step("tv_confirm_popview");
        assertEquals("请选择正确的结束日期!", AppDriver.lastToast());
        pick("pv_year", 1);
        assertEquals("2002/1/1", driver.text("tv_end_time"));
        driver.step("tv_confirm_popview");
        assertEquals(null, driver.view("tv_confirm_popview"));
        // Order 1001 was created in 2026, so a 2001 to 2002 range leaves history empty.
        assertEquals(View.VISIBLE, driver.view("rl_none").getVisibility());

        driver.step("title_enter");
        driver.step("rl_end");
        // Moving the end 30 rows to 2030/1/1 brings the 2026 order back into range.
        pick("pv_year", 30);
        assertEquals("2030/1/1", driver.text("tv_end_time"));
        driver.step("tv_confirm_popview");
        RecyclerView found = (RecyclerView) driver.view("rv_order");
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("进行中", text(found.getChildAt(0), R.id.tv_order_status));
    }

    @Test
    public void historyFilterKeepsTheDayInAShorterMonthAndItsCancelLeavesTheListUnfiltered() throws Exception {
        operate(1001, "ASSIGN_ORDER");
        driver.step("tabhost=1");
        driver.step("title_enter");
        driver.step("title_enter");
        // The month goes 2 rows to March and the day 40 rows past its end, which stops at 31.
        // Moving on to April then keeps the day at 30, the last day that month has.
        pick("pv_month", 2);
        pick("pv_day", 40);
        assertEquals("2000/3/31", driver.text("tv_start_time"));
        pick("pv_month", 1);
        assertEquals("2000/4/30", driver.text("tv_start_time"));

        // Cancelling the filter leaves history unfiltered, so after a pull the empty view is not
        // found.
        driver.step("tv_cancel_popview");
        pull((SwipeRefreshLayout) driver.view("srl_order"));
        assertEquals(null, driver.view("rl_none"));
    }

    @Test
    public void ongoingRowOpensItsDetails() throws Exception {
        // After PICKUP_CAR, tapping the ongoing row opens OnGoingOrderDetailsActivity, which shows
        // the order's number, creation time, supply spot and car.
        operate(1001, "ASSIGN_ORDER", "ARRIVED_START_SPOT", "PICKUP_CAR");
        driver.step("tabhost=1");
        tapRow(list(0), 0);
        assertTrue(driver.current() instanceof OnGoingOrderDetailsActivity);
        assertEquals("订单详情", driver.text("tiele_title"));
        assertEquals("DD202612160001", driver.text("tv_order_no"));
        assertEquals("2026-12-16 08:12:00", driver.text("tv_creat_time"));
        assertEquals("上海市黄浦区人民大道200号", driver.text("tv_supply_node"));
        assertEquals("沪AD10101", driver.text("tv_license"));
    }
}
