/*
 * Robolectric tests that log in through AppDriver against a local HTTP server and check the Home
 * tab of MainUI. They cover the order list and its count header, the order and spot markers on the
 * map, paging, taking an order, marker cards, map resizing and the shortcut icons. Test methods
 * read views by their id names through the driver. Several tests change server state mid-test with
 * MainShellJobsTest.post, or change the "location.fix" system property that the driver's location
 * fix comes from. The markers are read by reflection on AMap's private "markers" map.
 */
package com.pelronia.driver.home;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.pelronia.driver.AppDriver;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.home.activity.MsgActivity;
import com.pelronia.driver.home.activity.NearbySpotActivity;
import com.pelronia.driver.home.activity.ShoppingActivity;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.dto.SharingSpotEntity;
import com.pelronia.driver.home.fragment.HomeFragment2;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static com.pelronia.driver.home.MainShellJobsTest.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1-H8: the Home tab's orders and spots near the fix, order pools, load more, taking an order, cards, map, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {
    private AppDriver driver;
    private MainUI main;

    @Before
    public void setUp() {
        AppDriver.startServer();
        driver = new AppDriver();
        // GEO and CITY_CODE are static and outlive a test, so they are reset before each one;
        // otherwise a value left by an earlier test would satisfy the assertions that the login's
        // fix fills them.
        Constant.GEO = null;
        Constant.CITY_CODE = "";
    }

    @After
    public void restoreFix() {
        // System properties persist across tests in the same JVM, and two tests clear or replace
        // "location.fix", so the driver's default fix is put back after every test, including
        // failed ones.
        System.setProperty("location.fix", AppDriver.FIX);
    }

    private void logIn() {
        driver.logIn();
        // The cast throws ClassCastException if login ends on another screen; main is later needed
        // for its package name and tab host.
        main = (MainUI) driver.current();
    }

    private RecyclerView list() {
        return (RecyclerView) driver.view("rl_driver_dispatch_order");
    }

    private String row(int position, String id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // works only for on-screen positions such as 0, and otherwise fails with a
        // NullPointerException.
        View item = list().findViewHolderForAdapterPosition(position).itemView;
        // The id is resolved by name with getIdentifier, so callers pass layout id names as
        // strings, the same way driver.view does.
        return ((TextView) item.findViewById(item.getResources().getIdentifier(id, "id", main.getPackageName()))).getText().toString();
    }

    /** The map's markers with their views (the map stand-in keeps them; a marker is a child view of the map). */
    @SuppressWarnings("unchecked")
    private Map<Marker, ImageView> markers() throws Exception {
        Field field = AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        Map<Marker, ImageView> all = (Map<Marker, ImageView>) field.get(((TextureMapView) driver.view("home_map_view")).getMap());
        // field.get returns the map's own Map object, so removeIf also drops entries whose view
        // has been detached from the map, not just entries in a copy; every later count sees only
        // attached markers.
        all.values().removeIf(v -> v.getParent() == null);
        return all;
    }

    private int count(Class<?> type) throws Exception {
        int n = 0;
        for (Marker marker : markers().keySet()) {
            // A marker is classified by the object attached to it: an order entity, a spot entity
            // or something else, which counts toward neither.
            n += type.isInstance(marker.getObject()) ? 1 : 0;
        }
        return n;
    }

    private void tapMarker(Object idOrName) throws Exception {
        for (Map.Entry<Marker, ImageView> e : markers().entrySet()) {
            Object o = e.getKey().getObject();
            // Orders match by id and spots by name through idOrName.equals, so an order id must be
            // passed as a Long such as 1001L; an Integer 1001 never equals a Long.
            if ((o instanceof GetDispatchOrderEntity && idOrName.equals(((GetDispatchOrderEntity) o).getId()))
                    || (o instanceof SharingSpotEntity && idOrName.equals(((SharingSpotEntity) o).getSpotName()))) {
                e.getValue().performClick();
                driver.settle();
                return;
            }
        }
        // Reached only when no attached marker carries a matching order or spot.
        throw new AssertionError("no marker " + idOrName);
    }

    private Intent navigation() {
        // Takes the last intent the app sent outside itself, which throws
        // IndexOutOfBoundsException if none was sent. It must be a chooser, and the wrapped intent
        // with the route query is returned.
        Intent chooser = driver.outside.get(driver.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * After login the header counts 24 orders while the list holds the first page of 20. The map
     * carries 40 order markers and 10 spot markers, a count separate from the list. The area code
     * from the fix is also saved under "cityCode" in the "CarSharing" preferences.
     */
    @Test
    public void fixFillsNearestOrdersAndMarksOrdersAndSpots() throws Exception {
        logIn();
        assertEquals("310100", Constant.CITY_CODE);
        assertArrayEquals(new double[]{31.2304, 121.4737}, Constant.GEO, 1e-9);
        assertEquals("310100", SharedPreferencesUtil.read("CarSharing", "cityCode", String.class, ""));
        assertEquals("上海市黄浦区人民大道", driver.text("tv_home_address"));
        assertEquals("最新24个订单", driver.text("tv_home_order_num"));
        assertEquals(20, list().getAdapter().getItemCount());
        assertEquals("人民广场共享助力点", row(0, "tv_dispatch_order_sopt_name"));
        assertEquals("外滩助力点", row(0, "tv_dispatch_order_sopt_address"));
        assertEquals("1.72公里", row(0, "tv_dispatch_order_sopt_distance"));
        assertEquals("￥25.0", row(0, "tv_dispatch_order_sopt_remunerate"));
        assertEquals("12-16", row(0, "tv_dispatch_order_day"));
        assertEquals("车辆调度", row(0, "tv_dispatch_order_type"));
        assertEquals("接单", row(0, "btn_dispatch_order_sopt_submit"));
        assertEquals(40, count(GetDispatchOrderEntity.class));
        assertEquals(10, count(SharingSpotEntity.class));
        assertNull(driver.view("img_loading"));
    }

    @Test
    public void withoutFixProgressClosesAndNothingIsAsked() throws Exception {
        logIn();
        // Order 1001 is assigned on the server first, so any refresh that really reloads would
        // show 23; the header staying at 24 after the refresh without a fix shows that no request
        // was made.
        post("dispatch/operateOrder", "orderId=1001&operateType=ASSIGN_ORDER&geo=31.2304,121.4737");
        System.clearProperty("location.fix");
        driver.step("iv_home_refresh");
        assertNull(driver.view("img_loading"));
        assertEquals("最新24个订单", driver.text("tv_home_order_num"));

        System.setProperty("location.fix", AppDriver.FIX);
        // The second refresh with the fix restored comes only after a 900 ms wait. It yields 23
        // orders, still enough to fill a 20-row page.
        Thread.sleep(900);
        driver.step("iv_home_refresh");
        assertEquals("最新23个订单", driver.text("tv_home_order_num"));
        assertEquals(20, list().getAdapter().getItemCount());
    }

    @Test
    public void withLocationDeniedTabsAndRefreshShowNoProgress() throws Exception {
        // Location and storage permissions are denied and the runtime prompt is answered no.
        // Switching to tab 1 and refreshing must then leave no progress view and keep MainUI in
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn();
        driver.answerPermissions(false);
        driver.step("tl_home=1");
        assertNull(driver.view("img_loading"));
        driver.step("iv_home_refresh");
        assertNull(driver.view("img_loading"));
        assertTrue(driver.current() instanceof MainUI);
    }

    @Test
    public void fixWithoutAreaCodeGivesNoCityCodeAndStillLoadsOrders() throws Exception {
        // The third comma-separated field of the fix is empty, which gives an empty CITY_CODE
        // while orders still load.
        System.setProperty("location.fix", "31.2304,121.4737,,上海市黄浦区人民大道");
        logIn();
        assertEquals("", Constant.CITY_CODE);
        assertEquals("最新24个订单", driver.text("tv_home_order_num"));
        // the same fix on the map home screen that no tab shows
        Constant.CITY_CODE = "310100";
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeFragment2()).commitNow();
        driver.settle();
        assertEquals("", Constant.CITY_CODE);
    }

    @Test
    public void platformTabShowsAssignedOrdersAndConfirmOpensOrders() throws Exception {
        logIn();
        // Tab 1 of tl_home lists the 4 assigned orders with a "确认" button; pressing it switches
        // the bottom tab host to tab 1 and opens no dialog.
        Thread.sleep(900);
        driver.step("tl_home=1");
        assertEquals("最新4个订单", driver.text("tv_home_order_num"));
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("确认", row(0, "btn_dispatch_order_sopt_submit"));
        driver.step("btn_dispatch_order_sopt_submit");
        assertEquals(1, main.fragmentTabHost.getCurrentTab());
        assertNull(driver.view("txt_title"));
    }

    @Test
    public void loadMoreAppendsTheNextPageThenSaysNoMore() throws Exception {
        logIn();
        assertEquals(20, list().getAdapter().getItemCount());
        assertEquals("最新24个订单", driver.text("tv_home_order_num"));
        // Each 600 ms wait precedes a scroll step on the list. The first step appends the last 4
        // of 24 orders, giving 20 + 4 = 24 rows; the second finds nothing more, shows the toast
        // and leaves 24.
        Thread.sleep(600);
        driver.step("rl_driver_dispatch_order=@100:300:100:-30000");
        assertEquals(24, list().getAdapter().getItemCount());
        Thread.sleep(600);
        driver.step("rl_driver_dispatch_order=@100:300:100:-30000");
        assertEquals("没有更多加载了!", AppDriver.lastToast());
        assertEquals(24, list().getAdapter().getItemCount());
    }

    /**
     * The first btn_pos confirms the warning dialog; the server must then list order 1001 as
     * ASSIGNED_ORDER among its DISPATCHING orders. The second btn_pos accepts going to the spot,
     * whose coordinates and address arrive as the dlat, dlon and dname query parameters of the
     * chooser's route.
     */
    @Test
    public void takingAnOrderAssignsItAndOffersNavigation() throws Exception {
        logIn();
        driver.step("btn_dispatch_order_sopt_submit");
        assertEquals("接单提示", driver.text("txt_title"));
        assertEquals("接单后不能取消，取消需要收取4%\n的费用，请你确认后在进行接单", driver.text("txt_msg"));
        driver.step("btn_pos");
        assertEquals("接单成功", driver.text("txt_title"));
        assertEquals("\n是否立即前往需求网点？", driver.text("txt_msg"));
        String dispatching = post("dispatch/orderList", "queryStatus=DISPATCHING");
        assertTrue(dispatching, dispatching.contains("\"id\":1001,") && dispatching.contains("\"dispatchStatus\":\"ASSIGNED_ORDER\""));
        driver.step("btn_pos");
        Intent route = navigation();
        assertEquals("31.2317", route.getData().getQueryParameter("dlat"));
        assertEquals("121.4752", route.getData().getQueryParameter("dlon"));
        assertEquals("上海市黄浦区人民大道200号", route.getData().getQueryParameter("dname"));
    }

    @Test
    public void orderTakenByAnotherShowsTheServersMessage() throws Exception {
        // The order is assigned through the server between opening the dialog and confirming it,
        // so the app shows the server's message as a toast and opens no success dialog.
        logIn();
        driver.step("btn_dispatch_order_sopt_submit");
        post("dispatch/operateOrder", "orderId=1001&operateType=ASSIGN_ORDER&geo=31.2304,121.4737");
        driver.step("btn_pos");
        assertEquals("该订单已被接走", AppDriver.lastToast());
        assertNull(driver.view("txt_title"));
    }

    /**
     * The card opened from order marker 1001 shows the same values as list row 0. Its distance
     * icon starts the same navigation chooser, and its submit button opens the same confirmation
     * dialog as the list.
     */
    @Test
    public void orderMarkerOpensItsCard() throws Exception {
        logIn();
        tapMarker(1001L);
        assertEquals("1.72公里", driver.text("tv_dispatch_order_distance"));
        assertEquals("￥25.0", driver.text("tv_dispatch_order_sopt_remunerate"));
        assertEquals("人民广场共享助力点", driver.text("tv_dispatch_order_sopt_name"));
        assertEquals("外滩助力点", driver.text("tv_dispatch_order_sopt_address"));
        assertEquals("车辆调度", driver.text("tv_dispatch_order_type"));
        assertEquals("接单", driver.text("btn_dispatch_order_sopt_submit"));
        driver.step("iv_nearby_spot_distance");
        assertEquals("31.2317", navigation().getData().getQueryParameter("dlat"));
        driver.step("btn_dispatch_order_sopt_submit");
        assertEquals("接单提示", driver.text("txt_title"));
    }

    /**
     * A spot card splits the distance into a number in tv_car_size2 and a unit in tv_car_size3.
     * The near spot gives three digits before the decimal point with "米", and 静安寺助力点 gives 2.xx or
     * 3.xx with "千米".
     */
    @Test
    public void spotMarkerOpensItsCardInMetresOrKilometres() throws Exception {
        logIn();
        tapMarker("人民广场共享助力点");
        assertEquals("上海市黄浦区人民大道200号", driver.text("tv_go_user_car_service_location"));
        assertEquals("3", driver.text("tv_car_size1"));
        assertTrue(driver.text("tv_car_size2").matches("\\d{3}\\.\\d\\d"));
        assertEquals("米", driver.text("tv_car_size3"));
        driver.step("iv_nearby_spot_distance");
        assertEquals("121.4752", navigation().getData().getQueryParameter("dlon"));
        tapMarker("静安寺助力点");
        assertEquals("静安寺助力点", driver.text("tv_go_user_car_service_name"));
        assertTrue(driver.text("tv_car_size2").matches("[23]\\.\\d\\d"));
        assertEquals("千米", driver.text("tv_car_size3"));
    }

    @Test
    public void mapExpandsOnTapAndCollapsesFromTheOverlay() throws Exception {
        logIn();
        View map = driver.view("home_map_view");
        float density = main.getResources().getDisplayMetrics().density;
        // A tap near the map's bottom-right corner expands it to the screen height minus 200dp,
        // for example 400 px less at density 2.0, and shows the drag overlay. A tap on the overlay
        // shrinks the map to 280dp and hides the overlay. The count of 40 order markers is checked
        // both times to show that resizing neither drops nor adds markers.
        driver.step("home_map_view=@" + (map.getWidth() - 2) + ":" + (map.getHeight() - 2));
        int screen = main.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(screen - Math.round(200 * density), map.getLayoutParams().height);
        assertEquals(View.VISIBLE, main.findViewById(com.pelronia.driver.R.id.ll_main_ui_drag_layout).getVisibility());
        assertEquals(40, count(GetDispatchOrderEntity.class));
        driver.step("ll_main_ui_drag_layout=@10:10");
        assertEquals(Math.round(280 * density), map.getLayoutParams().height);
        assertEquals(View.GONE, main.findViewById(com.pelronia.driver.R.id.ll_main_ui_drag_layout).getVisibility());
        assertEquals(40, count(GetDispatchOrderEntity.class));
    }

    @Test
    public void shortcutsOpenMessagesRankingAndNearbySpots() {
        logIn();
        driver.step("iv_message");
        assertTrue(driver.current() instanceof MsgActivity);
        // Each opened screen is finished and settled so that MainUI is current again before the
        // next shortcut is pressed.
        driver.current().finish();
        driver.settle();
        driver.step("iv_range");
        assertTrue(driver.current() instanceof ShoppingActivity);
        // The ranking page opens in ShoppingActivity with a URL extra built on the server's base
        // URL; the nearby-spot screen gets no extras at all.
        assertEquals(AppDriver.server().baseUrl() + "/h5/promote/leaderboards/ranking.html",
                driver.current().getIntent().getStringExtra("URL"));
        driver.current().finish();
        driver.settle();
        driver.step("iv_search_nearby_spot");
        assertTrue(driver.current() instanceof NearbySpotActivity);
        assertNull(driver.current().getIntent().getExtras());
    }
}
