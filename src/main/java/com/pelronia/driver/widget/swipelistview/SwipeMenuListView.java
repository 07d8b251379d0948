/*
 * A ListView whose rows slide sideways to uncover a menu on their right. setAdapter wraps the
 * caller's adapter so that each row becomes a SwipeMenuLayout, which holds the content view and a
 * horizontal strip of item views built from a SwipeMenu that the creator fills. dispatchTouchEvent
 * sorts each gesture into one of three kinds: a sideways swipe that scrolls the touched row, a
 * vertical scroll passed on to the list, or a touch that only closes the open menu. mOpenView
 * records the one row whose menu was left open. A tap on a menu item reports the row's position,
 * its menu and the item's index, then closes the row.
 */
package com.pelronia.driver.widget.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的ListView：横向滑动一行露出该行的菜单，点击菜单项回调并收起菜单
 */
public class SwipeMenuListView extends ListView {

    /**
     * States of the current gesture: NONE until a move passes the touch slop, then SWIPE
     * (sideways, the row follows the finger) or SCROLL (vertical, the list handles it).
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_SWIPE = 1;
    private static final int TOUCH_STATE_SCROLL = 2;
    /**
     * The gesture only closed an open menu; the rest of it is swallowed.
     */
    private static final int TOUCH_STATE_IGNORE = 3;

    /**
     * Distance in pixels that a finger must move before a gesture counts as a swipe or a scroll,
     * taken from the system's ViewConfiguration.
     */
    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_NONE;
    /**
     * Point where the current gesture went down, in list coordinates; every move is measured from
     * here.
     */
    private float mDownX, mDownY;
    /**
     * List position under the down point, or INVALID_POSITION; mTouchView is that row when it is
     * visible and wrapped.
     */
    private int mTouchPosition;
    /**
     * The row's scroll at the down point, so a swipe on an already open row continues from its
     * open offset. Example: with a 200 px menu open, dragging right by 50 gives swipeTo(150).
     */
    private int mStartScrollX;
    private SwipeMenuLayout mTouchView;
    /**
     * Row whose menu stayed open when a swipe ended, or null; at most one row is recorded.
     */
    private SwipeMenuLayout mOpenView;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OnCloseSwipeRefreshListener mOnRefreshListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * 列表自身上下滑动的开始与结束(滑动期间可关闭外层的下拉刷新)
     */
    public interface OnCloseSwipeRefreshListener {
        void onScrollStart();

