/*
 * Checks three of the project's widgets inside a bare Robolectric activity: the swipe menu of
 * SwipeMenuListView, PickerView and AlertDialog. show attaches a view at a fixed size and idles
 * the main looper, so it is laid out before touch sends it synthetic motion events at pixel
 * coordinates. The listeners append strings to events, and each test compares the whole sequence,
 * so both order and count are checked. JUnit makes a new instance for each test, so every test
 * starts with events empty.
 */
package com.pelronia.driver.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.pelronia.driver.R;
import com.pelronia.driver.utils.AlertDialog;
import com.pelronia.driver.widget.swipelistview.SwipeMenu;
import com.pelronia.driver.widget.swipelistview.SwipeMenuCreator;
import com.pelronia.driver.widget.swipelistview.SwipeMenuItem;
import com.pelronia.driver.widget.swipelistview.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project's widgets that jobs rest on: the message list's swipe menu (HS3), the time and date
 * pickers (my data, history filter) and the confirm dialog (take order, call, logout).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        // Idling the main looper runs the pending layout, so the children have positions before
        // any touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0; the event is recycled once it
        // has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void swipedRowMenuItemReportsRowAndIndexThenCloses() {
        SwipeMenuListView list = new SwipeMenuListView(activity, Robolectric.buildAttributeSet().build());
        // Every row gets a menu holding a single item 120 px wide.
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delete = new SwipeMenuItem(activity);
                delete.setWidth(120);
                delete.setBackground(R.drawable.img_message_del);
                menu.addMenuItem(delete);
            }
        });
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                events.add("menu " + position + "/" + index + "/" + menu.getMenuItems().size());
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("first", "second", "third")));
        show(list, 480, 800);

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        // Dragging row 1 left by 200 px, from x 460 to 260, is more than the 120 px menu, and the
        // row opens scrolled by exactly the menu's width.
        touch(list, MotionEvent.ACTION_DOWN, 460, y);
        touch(list, MotionEvent.ACTION_MOVE, 260, y);
        touch(list, MotionEvent.ACTION_UP, 260, y);
        assertEquals(120, row.getScrollX());

        // A tap at x 420 falls inside the open menu, which covers x 360 to 480 of the 480 px row.
        // It reports row 1, item 0 and a menu of 1 item, and the row then scrolls shut.
        touch(list, MotionEvent.ACTION_DOWN, 420, y);
        touch(list, MotionEvent.ACTION_UP, 420, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("menu 1/0/1"), events);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void pickerSelectsTheItemItSettlesOnAndKeepsSelectionInAShorterList() {
        PickerView picker = new PickerView(activity, Robolectric.buildAttributeSet().build());
        picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                events.add(text);
            }
        });
        List<String> days = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));
        picker.setData(days);
        picker.setSelected(0);
        show(picker, 200, 500); // rows of 100 px

        // Dragging from 250 to 40 moves 210 px up, two rows and a little more, so the picker
        // settles on index 2, "3", and reports it once.
        drag(picker, 250, 40); // a little over two rows up
        assertEquals(Arrays.asList("3"), events);

        // A drag far past the end stops at the last item, "5".
        drag(picker, 250, -2000); // past the end
        assertEquals("5", events.get(1));

        // Clearing "4" and "5" leaves the selection, which was index 4, beyond the end of the
        // shorter list. A drag that does not move then reports "3", so the selection has moved to
        // the last item that remains.
        days.subList(3, 5).clear(); // the same list, changed, as a shorter month gives
        picker.setData(days);
        drag(picker, 250, 250);
        assertEquals("3", events.get(2));
    }

    private void drag(View picker, float fromY, float toY) {
        touch(picker, MotionEvent.ACTION_DOWN, 100, fromY);
        touch(picker, MotionEvent.ACTION_MOVE, 100, toY);
        touch(picker, MotionEvent.ACTION_UP, 100, toY);
        // Idling for 300 ms lets the settle animation finish, so the select listener has fired
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void dialogButtonsRunTheirListenerThenClose() {
        for (int layout : new int[]{R.layout.view_alertdialog, R.layout.view_home_alertdialog}) {
            events.clear();
            // Both dialog layouts go through the same checks: the default one from builder() and
            // the home one from builder(layout).
            AlertDialog alert = layout == R.layout.view_alertdialog
                    ? new AlertDialog(activity).builder() : new AlertDialog(activity).builder(layout);
            alert.setOnShowingListener(new AlertDialog.OnShowingListener() {
                @Override
                public void isShowing(boolean isShowing) {
                    events.add("showing " + isShowing);
                }
            });
            alert.setTitle("接单提示").setMsg("\n确定退出登录吗?\n").setPositiveButton("确定", record("ok")).show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            // Only a positive button is set, so the negative button stays hidden.
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_neg).getVisibility());
            dialog.findViewById(R.id.btn_pos).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());

            // The same instance again, with a cancel button.
            alert.setNegativeButton("取消", record("cancel")).show();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.btn_neg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // The showing listener reports true on show and false on close, and each button's
            // listener runs while the dialog is still shown, before it closes.
            assertEquals(Arrays.asList("showing true", "ok while shown", "showing false",
                    "showing true", "cancel while shown", "showing false"), events);
        }
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isShowing at the moment of the click, to tell whether the listener runs
                // before or after the dialog closes.
                events.add(name + (ShadowDialog.getLatestDialog().isShowing() ? " while shown" : " after close"));
            }
        };
    }
}
