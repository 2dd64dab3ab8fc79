/*
 * RecyclerView layout manager that flows items left to right in rows, wrapping to a new row when
 * the next item would pass the usable width, and scrolls all content vertically. onLayoutChildren
 * measures every adapter item, stores its rectangle in itemRects and groups items into Line
 * objects through finishLine, which also centres shorter items vertically within their row.
 * layoutLines then attaches every view and places it at its stored rectangle shifted up by
 * scrollOffset. scrollVerticallyBy clamps scrollOffset between zero and contentHeight minus the
 * usable height and re-runs layoutLines.
 */
package com.raltavik.tinkme.base.base5.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    public final CommentFlagManager self = this;
    /**
     * 左间隔
     */
    public int paddingLeft;
    /**
     * 右间隔
     */
    public int paddingRight;
    /**
     * 上间隔
     */
    public int paddingTop;
    /**
     * RecyclerView的宽度
     */
    public int paddingLeftWidth;
    /**
     * Horizontal space for items, the RecyclerView width minus left and right padding; a row wraps
     * once its summed decorated widths would exceed this.
     */
    public int usableWidth;

    /**
     * RecyclerView内容高度（非RecyclerView本身的高度）
     */
    public int contentHeight = 0;

    // 集中存放每个位置及其Rect
    public final SparseArray<Rect> itemRects = new SparseArray<>();

    // 纵向滚动的偏移量
    public int scrollOffset = 0;

    // 当前处理的行
    public Line currentLine = new Line();

    // 收集当前所有行
    public final List<Line> lines = new ArrayList<>();

    // 行
    public class Line {
        /**
         * Items in the order they were placed, left to right.
         */
        public List<ChildItem> items = new ArrayList<>();
        // 行头距离RecyclerView顶部的距离
        public float top;
        // 行所占的高度
        public float height;
    }

    // 子项
    public class ChildItem {
        /**
         * Decorated measured height of the item, used by finishLine to centre it within its row.
         */
        public int height;
        public View view;
        public Rect rect;

        public ChildItem(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

    }

    public CommentFlagManager() {
        // Lets a wrap_content RecyclerView size itself from the children this manager lays out.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Lines and rects are rebuilt from scratch on every pass. scrollOffset is kept (limited to
        // the new content height), unless the adapter is empty.
        contentHeight = 0;
        // Y of the row being filled; it advances by each finished row's height.
        int top = getPaddingTop();
        // 回收以前的数据
        currentLine = new Line();
        lines.clear();
        itemRects.clear();
        // 回收视图
        removeAllViews();
        // With an empty adapter no lines are built and scrolling resets to the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
        } else if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        } else {
            // 临时分离所有子视图（仅仅是标记，并未销毁）
            detachAndScrapAttachedViews(recycler);
            // removeAllViews above leaves no children, so width and padding are re-read here on
            // each full pass.
            if (getChildCount() == 0) {
                paddingLeftWidth = getWidth();
                @SuppressWarnings("UnusedVariable")
                int paddingTopHeight = getHeight();
                paddingLeft = getPaddingLeft();
                paddingRight = getPaddingRight();
                paddingTop = getPaddingTop();
                usableWidth = paddingLeftWidth - paddingLeft - paddingRight;
            }

            // width is the running x extent of the current row and height the tallest item in it
            // so far.
            int width = 0;
            int height = 0;

            // 依次布置所有子项
            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                // GONE items are neither measured nor placed; when the last item is GONE the open
                // row must still be closed here so its height is counted.
                if (View.GONE == view.getVisibility()) {
                    if (i == getItemCount() - 1) {
                        finishLine();
                        contentHeight += height;
                    }
                    continue;
                }

                // 测量视图
                measureChildWithMargins(view, 0, 0);
                // 子项视图的宽高
                int childWidth = getDecoratedMeasuredWidth(view);
                int childHeight = getDecoratedMeasuredHeight(view);

                // 是否溢出当前行
                if (width + childWidth <= usableWidth) {
                    // 收集子项
                    int left = paddingLeft + width;
                    // 重复利用之前的Rect对象
                    Rect rect = itemRects.get(i);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    rect.set(left, top, left + childWidth, top + childHeight);
                    itemRects.put(i, rect);
                    height = Math.max(height, childHeight);
                    currentLine.items.add(new ChildItem(childHeight, view, rect));
                    // top and height are rewritten for each added item, so the Line ends holding
                    // the tallest item's height, which finishLine centres against.
                    currentLine.top = top;
                    currentLine.height = height;
                    // 从左往右累计
                    width += childWidth;
                } else {
                    // 完成当前行
                    finishLine();
                    // 开启新行，重新从左往右累计
                    top += height;
                    // Only the finished row's height is added here; the last row is added when the
                    // final item is reached.
                    contentHeight += height;
                    width = childWidth;
                    height = childHeight;
                    int left = paddingLeft;
                    Rect rect = itemRects.get(i);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    rect.set(left, top, left + childWidth, top + childHeight);
                    itemRects.put(i, rect);
                    currentLine.items.add(new ChildItem(childHeight, view, rect));
                    currentLine.top = top;
                    currentLine.height = height;

                }
                // 最后一项
                if (i == getItemCount() - 1) {
                    finishLine();
                    // 累计高度
                    contentHeight += height;
                }
            }

            // Content is never shorter than the viewport, so the maximum scroll below is at least
            // zero; e.g. 500 of content in an 800 viewport gives contentHeight 800 and max scroll
            // 0.
            contentHeight = Math.max(contentHeight, getUsableHeight());
            // Keeps the old scroll position within the new content, e.g. offset 400 with content
            // 1000 and viewport 800 becomes 200.
            scrollOffset = Math.min(scrollOffset, contentHeight - getUsableHeight());

            layoutLines(state);
        }
    }

    /**
     * 布局行
     */
    public final void layoutLines(RecyclerView.State state) {
        // 跳过preLayout
        if (state.isPreLayout()) {
            // Views are placed only on real layout passes, never during pre-layout.
            return;
        }

        if (getItemCount() == 0) {
            return;
        }

        // 整体偏移量
        int offsetY = scrollOffset;
        // 容器内边界（去除padding距离）
        Rect rect = new Rect(getPaddingLeft(), getPaddingTop() + offsetY,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + offsetY);

        // Every line is attached and positioned, whether or not it falls inside the viewport.
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // 获取行的top，即起始位置
            float lineTop = line.top;
            List<ChildItem> lineViews = line.items;
            // 布置该行的子项
            for (int j = 0; j < lineViews.size(); j++) {
                View view = lineViews.get(j).view;
                // Measured again before adding so the decorated margins used below are current.
                measureChildWithMargins(view, 0, 0);
                addView(view);
                // Stored rects are in unscrolled content coordinates; e.g. top 400 with offsetY
                // 150 is drawn at 250.
                rect = lineViews.get(j).rect;
                // 减去offsetY
                layoutDecoratedWithMargins(view, rect.left, rect.top - offsetY, rect.right,
                        rect.bottom - offsetY);
            }
        }
    }

    /**
     * 完成当前行，并将行内子项垂直居中
     */
    @SuppressWarnings("ConstantConditions")
    public final void finishLine() {
        // Centres each item vertically: row top 100, row height 60, item height 20 gives target
        // top 100 + (60 - 20) / 2 = 120, so an item placed at 100 moves to 120..140; the tallest
        // item gets offset 0 and stays put.
        List<ChildItem> items = currentLine.items;
        for (int i = 0; i < items.size(); i++) {
            ChildItem childItem = items.get(i);
            View view = childItem.view;
            // The adapter position is the key into itemRects for this view.
            int position = getPosition(view);
            float top = itemRects.get(position).top;
            if (top < currentLine.top + ((currentLine.height - items.get(i).height) / 2.0f)) {
                Rect rect = itemRects.get(position);
                // 重复利用之前的Rect对象
                if (rect == null) {
                    rect = new Rect();
                }
                int left = itemRects.get(position).left;
                int newTop = (int) (currentLine.top + (currentLine.height - items.get(i).height) / 2.0f);
                int right = itemRects.get(position).right;
                // Bottom is rebuilt from the new top plus the decorated height, so the rect keeps
                // the item's size.
                int bottom = (int) (currentLine.top + ((currentLine.height - items.get(i).height) / 2.0f)
                        + getDecoratedMeasuredHeight(view));
                rect.set(left, newTop, right, bottom);
                itemRects.put(position, rect);
                childItem.rect = rect;
                items.set(i, childItem);
            }
        }
        currentLine.items = items;
        // The row is stored even when empty, and a fresh Line starts for the next row.
        lines.add(currentLine);
        currentLine = new Line();
    }

    public final int getUsableHeight() {
        // Viewport height inside top and bottom padding; scroll limits are measured against it.
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the scroll: offset 100, content 1200, usable 800 allows at most 400, so dy 500
        // gives travel 300 and dy -150 gives -100; the returned travel tells RecyclerView how much
        // was consumed.
        int travel = dy;
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getUsableHeight()) {
            travel = contentHeight - getUsableHeight() - scrollOffset;
        }

        scrollOffset += travel;
        // Shifts attached children at once; layoutLines then re-places them all from their rects
        // with the new offset.
        offsetChildrenVertical(-travel);

        layoutLines(state);
        return travel;
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is always allowed; horizontal stays off.
        return true;
    }

}
