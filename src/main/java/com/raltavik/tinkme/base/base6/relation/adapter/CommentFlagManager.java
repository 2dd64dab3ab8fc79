/*
 * Flow layout for a vertically scrolling RecyclerView. onLayoutChildren measures each non-GONE
 * item and places items left to right, wrapping to a new row when the running row width exceeds
 * the width inside the padding; it records each item's rectangle by adapter position. finishRow
 * closes a row by vertically centering shorter items against the row's tallest, and layoutItems
 * then attaches the views at their rectangles shifted up by scrollOffset. scrollVerticallyBy
 * clamps the offset to the content height minus the visible height and re-runs layoutItems, so
 * rows, rects and scrollOffset are the state shared between these steps.
 */
package com.raltavik.tinkme.base.base6.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.LayoutManager {

    public final CommentFlagManager self = this;
    public int viewWidth;
    public int paddingLeftPx;
    /**
     * Pixels scrolled from the top, clamped against totalHeight minus the visible height.
     */
    public int scrollOffset = 0;
    /**
     * Content height, at least the visible height after a non-empty layout, so the scroll range is
     * never negative.
     */
    public int totalHeight = 0;
    public int paddingRightPx;
    public int availableWidth;
    public int rowTop;
    public Row currentRow = new Row();
    public final List<Row> rows = new ArrayList<>();
    /**
     * Item rectangles keyed by adapter position; finishRow rewrites them when it centers a cell.
     */
    public final SparseArray<Rect> rects = new SparseArray<>();

    public CommentFlagManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        totalHeight = 0;
        int top = getPaddingTop();
        currentRow = new Row();
        rows.clear();
        rects.clear();
        removeAllViews();
        // With no items, the old views are scrapped and the scroll resets to the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            getHeight();
            paddingLeftPx = getPaddingLeft();
            paddingRightPx = getPaddingRight();
            rowTop = getPaddingTop();
            availableWidth = viewWidth - paddingLeftPx - paddingRightPx;
        }
        int sumFlowItemWidth = 0;
        int rowHeight = 0;
        int maxHeight = 0;
        // Example with availableWidth 300 and widths 120, 150 and 80: running sums 120 and 270
        // fit, so the lefts are padding+0 and padding+120. The sum 350 overflows, so the row
        // closes and the third item starts the next row at the left padding, with the sum reset to
        // 80.
        for (int index = 0; index < getItemCount(); ++index) {
            View view = recycler.getViewForPosition(index);
            if (View.GONE == view.getVisibility()) {
                // A GONE last item still has to close the open row and add its height.
                if (index == getItemCount() - 1) {
                    finishRow();
                    maxHeight += rowHeight;
                }
                continue;
            }

            measureChildWithMargins(view, 0, 0);
            int fw = getDecoratedMeasuredWidth(view);
            int fh = getDecoratedMeasuredHeight(view);

            // 计算累计宽度
            sumFlowItemWidth += fw;
            if (sumFlowItemWidth <= availableWidth) {
                int left = paddingLeftPx + (sumFlowItemWidth - fw);
                Rect rect = rects.get(index);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, top, left + fw, top + fh);
                rects.put(index, rect);
                rowHeight = Math.max(fh, rowHeight);
                Cell cell = new Cell(fh, view, rect);
                currentRow.cells.add(cell);
                currentRow.top = top;
                currentRow.height = rowHeight;
            } else {
                // 换行
                finishRow();
                top += rowHeight;
                maxHeight += rowHeight;
                int left = paddingLeftPx;
                sumFlowItemWidth = fw;
                Rect rect = rects.get(index);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, top, left + fw, top + fh);
                rects.put(index, rect);
                Cell cell = new Cell(fh, view, rect);
                currentRow.cells.add(cell);
                currentRow.top = top;
                currentRow.height = fh;
                rowHeight = fh;
            }

            // 最后一行处理
            if (index == getItemCount() - 1) {
                finishRow();
                maxHeight += rowHeight;
            }
        }

        // Taking the larger value keeps totalHeight minus the visible height at zero or above, so
        // short content cannot scroll.
        totalHeight = Math.max(maxHeight, getAvailableHeight());
        // Example: offset 400, with totalHeight 1000 and visible height 800, drops to 200.
        scrollOffset = Math.min(scrollOffset, totalHeight - getAvailableHeight());

        layoutItems(state);
    }

    /**
     * Attaches every recorded cell and places it at its rectangle minus scrollOffset; no cell is
     * skipped for being off screen.
     */
    public final void layoutItems(RecyclerView.State state) {
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }
        Rect rect = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + scrollOffset);
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            float top = row.top;
            List<Cell> cells = row.cells;
            for (int j = 0; j < cells.size(); j++) {
                Cell cell = cells.get(j);
                View child = cell.view;
                measureChildWithMargins(child, 0, 0);
                addView(child);
                Rect r = cell.rect;
                layoutDecoratedWithMargins(child, r.left, r.top - scrollOffset, r.right, r.bottom - scrollOffset);
            }
        }
    }

    /**
     * Centering example: with row top 0 and row height 60, a 40-pixel cell at top 0 moves to top
     * 10 = 0 + (60 - 40) / 2, with its bottom at 10 plus its measured height. A cell already at or
     * below that top keeps its rectangle. The finished row is appended to rows and a fresh row is
     * started.
     */
    public final void finishRow() {
        List<Cell> cells = currentRow.cells;
        /*将行高不足的item重置上下左右位置*/
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            View child = cell.view;
            int key = getPosition(child);
            float topOffset = rects.get(key).top;
            float rowHeight = currentRow.height;
            float rowTop = currentRow.top;
            float cellHeight = cells.get(i).height;
            float bottomOffet = rowTop + (rowHeight - cellHeight) / 2.0F;
            if (topOffset < bottomOffet) {
                Rect rect = rects.get(key);
                if (rect == null) {
                    rect = new Rect();
                }
                int left = rects.get(key).left;
                int top = (int) (currentRow.top + (currentRow.height - cells.get(i).height) / 2.0F);
                int right = rects.get(key).right;
                int bottom = (int) (currentRow.top + (currentRow.height - cells.get(i).height) / 2.0F + getDecoratedMeasuredHeight(child));
                rect.set(left, top, right, bottom);
                rects.put(key, rect);
                cell.rect = rect;
                cells.set(i, cell);
            }
        }

        currentRow.cells = cells;
        rows.add(currentRow);
        currentRow = new Row();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamp example: totalHeight 1000, visible height 800, offset 150 and dy 100 give 250,
        // over the limit of 200, so dy becomes 50 and only 50 is reported as consumed.
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getAvailableHeight()) {
            dy = totalHeight - getAvailableHeight() - scrollOffset;
        }

        scrollOffset += dy;
        offsetChildrenVertical(-dy);
        layoutItems(state);
        return dy;
    }

    public final int getAvailableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    /**
     * One line of the flow: its top, its tallest height so far, and its cells in order.
     */
    public class Row {

        public float top;
        public float height;
        public List<Cell> cells = new ArrayList<>();
    }

    /**
     * An item's view, its decorated measured height and its current rectangle.
     */
    public class Cell {

        public int height;
        public View view;
        public Rect rect;

        public Cell(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

}