        void onScrollEnd();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOnRefreshListener(OnCloseSwipeRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Each row of the given adapter is wrapped with its menu; positions stay the same.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The open row belonged to the old adapter's views, so it is forgotten; a null adapter is
        // passed on unwrapped.
        mOpenView = null;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are relative to the list, which matches pointToPosition and the children's
        // left edges.
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mTouchState = TOUCH_STATE_NONE;
                mTouchPosition = pointToPosition((int) x, (int) y);
                mTouchView = findRow(mTouchPosition);
                // A zero scroll means the recorded row was already closed elsewhere, for example
                // by being bound again in getView, and the touch goes on as usual.
                if (mOpenView != null && mOpenView.getScrollX() != 0) {
                    // A touch anywhere but on the open menu only closes it.
                    if (mTouchView != mOpenView || !mOpenView.isOnMenu(x - mOpenView.getLeft())) {
                        // Returning true without passing the down to the list keeps the list from
                        // starting a press, click or scroll for this gesture.
                        mOpenView.close();
                        mOpenView = null;
                        mTouchState = TOUCH_STATE_IGNORE;
                        return true;
                    }
                }
                mStartScrollX = mTouchView == null ? 0 : mTouchView.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_IGNORE) {
                    return true;
                }
                float dx = x - mDownX;
                float dy = y - mDownY;
                // The kind is chosen once per gesture. Horizontal movement past the slop that
                // outweighs the vertical, on a row with a menu, becomes a swipe; vertical movement
                // past the slop becomes a scroll; smaller moves stay NONE. Example with slop 16:
                // dx 20 and dy 5 swipe, while dx 10 and dy 30 scroll.
                if (mTouchState == TOUCH_STATE_NONE) {
                    // getMenuWidth is the measured strip width, so a row with no menu items never
                    // swipes.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                            && mTouchView != null && mTouchView.getMenuWidth() > 0) {
                        mTouchState = TOUCH_STATE_SWIPE;
                        if (getParent() != null) {
                            // Keeps ancestor views from taking over the sideways drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // The list and the row drop the press, so no item click or scroll follows.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // Sent through super, so this method's own state handling never sees the
                        // cancel.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeStart(mTouchPosition);
                        }
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mTouchState = TOUCH_STATE_SCROLL;
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onScrollStart();
                        }
                    }
                }
                if (mTouchState == TOUCH_STATE_SWIPE) {
                    // The offset follows the finger: dragging left (negative dx) grows the scroll,
                    // and swipeTo clamps it to the range from 0 to the menu width. Example: a
                    // start of 0 with dx -80 gives swipeTo(80). Returning true keeps the list from
                    // scrolling.
                    mTouchView.swipeTo(mStartScrollX - (int) dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture that only closed a menu ends here, and the state is reset for the
                // next one.
                if (mTouchState == TOUCH_STATE_IGNORE) {
                    mTouchState = TOUCH_STATE_NONE;
                    return true;
                }
                if (mTouchState == TOUCH_STATE_SWIPE) {
                    mTouchState = TOUCH_STATE_NONE;
                    // Released past half the menu width the menu stays open, otherwise it closes.
                    if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
                        // Example with a 200 px menu: a release at 120 opens it fully, and a
                        // release at exactly 100 closes it.
                        mTouchView.open();
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.close();
                        // A swipe can only start on the recorded row itself or when no row is
                        // recorded, because a down anywhere else closes the open menu first. So
                        // only this row's own record needs clearing.
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                        }
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeEnd(mTouchPosition);
                    }
                    return true;
                }
                if (mTouchState == TOUCH_STATE_SCROLL) {
                    mTouchState = TOUCH_STATE_NONE;
                    // The up or cancel still reaches the list first so that its scroll ends
                    // normally; onScrollEnd follows it.
                    boolean handled = super.dispatchTouchEvent(ev);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onScrollEnd();
                    }
                    return handled;
                }
                break;
        }
        // Events in the NONE state, such as the down and small moves, reach the list unchanged, so
        // taps still become item clicks and menu item clicks.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps an adapter position to its visible child. The result is null when the point is on no
     * row, or when that child is not a wrapped row, such as a header view.
     */
    private SwipeMenuLayout findRow(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    /**
     * Reports the tap with the position stored when the row was last bound, then closes the row
     * and clears it as the open one.
     */
    private void onMenuItemClick(SwipeMenuLayout layout, int index) {
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(layout.position, layout.menu, index);
        }
        layout.close();
        if (mOpenView == layout) {
            mOpenView = null;
        }
    }

    /**
     * 一行：内容占满宽度，菜单排在内容右侧，滚动该行即露出菜单
     */
    private class SwipeMenuLayout extends ViewGroup {
        private View contentView;
        private LinearLayout menuView;
        private SwipeMenu menu;
        /**
         * Adapter position, set each time getView binds this row; menu clicks report it.
         */
        private int position;

        /**
         * Builds one view per menu item, in list order, each with the item's width and the full
         * row height; each view's click passes its own index. The content becomes child 0 and the
         * menu strip child 1.
         */
        SwipeMenuLayout(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.contentView = content;
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                View itemView = new View(getContext());
                itemView.setBackgroundDrawable(item.getBackground());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(SwipeMenuLayout.this, index);
                    }
                });
                menuView.addView(itemView);
            }
            addView(contentView);
            addView(menuView);
        }

        /**
         * Used when the wrapped adapter returns a different view than the recycled one; it is
         * inserted at index 0 so the content stays ahead of the menu strip.
         */
        void setContentView(View content) {
            removeView(contentView);
            contentView = content;
            addView(contentView, 0);
        }

        /**
         * Measured width of the strip, which is the sum of the item widths; it is 0 before the
         * first measure or when there are no items.
         */
        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        /**
         * localX is in the row's own coordinates, and the uncovered menu part starts at the width
         * minus the scroll. Example: in a row 1080 px wide, scrolled by 200, touches at x >= 880
         * are on the menu.
         */
        boolean isOnMenu(float localX) {
            return localX >= getWidth() - getScrollX();
        }

        /**
         * Clamps the offset so the row never scrolls left of its content or past the end of the
         * menu: with a 200 px menu, 250 gives 200 and -30 gives 0.
         */
        void swipeTo(int scrollX) {
            scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
        }

        /**
         * Jumps to the full offset at once, with no animation; close does the same back to 0.
         */
        void open() {
            scrollTo(getMenuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the full width the list offers. The content is measured at exactly
            // that width, at its own fixed height if it sets one and otherwise as tall as it
            // wants. The menu strip gets its natural width at the content's height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = contentView.getLayoutParams();
            int heightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The menu width is left out, so the strip lies outside the row's bounds until the row
            // scrolls.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            contentView.layout(0, 0, width, height);
            // The strip sits just past the right edge, and scrolling by up to its width brings it
            // into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /**
     * 把用户的adapter的每一行包进SwipeMenuLayout
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        /**
         * A recycled row keeps its menu and item views, and only its content is bound again, with
         * the old content passed as convertView. A new row asks the creator to fill a new, empty
         * menu.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                View content = mAdapter.getView(position, layout.contentView, parent);
                if (content != layout.contentView) {
                    layout.setContentView(content);
                }
                // A row bound again starts with its menu closed.
                layout.close();
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu);
            }
            // Set on both paths, since a recycled row may have shown another position before.
            layout.position = position;
            return layout;
        }

        /**
         * These and the methods below delegate unchanged, so enabled states, counts, items, ids,
         * view types and observers are all the wrapped adapter's.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        /**
         * Because the wrapped types pass through, ListView recycles a row only for a position of
         * the same type, so the content handed back as convertView matches that type.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
