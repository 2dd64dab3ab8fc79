/*
 * Places RecyclerView items in rows from left to right, wrapping to a new row below when the next
 * item would pass availableWidth, and scrolls the result vertically. onLayoutChildren measures
 * every item, stores its rect in itemRects by adapter position and groups the items into Row
 * objects that finishRow closes. layoutRows then attaches and places all stored views shifted up
 * by scrollOffset, which scrollVerticallyBy keeps between zero and totalHeight minus the content
 * height.
 */
package com.raltavik.tinkme.base.base2.relation.adapter;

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
    public int contentLeft;
    public int paddingRight;
    public int availableWidth;

    public int cursorY;
    /**
     * Distance scrolled down; rects keep unscrolled coordinates, and this value is subtracted only
     * when views are placed.
     */
    public int scrollOffset = 0; // 容器滚动距离
    public int totalHeight = 0;

    public CommentFlagManager.Row currentRow = new CommentFlagManager.Row();
    public final List<CommentFlagManager.Row> rows = new ArrayList<>();
    /**
     * Rects keyed by adapter position, rebuilt on every onLayoutChildren and shared by reference
     * with the RowItems.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();

    public CommentFlagManager() {
        setAutoMeasureEnabled(true); // true 则自己测量
    }

    /**
     * Measures, attaches and places every view of every row, not just the visible ones; does
     * nothing when state.g is set or the adapter is empty.
     */
    public final void layoutRows(RecyclerView.State state) {
        if (state.g || getItemCount() == 0)
            return;

        int minX = getPaddingLeft();
        int minY = getPaddingTop() + scrollOffset;
        int maxX = getWidth() - getPaddingRight();
        int maxY = getHeight() - getPaddingBottom() + scrollOffset;

        final Rect allRect =
                new Rect(minX, minY, maxX, maxY);
        for (int ri = 0; ri < rows.size(); ri++) {
            CommentFlagManager.Row row = rows.get(ri);
            List<CommentFlagManager.RowItem> rowItems = row.items;
            for (int ii = 0; ii < rowItems.size(); ii++) {
                final View child = rowItems.get(ii).view;
                // 测量子View
                measureChildWithMargins(child, 0, 0);
                // 添加View到RecyclerView
                addView(child);
                // 布局子View到最终位置
                Rect rect = rowItems.get(ii).rect;
                // For example, a rect with top 900 and a scrollOffset of 300 is placed at 600 on
                // screen.
                layoutDecoratedWithMargins(child,
                        rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }

    /**
     * Runs before a wrapping item joins the next row and again after the last item, then replaces
     * currentRow with a fresh Row.
     */
    public final void finishRow() {
        List<CommentFlagManager.RowItem> temps = this.currentRow.items;
        for (int ti = 0; ti < temps.size(); ti++) {

            CommentFlagManager.RowItem tempRowItem = temps.get(ti);
            View mchild = tempRowItem.view;

            int manPosition = getPosition(mchild);
            int itemTop = (int) itemRects.get(manPosition).top; // 这里是原始的

            // If the stored top is less than what h.a.b.a.a.a returns for the row height, item
            // height, 2f and row top, the rect's top moves to that value and its bottom to that
            // value plus the measured height; left and right stay the same.
            if (itemTop < h.a.b.a.a.a(currentRow.height, temps.get(ti).height, 2f, currentRow.top)) {
                Rect r = itemRects.get(manPosition);
                if (r == null) r = new Rect();

                int x = itemRects.get(manPosition).left;
                int y = (int) h.a.b.a.a.a(currentRow.height, temps.get(ti).height, 2f, currentRow.top);
                int tLeft = itemRects.get(manPosition).right;
                int tright = (int) (h.a.b.a.a.a(currentRow.height, temps.get(ti).height, 2f, currentRow.top) + getDecoratedMeasuredHeight(mchild));

                r.set(x, y, tLeft, tright);
                itemRects.put(manPosition, r);
                tempRowItem.rect = r;
                temps.set(ti, tempRowItem);

            }
        }

        currentRow.items = temps;

        // A row is appended even when it is empty, for example when the very first item alone is
        // wider than availableWidth.
        rows.add(currentRow);
        currentRow = new CommentFlagManager.Row();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        int top;

        totalHeight = 0;
        // top starts at the top padding.
        top = getPaddingTop();

        // Rows, rects and totalHeight start over on each pass; only scrollOffset carries over, and
        // it is clamped at the end.
        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        removeAllViews();

        // 如果没有item，直接返回
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler); // 将当前RecyclerView的item view全部移除掉
            scrollOffset = 0;

            return;
        }
        // 跳过preLayout, preLayout主要用于支持动画
        if (getChildCount() == 0 && state.g) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        if (getChildCount() == 0) {
            viewWidth = getWidth(); // 表示可视长度

            contentLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            cursorY = getPaddingTop();

            // 显示宽度
            availableWidth = viewWidth - contentLeft - paddingRight;
        }

        int curXOffset = 0;
        int itemHeight = 0;
        // layout children

        for (int i = 0; i < getItemCount(); i++) {
            // 遍历item
            final View scrap = recycler.getViewForPosition(i);
            // A GONE item gets no rect and takes no space, but as the last item it still closes
            // the open row.
            if (View.GONE == scrap.getVisibility()) {
                // 处理已经为Gone的item
                if (i == getItemCount() - 1) {
                    finishRow();
                    totalHeight += itemHeight;
                }
                continue;
            }
            measureChildWithMargins(scrap, 0, 0); // scrap 为缓存view
            int tempWidth = (getDecoratedMeasuredWidth(scrap));

            int tempHeight = getDecoratedMeasuredHeight(scrap);
            int t = curXOffset + tempWidth;

            // For example, with 1016 available, widths 400 and 500 share a row at 900, and a
            // following width of 200 reaches 1100 and wraps.
            if (t <= availableWidth) {
                int left = contentLeft + curXOffset; // 处理left值

                Rect mRect = itemRects.get(i);
                if (mRect == null) {
                    mRect = new Rect();
                }
                mRect.set(left, top, left + tempWidth, top + tempHeight);
                itemRects.put(i, mRect); // 将viewItem布局参数保存起来

                // 构建新建rowItem
                itemHeight = Math.max(itemHeight, tempHeight);

                CommentFlagManager.RowItem rowItem = new CommentFlagManager.RowItem(tempHeight, scrap, mRect);
                currentRow.items.add(rowItem);
                currentRow.top = top;
                currentRow.height = itemHeight;

                curXOffset = t; // 填充值
            } else {
                finishRow();

                // 换行
                top += itemHeight;
                totalHeight += itemHeight;
                // 处理每一行view的left布局
                int left = contentLeft;
                // The wrapping item opens the new row, so its height and width set the row's
                // starting maximum height and offset.
                itemHeight = tempHeight;
                curXOffset = tempWidth;
                Rect mRect = itemRects.get(i);
                if (mRect == null) {
                    mRect = new Rect();
                }
                mRect.set(left, top, left + tempWidth, top + tempHeight);
                itemRects.put(i, mRect);

                CommentFlagManager.RowItem rowItem = new CommentFlagManager.RowItem(tempHeight, scrap, mRect);
                currentRow.items.add(rowItem);
                currentRow.top = top;
                currentRow.height = itemHeight;
            }

            if (i == getItemCount() - 1) {
                finishRow();
                totalHeight += itemHeight;
            }
        }

        // Raising totalHeight to at least a full page keeps the scroll limit at zero or above; the
        // clamp then pulls back an offset that lies past the new end, for example after items
        // shrink.
        totalHeight = Math.max(totalHeight, getContentHeight()); // 保证至少有一页的数据
        scrollOffset = Math.min(scrollOffset, totalHeight - getContentHeight());
        layoutRows(state);

    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 返回值是我们实际处理了的dy值
        int resultDy = dy;
        // 超过顶部边界
        if (scrollOffset + resultDy < 0)
            resultDy = -scrollOffset; // 都为负数
        else if (scrollOffset + resultDy > totalHeight - getContentHeight())
            resultDy = totalHeight - getContentHeight() - scrollOffset; // resultDy 用于处理是否到底了

        // For example, with offset 100, totalHeight 900 and content 600, a dy of 250 is cut to
        // 200, ending at the limit of 300; a dy of -150 is cut to -100.
        scrollOffset += resultDy;

        // Returning the consumed amount rather than dy tells RecyclerView how much of the scroll
        // was used at the edges.
        offsetChildrenVertical(-resultDy); // 原布局 + dy
        layoutRows(state);
        return resultDy;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    public final int getContentHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    public class RowItem {
        public View view;
        public int height;
        public Rect rect;

        public RowItem(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

    public class Row {
        public float top;
        public float height;
        public List<CommentFlagManager.RowItem> items = new ArrayList<>();
    }
}
