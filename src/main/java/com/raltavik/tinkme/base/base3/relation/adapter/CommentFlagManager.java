/*
 * Flow-style layout manager: items are measured and packed left to right, and a new row starts
 * when the next width would pass the content width; each finished row centres its shorter items
 * vertically. onLayoutChildren computes every item's rectangle in content coordinates into
 * itemRects and rows, and finishRow closes each row. layoutCurrentRows adds each cell's view
 * shifted up by scrollOffset, and scrollVerticallyBy keeps scrollOffset between 0 and totalHeight
 * minus the visible height before laying out again.
 */
package com.raltavik.tinkme.base.base3.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    /**
     * Alias of this, read by getVisibleHeight.
     */
    public final CommentFlagManager self;

    public int totalHeight;
    /**
     * Pixels scrolled from the top; subtracted from the stored rects when views are placed.
     */
    public int scrollOffset;
    public int rowTop;

    /**
     * Row being filled; finishRow appends it to rows and starts a fresh one.
     */
    public Row currentRow;
    public final List<Row> rows;
    /**
     * Item rectangles keyed by adapter position, in unscrolled content coordinates.
     */
    public final SparseArray<Rect> itemRects;

    public int layoutWidth;
    public int paddingLeftPx;
    public int paddingRightPx;
    public int contentWidth;

    public CommentFlagManager() {
        self = this;
        scrollOffset = 0;
        totalHeight = 0;

        currentRow = new Row();
        rows = new ArrayList<Row>();
        itemRects = new SparseArray<Rect>();

        // Auto-measure lets RecyclerView size a wrap_content list by running this layout.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children default to wrap_content both ways, so their own measured size decides how they
        // pack.
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        totalHeight = 0;

        int currentRowWidth = 0;
        int currentRowTop = getPaddingTop();
        int maxHeightItemInRow = 0;
        currentRow = new Row();

        rows.clear();
        itemRects.clear();
        removeAllViews();

        // 边界条件的检查
        if (getItemCount() == 0) {
            // With no items nothing is placed and the scroll position goes back to the top.
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.g) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        if (getChildCount() == 0) {
            // 计算存储行和摆放里需要的参数
            layoutWidth = getWidth();
            getHeight();
            paddingLeftPx = getPaddingLeft();
            paddingRightPx = getPaddingRight();
            rowTop = getPaddingTop();
            // Width that rows wrap against, e.g. 1080 - 32 - 32 = 1016 with 32 px padding on each
            // side.
            contentWidth = layoutWidth - paddingLeftPx - paddingRightPx;
        }

        // 摆放
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.e(i);
            // GONE items take no space, but if the last item is GONE the open row must be closed
            // here, because continue skips the end-of-loop check below.
            if (View.GONE == view.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishRow();
                    totalHeight += maxHeightItemInRow;
                }
                continue;
            }
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);

            // Uses <=, so an item that exactly fills the remaining width stays on the row; e.g.
            // with contentWidth 1016, widths 400 and 400 share a row (800) and a 300-wide third
            // item (1100) wraps.
            if (currentRowWidth + width <= contentWidth) {
                int left = paddingLeftPx + currentRowWidth;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, currentRowTop, left + width, currentRowTop + height);
                itemRects.put(i, rect);
                currentRowWidth += width;
                maxHeightItemInRow = Math.max(maxHeightItemInRow, height);

                currentRow.cells.add(new Cell(height, view, rect));
                currentRow.rowOffset = currentRowTop;
                currentRow.rowHeight = maxHeightItemInRow;
            } else {
                // The row is closed before currentRowTop moves, since finishRow centres cells
                // against that row's own rowOffset and rowHeight. An item wider than contentWidth
                // fails the test even on an empty row, so an empty row is closed first and the
                // item sits alone.
                finishRow();

                // The next row starts under the tallest item of the previous one.
                currentRowTop += maxHeightItemInRow;
                totalHeight += maxHeightItemInRow;

                int left = paddingLeftPx;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, currentRowTop, left + width, currentRowTop + height);
                itemRects.put(i, rect);

                currentRow.cells.add(new Cell(height, view, rect));
                currentRow.rowOffset = currentRowTop;
                currentRow.rowHeight = height;

                maxHeightItemInRow = height;
                currentRowWidth = width;
            }

            // 摆放最后一行
            if (i == getItemCount() - 1) {
                // The final item closes the last row and adds its height, since no later item will
                // cause a wrap.
                finishRow();
                totalHeight += maxHeightItemInRow;
            }
        }

        // Content shorter than the viewport counts as exactly one viewport tall, so totalHeight -
        // getVisibleHeight() is never negative.
        totalHeight = Math.max(totalHeight, getVisibleHeight());
        // Pulls scrollOffset back into range when the content has become shorter since the last
        // scroll.
        scrollOffset = Math.min(scrollOffset, totalHeight - getVisibleHeight());
        layoutCurrentRows(state);
    }

    /**
     * Adds and lays out the view of every cell in every row, not only the visible ones, and turns
     * each stored rect into screen space by subtracting scrollOffset; e.g. a rect top of 900 with
     * scrollOffset 400 lands at 500.
     */
    public final void layoutCurrentRows(RecyclerView.State state) {
        if (state.g || getItemCount() == 0)
            return;

        int row, i;
        Row currentRow;
        Cell cell;
        View view;
        Rect rect;

        int visibleLeft = getPaddingLeft();
        int visibleTop = getPaddingTop() + scrollOffset;
        int visibleRight = getWidth() - getPaddingRight();
        int visibleBottom = getHeight() - getPaddingBottom() + scrollOffset;

        Rect visibleRect = new Rect(visibleLeft, visibleTop, visibleRight, visibleBottom);
        for (row = 0; row < rows.size(); row++) {
            currentRow = rows.get(row);
            List<Cell> cells = currentRow.cells;

            for (i = 0; i < cells.size(); i++) {
                cell = cells.get(i);
                view = cell.itemView;
                measureChildWithMargins(view, 0, 0);
                addView(view);
                rect = cell.rect;
                layoutDecoratedWithMargins(view, rect.left, rect.top - scrollOffset, rect.right,
                        rect.bottom - scrollOffset);
            }
        }
    }

    // 完成一个行Item确定
    public final void finishRow() {
        // Centres each cell of the current row vertically, writes the new rect back to itemRects
        // under the cell's adapter position and to the cell, then files the row.
        List<Cell> cells = currentRow.cells;

        for (int j = 0; j < cells.size(); j++) {
            Cell cell = cells.get(j);
            View item = cell.itemView;
            int pos = getPosition(item);
            Rect rect = itemRects.get(pos);
            float top = rect.top;
            // The centred top is half the spare height plus the row top; rowHeight is a float, so
            // the half survives until the cast, e.g. rowHeight 60, cell 45, rowOffset 200 gives
            // 207.5, stored as 207.
            float offsetTop = (currentRow.rowHeight - cells.get(j).cellHeight) / 2 + currentRow.rowOffset;
            // 行内较矮的Item垂直居中
            if (top < offsetTop) {
                // Only cells above their centred position move; the tallest cell already has top
                // equal to offsetTop and stays put.
                rect = (itemRects.get(pos) != null) ? itemRects.get(pos) : new Rect();
                int left = itemRects.get(pos).left;
                int top2 = (int) ((currentRow.rowHeight - cells.get(j).cellHeight) / 2 + currentRow.rowOffset);
                int right = itemRects.get(pos).right;
                int bottom = (int) ((currentRow.rowHeight - cells.get(j).cellHeight) / 2 + currentRow.rowOffset + getDecoratedMeasuredHeight(item));
                rect.set(left, top2, right, bottom);
                itemRects.put(pos, rect);
                cell.rect = rect;
                cells.set(j, cell);
            }
        }

        currentRow.cells = cells;
        rows.add(currentRow);
        currentRow = new Row();
    }

    /**
     * Viewport height inside the vertical padding.
     */
    public final int getVisibleHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps dy so scrollOffset stays in [0, totalHeight - visible height]; e.g. with
        // totalHeight 2000, visible 1500 and offset 400, dy 300 becomes 100 and dy -600 becomes
        // -400.
        int realOffset = dy;
        if (scrollOffset + dy < 0) {
            realOffset = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getVisibleHeight()) {
            realOffset = totalHeight - getVisibleHeight() - scrollOffset;
        }

        scrollOffset += realOffset;
        // Attached children move opposite to the scroll; returning realOffset tells RecyclerView
        // how much of dy was used, which is less than dy at either end.
        offsetChildrenVertical(-realOffset);
        layoutCurrentRows(state);
        return realOffset;
    }

    /**
     * One line of cells; rowOffset is its top y in content coordinates and rowHeight is the height
     * of its tallest cell.
     */
    public class Row {
        public List<Cell> cells = new ArrayList<Cell>();
        public float rowOffset;
        public float rowHeight;
    }

    public class Cell {
        /**
         * Decorated measured height, compared with rowHeight when centring.
         */
        public int cellHeight;
        public View itemView;
        public Rect rect;

        public Cell(int cellHeight, View itemView, Rect rect) {
            this.cellHeight = cellHeight;
            this.itemView = itemView;
            this.rect = rect;
        }
    }
}
