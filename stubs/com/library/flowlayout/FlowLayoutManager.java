// Replacement for the flow layout manager library (com.library.flowlayout, not on Maven Central): lays
// the list's items out in rows, left to right (right to left when rtl is set), starting a new row when
// the next item does not fit.
package com.library.flowlayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public boolean rtl;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            int childLeft = rtl ? left + right - x - w : x;
            layoutDecorated(child, childLeft, y, childLeft + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
