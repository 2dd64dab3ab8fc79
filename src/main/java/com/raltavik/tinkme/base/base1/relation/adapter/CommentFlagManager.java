/*
 * Lays out RecyclerView children in wrapping rows. onLayoutChildren measures each visible child
 * and places it to the right of the previous one until the usable width would be exceeded, then
 * opens a new row under the tallest child of the closed row. finishRow may lower item tops before
 * storing each row, and itemRects keeps every placed rect by adapter position. Scrolling only
 * changes scrollOffset, kept between 0 and totalHeight minus the visible height, and layoutRows
 * then re-adds every stored row's views shifted up by that offset.
 */
package com.raltavik.tinkme.base.base1.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.o_2{

    public final CommentFlagManager self = this;
    public int paddingLeft, paddingTop, paddingRight;
    /**
     * Vertical scroll in pixels; scrollVerticallyBy keeps it in the range 0 to totalHeight -
     * getVisibleHeight(), and each layout pass clamps it again.
     */
    public int scrollOffset = 0;
    public int viewWidth;
    public int usableWidth;
    public int totalHeight = 0;
    public Row currentRow = new Row();
    public final List<Row> rows = new ArrayList<>();
    /**
     * Rect per placed child, keyed by adapter position; finishRow finds these rects through
     * getPosition of each row view.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();

    public CommentFlagManager() {
        setAutoMeasureEnabled(true);
    }

    public class Row {
        public List<Item> items = new ArrayList<>();
        public float top;
        public float height;
    }

    public class Item {
        public int height;
        public View view;
        public Rect rect;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

    /**
     * Measures, adds and places every child of every stored row at its rect moved up by
     * scrollOffset; it returns early when state.g is set or there are no items.
     */
    public final void layoutRows(RecyclerView.a0 state) {

        if (state.g || getItemCount() == 0) {
            return;
        }
        Rect visibleArea = new Rect(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() + scrollOffset);
        for (int r = 0; r < rows.size(); r++) {
            Row row = rows.get(r);
            float rowTop = row.top;
            List<Item> items = row.items;
            for (int i = 0; i < items.size(); i++) {
                View child = items.get(i).view;
                measureChildWithMargins(child, 0, 0);
                addView(child);
                Rect rect = items.get(i).rect;
                layoutDecoratedWithMargins(child, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }


    /**
     * Each item whose stored top lies above h.a.b.a.a.a(row height, item height, 2, row top) has
     * its rect moved down to that value, keeping left and right and setting bottom to that value
     * plus the decorated measured height. The same Rect object is held by itemRects and the Item.
     * The row is then added to rows, even when it is empty, and a new Row replaces it.
     */
    public final void finishRow() {
        List<Item> items = currentRow.items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View child = item.view;
            int p = getPosition(child);
            float top = itemRects.get(p).top;
            if (top < h.a.b.a.a.a(currentRow.height, items.get(i).height, 2, currentRow.top)) {
                Rect rect = itemRects.get(p);
                if (rect == null) {
                    rect = new Rect();
                }
                int left = itemRects.get(p).left;
                int top1 = (int) h.a.b.a.a.a(currentRow.height, items.get(i).height, 2, currentRow.top);
                int right = itemRects.get(p).right;
                int bottom = (int) (h.a.b.a.a.a(currentRow.height, items.get(i).height, 2, currentRow.top) + getDecoratedMeasuredHeight(child));
                rect.set(left, top1, right, bottom);
                itemRects.put(p, rect);
                item.rect = rect;
                items.set(i, item);
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        currentRow = new Row();
    }

    public final int getVisibleHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public RecyclerView.p_2 generateDefaultLayoutParams() {
        return new RecyclerView.p_2(RecyclerView.p_2.WRAP_CONTENT, RecyclerView.p_2.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.v recycler, RecyclerView.a0 state) {
        totalHeight = 0;
        int maxTop = getPaddingTop();
        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        removeAllViews();
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);//应该先detach再回收，即先remove，再回收
            //复位状态
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.g) {
            return;
        }

        detachAndScrapAttachedViews(recycler);
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            int viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            usableWidth = viewWidth - paddingLeft - paddingRight;
        }
        int currentRowMaxHeight = 0;
        int totalWidthCoveredByCurrentRow = 0;
        for (int position = 0; position < getItemCount(); position++) {
            View child = recycler.e(position);
            // A GONE child takes no space; if it is the last position the row is closed here,
            // because continue skips the end-of-list check below.
            if (View.GONE == child.getVisibility()) {
                if (position == getItemCount() - 1) {
                    finishRow();
                    totalHeight += currentRowMaxHeight;
                }
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);

            // Example with usableWidth 300 and child widths 120, 150, 80: covered grows to 120 and
            // then 270, with lefts at paddingLeft and paddingLeft + 120. The 80 would make 350, so
            // it opens a new row at paddingLeft.
            if (totalWidthCoveredByCurrentRow + childWidth <= usableWidth) {//不换行
                totalWidthCoveredByCurrentRow += childWidth;
                int left = paddingLeft + totalWidthCoveredByCurrentRow - childWidth;
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, maxTop, left + childWidth, maxTop + childHeight);
                itemRects.put(position, rect);
                currentRowMaxHeight = Math.max(currentRowMaxHeight, childHeight);
                currentRow.items.add(new Item(childHeight, child, rect));
                currentRow.top = maxTop;
                currentRow.height = currentRowMaxHeight;
            } else {
                // The closed row's tallest height lowers maxTop and adds to totalHeight, and the
                // new row starts with this child alone.
                finishRow();
                maxTop = maxTop + currentRowMaxHeight;
                totalHeight = totalHeight + currentRowMaxHeight;
                totalWidthCoveredByCurrentRow = childWidth;
                int left = paddingLeft;
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, maxTop, left + childWidth, maxTop + childHeight);
                itemRects.put(position, rect);
                currentRow.items.add(new Item(childHeight, child, rect));
                currentRow.top = maxTop;
                currentRow.height = currentRowMaxHeight = childHeight;
            }

            // The last child closes the final row and counts its height, since no later child will
            // reach the wrap branch.
            if (position == getItemCount() - 1) {
                finishRow();
                totalHeight += currentRowMaxHeight;
            }
        }
        // Example: rows summing to 400 in a viewport 600 high give totalHeight 600, so the offset
        // limit is 0 and any old scrollOffset is pulled back to 0.
        totalHeight = Math.max(totalHeight, getVisibleHeight());
        scrollOffset = Math.min(scrollOffset, totalHeight - getVisibleHeight());
        layoutRows(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.v recycler, RecyclerView.a0 state) {
        int finalDy = dy;
        if (scrollOffset + dy < 0) {
            finalDy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getVisibleHeight()) {
            finalDy = totalHeight - getVisibleHeight() - scrollOffset;
        }
        scrollOffset += finalDy;
        offsetChildrenVertical(-finalDy);
        layoutRows(state);

        return finalDy;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

}
