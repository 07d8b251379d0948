/*
 * Draws a vertical wheel of strings, five rows tall, with the selected item centred and its
 * neighbours shrinking and fading with distance. Dragging adds finger movement to an offset, and
 * moveSelection turns that offset into whole-row changes of the selected index. Releasing animates
 * the remaining offset to zero and then reports the selected text. setData and setSelected cancel
 * any running settle animation and reset the offset; a settle cancelled this way never reports a
 * selection.
 */
package com.pelronia.driver.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择文字，松手后停在最近的一项并回调onSelect
 */
public class PickerView extends View {

    /**
     * 可见的行数
     */
    private static final int VISIBLE_ROWS = 5;

    /**
     * This always holds a private copy, never null, so changes to the caller's list do not affect
     * the wheel.
     */
    private List<String> mDataList = new ArrayList<String>();
    /**
     * Index of the centred item; it stays 0 while the list is empty.
     */
    private int mCurrentSelected;
    /**
     * 内容相对选中位置的偏移，向下为正
     */
    private float mMoveLen;
    /**
     * The Y position of the previous touch event, so each move adds only the distance since the
     * last event.
     */
    private float mLastDownY;
    private Paint mPaint;
    /**
     * The running settle animation, or null when none is running.
     */
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * The list is copied, so the caller may change and pass the same list again.
     */
    public void setData(List<String> datas) {
        stopAnimation();
        mDataList = datas == null ? new ArrayList<String>() : new ArrayList<String>(datas);
        // The selection is clamped to the new list, e.g. index 7 with a three-item list becomes 2,
        // and an empty list gives 0.
        if (mCurrentSelected > mDataList.size() - 1) {
            mCurrentSelected = Math.max(0, mDataList.size() - 1);
        }
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第index项，不回调onSelect
     */
    public void setSelected(int index) {
        // An index outside the list is ignored and leaves the current selection unchanged.
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        stopAnimation();
        mCurrentSelected = index;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The defaults are 80 dp wide and 5 × 40 = 200 dp tall. resolveSize lets exact or at-most
        // specs from the parent override them.
        int defaultWidth = dip2px(80);
        int defaultHeight = dip2px(40) * VISIBLE_ROWS;
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    private float getItemHeight() {
        // Row height comes from the measured height, e.g. 500 px gives 100 px rows.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        if (mDataList.isEmpty() || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Text size ranges from 60% of a row at the centre down to 40% far away.
        float maxTextSize = itemHeight * 0.6f;
        float minTextSize = itemHeight * 0.4f;
        for (int i = 0; i < mDataList.size(); i++) {
            // Each item sits a whole number of rows from the centre plus the drag offset, e.g.
            // centre 250, rows of 100, selection 3, offset 20: item 5 is drawn at 250 + 20 + 200 =
            // 470.
            float y = centerY + mMoveLen + (i - mCurrentSelected) * itemHeight;
            // Items more than one row beyond the top or bottom edge are skipped, since none of
            // their text could be visible.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Text shrinks and fades with the distance from the centre line.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (centerY + itemHeight));
            scale = scale * scale;
            mPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            // setColor replaces the paint's alpha with the colour's own, so setAlpha has to come
            // after it.
            mPaint.setColor(i == mCurrentSelected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half the ascent-plus-descent centres the glyphs vertically on y rather
            // than sitting them on it.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            // With no data, touches are not consumed and pass on to the default handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a settle stops it without a callback, and the drag continues from
                // the current offset.
                stopAnimation();
                mLastDownY = event.getY();
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down makes the offset positive, which brings earlier items toward the
                // centre.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                moveSelection();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no movement still settles and reports the current item once the
                // animation ends.
                settle();
                break;
        }
        // Every event is consumed so that later move and up events keep arriving here.
        return true;
    }

    /**
     * Moves the selection while the offset passes half a row, so mCurrentSelected is always the
     * item nearest the centre. At the ends the offset stops at half a row.
     */
    private void moveSelection() {
        float itemHeight = getItemHeight();
        float half = itemHeight / 2f;
        // Each whole row passed shifts the index and removes one row from the offset, e.g. rows of
        // 100 px, offset 130 at index 4: 130 > 50, so the index becomes 3 and the offset 30.
        while (mMoveLen > half && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= itemHeight;
        }
        while (mMoveLen < -half && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += itemHeight;
        }
        // At the first or last item no further shift is possible, so the offset is capped, e.g. 80
        // at index 0 becomes 50.
        if (mMoveLen > half) {
            mMoveLen = half;
        } else if (mMoveLen < -half) {
            mMoveLen = -half;
        }
    }

    /**
     * 回到选中项的位置，结束后回调
     */
    private void settle() {
        stopAnimation();
        // Animates from the current offset back to zero over 150 ms.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also triggers onAnimationEnd, so this flag tells a finished settle apart
            // from a cancelled one.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A settle cancelled by setData, setSelected, a new touch or detachment therefore
                // reports nothing.
                if (canceled) {
                    return;
                }
                mMoveLen = 0;
                invalidate();
                performSelect();
            }
        });
        mAnimator.start();
    }

    /**
     * Cancelling runs the cancel and end callbacks above before the field is cleared.
     */
    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void performSelect() {
        // The bounds check covers an empty list, where index 0 has no item and no callback is
        // made.
        if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps a settle from updating and reporting after the view leaves the
        // window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private int dip2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
