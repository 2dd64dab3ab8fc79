/*
 * A vertical RecyclerView sized to exactly five rows, with two rows of padding above and below so
 * that the first and last rows can reach the middle. The scroll offset divided by the row height
 * gives the middle row: an offset of 120 with 40 px rows is row 3. Drags and flings end in
 * onScrollStateChanged, which snaps to the nearest row through turnTo, and taps call turnTo
 * directly. turnTo animates the offset through WheelUpdateListener and WheelAnimationListener,
 * both of which receive this view.
 */
package com.raltavik.tinkme.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;

import java.util.Arrays;

import app.widget.wheel.TextWheelItem;
import app.widget.wheel.WheelAnimationListener;
import app.widget.wheel.WheelItem;
import app.widget.wheel.WheelUpdateListener;
import app.widget.wheel.adapter.BaseListAdapter;
import app.widget.wheel.adapter.BaseViewHolder2;

/**
 * A picker wheel of five rows whose middle row is the selection. A fling or drag settles on the
 * nearest row, and a tap on a row turns the wheel to it; each settled turn reports the row to the
 * OnSelectedListener (WheelAnimationListener).
 */
public class WheelView extends RecyclerView {
    public interface OnSelectedListener {
        void onWheelSelected(Context context, int selectedIndex, WheelView wheelView);
    }

    /**
     * Odd, so that one row sits exactly in the middle, with VISIBLE_ROWS / 2 rows above and below
     * it.
     */
    public static final int VISIBLE_ROWS = 5;
    public final int itemHeight;
    public final WheelAdapter adapter = new WheelAdapter();
    public final LinearLayoutManager layoutManager;
    public OnSelectedListener selectListener;
    public int selectedIndex;
    public boolean isAnimating;
    /** Set when the next settled turn is not to be reported. */
    public boolean skipNextSelect;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A row height of 40 dp in pixels, for example 120 px at density 3. onMeasure, the padding
        // and the offset-to-row mapping all assume every row is this tall.
        itemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        // Two rows of padding on each side (5 / 2 = 2 in integer math). Clipping is off, so rows
        // scroll through the padding and row 0 sits in the middle at offset 0.
        setPadding(0, itemHeight * (VISIBLE_ROWS / 2), 0, itemHeight * (VISIBLE_ROWS / 2));
        setClipToPadding(false);
        // A tap on any visible row animates the wheel to it, including the middle row.
        adapter.itemClickListener = (view, viewType, data, index) -> turnTo(index);
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height is forced to five rows whatever the parent asks; the width spec passes
        // through unchanged.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    /** Sets the rows; the first one shows as the selection and is reported. */
    public void setItems(WheelItem[] items) {
        adapter.setItems(Arrays.asList(items));
        setSelectedIndex(0);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectListener = listener;
    }

    /** Shows the row as the selection and reports it, so that the choice shown is the one reported. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Jumps without animation. An offset of 0 puts the row at the top of the content area, and
        // the padding places that in the middle.
        layoutManager.scrollToPositionWithOffset(index, 0);
        if (selectListener != null) {
            selectListener.onWheelSelected(getContext(), index, this);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a scroll that came to rest on its own is snapped. isAnimating stops the snap's own
        // animation from starting another snap, and an empty list has no row to snap to.
        if (state == SCROLL_STATE_IDLE && !isAnimating && adapter.getItemCount() > 0) {
            // Rounds to the nearest row and clamps the result to the list. For example, offset 130
            // with 40 px rows gives 3.25, which is row 3, and offset 140 gives 3.5, which is row
            // 4.
            int index = Math.round(computeVerticalScrollOffset() / (float) itemHeight);
            turnTo(Math.max(0, Math.min(adapter.getItemCount() - 1, index)));
        }
    }

    /** Turns the wheel until the row is in the middle, then reports it. */
    public void turnTo(int index) {
        // selectedIndex changes at once, before the animation ends.
        selectedIndex = index;
        // Animates from the current offset to the row's exact offset over 200 ms, for example from
        // 130 to 120 for row 3.
        ValueAnimator animator = ValueAnimator.ofInt(computeVerticalScrollOffset(), index * itemHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new WheelUpdateListener(this));
        animator.addListener(new WheelAnimationListener(this));
        animator.start();
    }

    /** Scrolls the wheel so that its scroll offset becomes offset. */
    public static void scrollWheel(WheelView wheel, int offset, int dx) {
        // Scrolls by the difference from the current offset, so each value given is reached as an
        // absolute offset. dx is passed through as given.
        wheel.scrollBy(dx, offset - wheel.computeVerticalScrollOffset());
    }

    public static class WheelAdapter extends BaseListAdapter<WheelItem> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_wheel_text;
        }

        @Override
        public BaseViewHolder2<WheelItem> createViewHolder(View itemView, int viewType) {
            // bind casts each item to TextWheelItem and the row view to TextView, so every item
            // given to setItems must be a TextWheelItem.
            return new BaseViewHolder2<WheelItem>(itemView) {
                @Override
                public void bind(WheelItem item, int position) {
                    ((TextView) itemView).setText(((TextWheelItem) item).text);
                }
            };
        }
    }
}
