/*
 * Arranges RecyclerView items in wrapping rows and scrolls them vertically. onLayoutChildren
 * measures each visible item, packs it into the current Line while it still fits usableWidth, and
 * stores its Rect by adapter position in itemRects. finishLine realigns each row with
 * StringUtils.centerTop and appends it to lines. layoutLines places the stored items shifted by
 * scrollOffset, and scrollVerticallyBy keeps that offset between 0 and totalHeight minus the
 * content height, both of which come from the last layout pass.
 */
package com.raltavik.tinkme.base.base7.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.o_2 {

    public final CommentFlagManager self = this;

    //滚动偏移距离
    public int scrollOffset;
    //总高度
    public int totalHeight;

    //当前需要填充的Line
    public Line currentLine;
    //保存所有的Line
    public final List<Line> lines;
    //保存所有的Item的上下左右的偏移量
    public final SparseArray<Rect> itemRects;

    /**
     * Width of the view and its left, top and right padding, captured during layout; usableWidth
     * is the width left between the horizontal paddings and is the limit one row may fill.
     */
    public int viewWidth;
    public int contentTop;
    public int contentLeft;
    public int contentRight;
    public int usableWidth;

    public CommentFlagManager() {
        super();
        this.scrollOffset = 0;
        this.totalHeight = 0;
        this.currentLine = new Line();
        this.lines = new ArrayList<>();
        this.itemRects = new SparseArray<>();

        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.p_2 generateDefaultLayoutParams() {
        return new RecyclerView.p_2(RecyclerView.p_2.WRAP_CONTENT, RecyclerView.p_2.WRAP_CONTENT);
    }

    /**
     * Visible height between the top and bottom padding; it is the floor for totalHeight and sets
     * the largest allowed scroll offset.
     */
    public final int getContentHeight() {
        int height = self.getHeight();
        return height - self.getPaddingBottom() - self.getPaddingTop();
    }

    //当调用notifyDatasetChanged(),或requestLayout()将重新布局整个RecyclerView
    @Override
    public void onLayoutChildren(RecyclerView.v recycler, RecyclerView.a0 state) {
        totalHeight = 0;
        int top = getPaddingTop();
        currentLine = new Line();
        lines.clear();
        itemRects.clear();
        removeAllViews();
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.g) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Geometry is captured only when no children remain attached, and the usableWidth set here
        // is the row limit used below.
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            getHeight();
            contentLeft = getPaddingLeft();
            contentRight = getPaddingRight();
            contentTop = getPaddingTop();
            usableWidth = viewWidth - contentLeft - contentRight;
        }
        //临时将每个item的Rect保存
        Rect frame;
        //记录当前行的宽度，高度
        int lineWidth = 0;
        int lineHeight = 0;
        // Example with usableWidth 300 and items of width 120, 150 and 80 and heights 40, 50 and
        // 30: the first two share row one (270 fits), the third would make 350, so row one closes
        // with height 50 and top drops by 50. The third item opens row two at contentLeft and,
        // being last, closes it too, giving totalHeight 80 before the content-height floor.
        for (int i = 0; i < getItemCount(); i++) {
            View item = recycler.e(i);
            // GONE items get no rect and take no width, but if one is the last item the open row
            // is still finished so its height counts.
            if (View.GONE == item.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishLine();
                    totalHeight += lineHeight;
                }
                continue;
            }
            //对item进行测量，这步执行后，item的宽高就已经测量完成了
            measureChildWithMargins(item, 0, 0);//接收的是具体的像素值
            int width = getDecoratedMeasuredWidth(item);
            int height = getDecoratedMeasuredHeight(item);
            //换行
            if (width + lineWidth <= usableWidth) {
                //不换行情况，只用记录每个item的位置即可
                //初始化矩形的左侧位置，即累加的宽度
                int leftPos = lineWidth + contentLeft;
                frame = itemRects.get(i);
                if (null == frame) {
                    frame = new Rect();
                }
                frame.set(leftPos, top, leftPos + width, top + height);
                //将当前的child的边界矩形保存
                itemRects.put(i, frame);
                lineWidth = lineWidth + width;
                lineHeight = Math.max(lineHeight, height);
                //保存布局的item
                currentLine.items.add(new Item(height, item, frame));
                currentLine.top = top;
                currentLine.height = lineHeight;
            } else {
                finishLine();
                totalHeight += lineHeight;
                top = top + lineHeight;
                int leftPos = contentLeft;
                frame = itemRects.get(i);
                if (null == frame) {
                    frame = new Rect();
                }
                frame.set(leftPos, top, leftPos + width, top + height);
                itemRects.put(i, frame);
                currentLine.items.add(new Item(height, item, frame));
                currentLine.top = top;
                currentLine.height = height;
                lineWidth = width;
                lineHeight = height;
            }
            if (i == getItemCount() - 1) {
                finishLine();
                totalHeight += lineHeight;
            }
        }
        //如果所有子View的高度和没有填满RecyclerView的高度，
        // 则将高度设置为RecyclerView的高度
        totalHeight = Math.max(totalHeight, getContentHeight());
        // The cap itself is never negative because totalHeight was just raised to at least the
        // content height. It pulls a stale offset back after the data shrinks: offset 500 with
        // totalHeight 900 and content height 600 becomes 300.
        scrollOffset = Math.min(scrollOffset, totalHeight - getContentHeight());
        layoutLines(state);
    }

    /**
     * Adds every stored item and lays it out at its saved rect moved up by scrollOffset, so the
     * rects stay in content coordinates and only the drawn position changes. Returns at once when
     * state.g is set or there are no items.
     */
    public final void layoutLines(RecyclerView.a0 state) {

        if (state.g || getItemCount() == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + scrollOffset;
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom() + scrollOffset;
        Rect contentRect = new Rect(left, top, right, bottom);

        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // 指定布局每一行
            float lineTop = line.top;
            List<Item> lineItems = line.items;
            for (int j = 0; j < lineItems.size(); j++) {
                View item = lineItems.get(j).view;
                measureChildWithMargins(item, 0, 0);
                addView(item);
                Rect rect = lineItems.get(j).rect;
                //将这个item布局出来
                layoutDecoratedWithMargins(item,
                        rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }

    /**
     * 自定义Item类
     */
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
     * 自定义Line类
     */
    public class Line {
        public float top;
        public float height;
        public List<Item> items;

        public Line() {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Any row item whose top lies above the value StringUtils.centerTop returns (for row height,
     * item height, 2 and row top) is moved down to that value. It keeps its left and right and
     * uses its measured height. Rects are found through getPosition of the view, matching the
     * adapter-position keys of onLayoutChildren. The row then goes to lines and an empty Line
     * opens.
     */
    public final void finishLine() {

        List<Item> items = currentLine.items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View view = item.view;
            int viewPosition = getPosition(view);
            float viewTop = itemRects.get(viewPosition).top;
            if (viewTop < StringUtils.centerTop(currentLine.height, items.get(i).height, 2, currentLine.top)) {
                Rect rect = itemRects.get(viewPosition);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(itemRects.get(viewPosition).left,
                        (int) StringUtils.centerTop(currentLine.height, items.get(i).height, 2, currentLine.top),
                        itemRects.get(viewPosition).right,
                        (int) (StringUtils.centerTop(currentLine.height, items.get(i).height, 2, currentLine.top) + getDecoratedMeasuredHeight(view)));
                itemRects.put(viewPosition, rect);
                item.rect = rect;
                items.set(i, item);
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        currentLine = new Line();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * 竖直方向滚动事件的监听
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.v recycler, RecyclerView.a0 state) {
        // Example: totalHeight 1000, content height 600, scrollOffset 350. A dy of 100 would reach
        // 450, past the 400 limit, so only 50 is applied, and a dy of -500 is cut to -350 to stop
        // at 0. The amount actually applied is what gets returned.
        int offset;
        if (scrollOffset + dy < 0) {
            offset = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getContentHeight()) {
            offset = totalHeight - getContentHeight() - scrollOffset;
        } else {
            offset = dy;
        }
        scrollOffset += offset;
        offsetChildrenVertical(-offset);
        layoutLines(state);
        return offset;
    }
}
