/*
 * A RecyclerView layout manager that flows items left to right and wraps them onto new rows that
 * scroll vertically. onLayoutChildren measures each visible item and gives it a rect in content
 * coordinates, kept both in itemRects by adapter position and in Item objects grouped into rows.
 * Whenever a row ends it calls closeLine, which centers the shorter items vertically and files the
 * row into lines. layoutLines then attaches each view at its rect shifted up by scrollOffset.
 * scrollVerticallyBy keeps scrollOffset between 0 and totalHeight minus the usable height.
 */
package com.raltavik.tinkme.base.base4.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    /**
     * Width a row may fill: contentWidth minus the left and right padding, set in
     * onLayoutChildren.
     */
    public int availableWidth;
    public int contentWidth;
    public int paddingLeft;
    public int paddingRight;
    public final CommentFlagManager self = this;
    /**
     * Finished rows in top-to-bottom order. They are rebuilt on each onLayoutChildren and walked
     * by layoutLines.
     */
    public final List<Line> lines = new ArrayList<>();
    /**
     * Rect of each placed item, keyed by adapter position, in content coordinates that are not
     * shifted by scrollOffset.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    /**
     * How far the content is scrolled, in pixels: 0 shows the top, and the largest value is
     * totalHeight minus getUsableHeight.
     */
    public int scrollOffset = 0;
    public int paddingTop = 0;
    /**
     * Sum of the row heights, raised to at least getUsableHeight so that the scroll limit is never
     * negative.
     */
    public int totalHeight = 0;
    /**
     * Row currently being filled. closeLine files it into lines and replaces it with an empty
     * Line.
     */
    public Line currentLine = new CommentFlagManager.Line();

    public class Line {
        public List<Item> items;
        /**
         * top is the row's y in content coordinates and height is its tallest item's decorated
         * height.
         */
        public float top;
        public float height;

        public Line() {
            this.items = new ArrayList<>();
        }
    }

    public class Item {
        /**
         * Decorated measured height of the view when it was placed, used to center it within its
         * row.
         */
        public int height;
        public Rect rect;
        public View view;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

    public CommentFlagManager() {
        // With auto-measure on, RecyclerView sizes this manager by running the layout, which
        // matters when the RecyclerView's size is wrap_content.
        setAutoMeasureEnabled(true);
    }

    public final void layoutLines(RecyclerView.State state) {
        // No views are placed while state.g is set.
        if (state.g) {
            return;
        }
        if (getItemCount() == 0) {
            return;
        }
        Rect rect = new Rect(getPaddingLeft(), getPaddingTop() + this.scrollOffset, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + this.scrollOffset);
        for (int i = 0; i < this.lines.size(); ++i) {
            Line line = this.lines.get(i);
            float lineTop = line.top;
            List<Item> list = line.items;
            for (int j = 0; j < list.size(); ++j) {
                View view = list.get(j).view;
                // Each view is measured, attached and placed at its stored rect minus
                // scrollOffset, so a rect with top 500 and a scrollOffset of 200 lands at y 300.
                measureChildWithMargins(view, 0, 0);
                addView(view);
                Rect rect2 = list.get(j).rect;
                layoutDecoratedWithMargins(view, rect2.left, rect2.top - this.scrollOffset, rect2.right, rect2.bottom - this.scrollOffset);
            }
        }
    }

    /**
     * Height left for content after the vertical padding; it is the viewport size used for the
     * scroll limits.
     */
    public final int getUsableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT, so each item keeps its own measured width and height.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Only items whose top sits above their centered position are moved down; the row is then
     * appended to lines.
     */
    public final void closeLine() {
        List<Item> list = this.currentLine.items;
        for (int i = 0; i < list.size(); ++i) {
            Item item = list.get(i);
            View view = item.view;
            int viewAdapterPosition = getPosition(view);
            // The rect is present here, because onLayoutChildren stores it before it adds the item
            // to the row.
            int itemTop = this.itemRects.get(viewAdapterPosition).top;
            Line line = this.currentLine;
            float lineTop = line.top;
            // 比行高矮的条目在行内垂直居中
            if ((float) itemTop < (lineTop + ((float) (line.height - list.get(i).height) / 2.0f))) {
                Rect rect = this.itemRects.get(viewAdapterPosition);
                if (rect == null) {
                    rect = new Rect();
                }
                int left = this.itemRects.get(viewAdapterPosition).left;
                Line line2 = this.currentLine;
                // Example: a row with top 100 and height 60 and an item of height 40 gives top 100
                // + (60 - 40) / 2 = 110, and the bottom is 110 plus the decorated height, for
                // example 150. An item as tall as the row fails the test above and keeps its rect.
                int top = (int) (line2.top + ((float) (line2.height - list.get(i).height) / 2.0f));
                int right = this.itemRects.get(viewAdapterPosition).right;
                Line line3 = this.currentLine;
                rect.set(left, top, right, (int) (line3.top + ((float) (line3.height - list.get(i).height) / 2.0f) + this.getDecoratedMeasuredHeight(view)));
                this.itemRects.put(viewAdapterPosition, rect);
                item.rect = rect;
                list.set(i, item);
            }
        }
        Line line4 = this.currentLine;
        line4.items = list;
        // Once the row joins lines, a new empty Line takes its place, so later items start a fresh
        // row.
        this.lines.add(line4);
        this.currentLine = new CommentFlagManager.Line();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds lines and rects from scratch; scrollOffset is kept (limited to the new
        // content height) except when the adapter is empty.
        this.totalHeight = 0;
        // lineTop is the content y of the row being filled; it starts below the top padding.
        int lineTop = this.getPaddingTop();
        this.currentLine = new CommentFlagManager.Line();
        this.lines.clear();
        this.itemRects.clear();
        this.removeAllViews();
        // An empty adapter scraps all views and resets scrollOffset, so new data starts from the
        // top.
        if (this.getItemCount() == 0) {
            this.detachAndScrapAttachedViews(recycler);
            this.scrollOffset = 0;
            return;
        }
        if (this.getChildCount() == 0 && state.g) {
            return;
        }
        this.detachAndScrapAttachedViews(recycler);
        // Widths and padding are read again here. For example, 1080 - 40 - 40 gives an
        // availableWidth of 1000, the limit the wrap test below uses.
        if (this.getChildCount() == 0) {
            this.contentWidth = this.getWidth();
            this.getHeight();
            this.paddingLeft = this.getPaddingLeft();
            this.paddingRight = this.getPaddingRight();
            this.paddingTop = this.getPaddingTop();
            this.availableWidth = this.contentWidth - this.paddingLeft - this.paddingRight;
        }
        int lineWidth = 0;
        int lineHeight = 0;
        for (int position = 0; position < this.getItemCount(); ++position) {
            View view = recycler.e(position);
            // Views whose visibility is 8 (View.GONE) get no rect and take no space in any row.
            if (8 == view.getVisibility()) continue;
            this.measureChildWithMargins(view, 0, 0);
            int width = this.getDecoratedMeasuredWidth(view);
            int height = this.getDecoratedMeasuredHeight(view);
            // The item fits in the current row, so it goes right after the previous item, and the
            // row height grows to the tallest item so far. Example: with availableWidth 1000,
            // items of 400 and 500 share a row, but a third item of 200 would need 1100 and wraps.
            if (lineWidth + width <= this.availableWidth) {
                int left = lineWidth + this.paddingLeft;
                Rect rect = this.itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, lineTop, width + left, lineTop + height);
                this.itemRects.put(position, rect);
                lineHeight = Math.max(lineHeight, height);
                Line line = this.currentLine;
                CommentFlagManager.Item item = new CommentFlagManager.Item(height, view, rect);
                line.items.add(item);
                Line line2 = this.currentLine;
                line2.top = lineTop;
                line2.height = lineHeight;
                lineWidth += width;
            } else {
                // 放不下时换行
                this.closeLine();
                // The previous row is closed before this item is added, then lineTop moves down by
                // that row's height. The item opens the new row at the left padding, with its own
                // height as the row height. If the first visible item alone is wider than
                // availableWidth, this closes an empty row of height 0.
                lineTop += lineHeight;
                this.totalHeight += lineHeight;
                int left = this.paddingLeft;
                Rect rect = this.itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, lineTop, left + width, lineTop + height);
                this.itemRects.put(position, rect);
                Line line = this.currentLine;
                CommentFlagManager.Item item = new CommentFlagManager.Item(height, view, rect);
                line.items.add(item);
                Line line3 = this.currentLine;
                line3.top = lineTop;
                line3.height = height;
                lineWidth = width;
                lineHeight = height;
            }
            // The last adapter position closes its own row here and adds that row's height to
            // totalHeight.
            if (position == this.getItemCount() - 1) {
                this.closeLine();
                this.totalHeight += lineHeight;
            }
        }
        // This closes a row left open when the last adapter items are GONE, since they skip the
        // check above.
        if (!this.currentLine.items.isEmpty()) {
            this.closeLine();
            this.totalHeight += lineHeight;
        }
        // Example: rows of 50, 70 and 80 give 200, and with a usable height of 150 the limit is
        // 50, so an old scrollOffset of 120 drops to 50. With only 100 of content, totalHeight
        // becomes 150 and the limit is 0.
        this.totalHeight = Math.max(this.totalHeight, this.getUsableHeight());
        this.scrollOffset = Math.min(this.scrollOffset, this.totalHeight - this.getUsableHeight());
        this.layoutLines(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offset = this.scrollOffset;
        // dy is trimmed so that scrollOffset stays between 0 and the limit. Example: an offset of
        // 30 with dy -50 gives dy -30 and offset 0, and an offset of 40 with limit 50 and dy 20
        // gives dy 10.
        if (offset + dy < 0) {
            dy = -offset;
        } else if (offset + dy > this.totalHeight - this.getUsableHeight()) {
            dy = this.totalHeight - this.getUsableHeight() - this.scrollOffset;
        }
        this.scrollOffset += dy;
        // The children are shifted, then layoutLines places every view again from its rect and the
        // new scrollOffset.
        this.offsetChildrenVertical(-dy);
        this.layoutLines(state);
        // Returning the trimmed dy tells RecyclerView how much of the scroll was used, so a
        // shortfall marks an edge.
        return dy;
    }
}
