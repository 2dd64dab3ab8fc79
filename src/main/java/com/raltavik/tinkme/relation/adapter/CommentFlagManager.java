/*
 * Lays out RecyclerView items as a wrapping flow. Each layout pass measures every item that is not
 * GONE and places it left to right, starting a new row when the next width would pass the content
 * width. Each item's rectangle is recorded in childRects, keyed by adapter position. Rows are kept
 * as FlowRow objects holding ChildItem entries, and finishRow closes each row and moves shorter
 * items down to centre them. layoutVisibleChildren then attaches the stored views shifted by
 * scrollOffset, and scrollVerticallyBy clamps scrolling before laying them out again.
 */
package com.raltavik.tinkme.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.LayoutManager {
   /**
    * Pixels the content is scrolled up. scrollVerticallyBy keeps it between 0 and totalHeight
    * minus the usable height, and the end of onLayoutChildren pulls it back under that limit.
    */
   public int scrollOffset = 0;
  /**
   * Sum of all row heights, raised to at least the usable height so the scroll limit is never
   * negative.
   */
  public int totalHeight = 0;
  /**
   * Row being filled; finishRow appends it to rows and replaces it with an empty one.
   */
  public FlowRow currentRow = new FlowRow();
   public final List<FlowRow> rows = new ArrayList<>();
  /**
   * Item rectangles by adapter position, in content coordinates before scrollOffset is subtracted.
   */
  public final SparseArray<Rect> childRects = new SparseArray<>();
   public final CommentFlagManager self = this;
 public int viewportWidth;
  public int paddingLeftEdge;
   public int contentTop;
  public int paddingRightEdge;
  /**
   * Width minus left and right padding; a row's running width may reach this value but not pass
   * it.
   */
  public int availableWidth;

  public CommentFlagManager() {
    setAutoMeasureEnabled(true);
  }

   /**
    * Centres each item of the current row. An item whose top lies above (rowHeight - itemHeight) /
    * 2 + rowTop is moved down to that top and keeps its own height. For example, row top 100, row
    * height 40 and item height 20 give top 110 and bottom 130. Call it once per row, after the
    * row's last item is added.
    */
   public final void finishRow() {
     List<ChildItem> items = currentRow.items;
     for(int i=0; i<items.size(); i++) {
       ChildItem item = items.get(i);
      View child = item.view;
      int pos = getPosition(child);
       float top = childRects.get(pos).top;//left top位置

       //在行内垂直居中
       if(top < (currentRow.height - items.get(i).measuredHeight) / 2 + currentRow.top) {
        Rect rect = childRects.get(pos);
        if (rect == null) {
          rect = new Rect();
        }
        rect.set(childRects.get(pos).left,  (int)((currentRow.height - items.get(i).measuredHeight) / 2 + currentRow.top),childRects.get(pos).right, (int) ((currentRow.height - items.get(i).measuredHeight) / 2 + currentRow.top + getDecoratedMeasuredHeight(child)));
        childRects.put(pos, rect);
        item.bounds = rect;
        items.set(i, item);
      }
    }
    currentRow.items = items;
    rows.add(currentRow);
    currentRow = new FlowRow();
  }

  /**
   * Skipped during pre-layout or with no items; otherwise it measures, adds and lays out the view
   * of every item in every stored row, subtracting scrollOffset from the stored top and bottom.
   */
  public final void layoutVisibleChildren(RecyclerView.State state) {
    if (state.isPreLayout() || getItemCount() == 0) {
      return;
    }

     int upperIndex = getPaddingLeft();
     int upmostEdge = getPaddingTop() + scrollOffset;
      int lowerIndex = getWidth() - getPaddingRight();//右边  getPaddingRight()是右边剩下的空间
      int lowestEdge = getHeight() - getPaddingBottom() + scrollOffset;
    Rect visibleRegion = new Rect(upperIndex, upmostEdge, lowerIndex, lowestEdge);

    for(int i=0; i<rows.size(); i++) {
      FlowRow row = rows.get(i);
      float top = row.top;

       List<ChildItem> items = row.items;
       for(int j=0; j<items.size(); j++) {
        View child = items.get(j).view;
        measureChildWithMargins(child, 0, 0);
        addView(child);
         Rect frame =items.get(j).bounds;
                 layoutDecoratedWithMargins(child, frame.left, frame.top - scrollOffset,
                 frame.right, frame.bottom - scrollOffset);
      }
    }
  }

  public final int getUsableHeight() {
    return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Each pass rebuilds rows and rectangles from scratch and removes all views, so nothing from
    // an earlier pass is reused.
    totalHeight = 0;
     int currentRowTop = contentTop;//contentTop是第一个child离recyclerview的top偏移量，左对齐
     currentRow = new FlowRow();
    rows.clear();
    childRects.clear();
    removeAllViews();
    // An empty adapter scraps whatever is attached and resets the scroll to the top.
    if (getItemCount() == 0) {
      detachAndScrapAttachedViews(recycler);
      scrollOffset = 0;
      return;
    }
    if (getChildCount() == 0 && state.isPreLayout()) {
      return;
    }
    detachAndScrapAttachedViews(recycler);


    // No children are attached after the removals above, so the padding and content width are read
    // afresh on this pass.
    if(getChildCount() == 0) {
      int width = getWidth();
       int height = getHeight();
       paddingLeftEdge = getPaddingLeft();
      paddingRightEdge = getPaddingRight();
       int paddingTopEdge = getPaddingTop();
      int currentContentWidth = width - paddingLeftEdge - paddingRightEdge;
      viewportWidth = width;
      availableWidth = currentContentWidth;//剩下的空间
       contentTop = paddingTopEdge;

     }

     currentRowTop = contentTop;
     int lineStartX = 0;
     int curHeight = 0;
     int currentRowLeft=paddingLeftEdge;

    // Worked case: availableWidth 300 and widths 120, 120, 100. The first two items sit at offsets
    // 0 and 120; the third would end at 340, past 300, so it opens a new row at offset 0, whose
    // top is the old top plus the old row's tallest height.
    for(int i=0; i<getItemCount(); i++) {

      View child = recycler.getViewForPosition(i);
       // A GONE item takes no space, but if it is the last item the open row must still be closed
       // and its height counted.
       if(View.GONE == child.getVisibility()) {//如果gone
        if(i == getItemCount() - 1){
          finishRow();
          totalHeight = totalHeight + curHeight;
        }
        continue;
      }
      measureChildWithMargins(child, 0, 0);
               int childWidth = getDecoratedMeasuredWidth(child);
      int childHeight = getDecoratedMeasuredHeight(child);
      int lineStartXLate = lineStartX + childWidth;//更新完后的lineStartX，整个待放置到一行的宽度width

       if(lineStartXLate <= availableWidth) {//不需要换行
        int childViewLeftU=lineStartX+currentRowLeft;
         Rect rect = childRects.get(i);
        if (rect == null) {
          rect = new Rect();
        }

        rect.set(childViewLeftU , currentRowTop, childViewLeftU + childWidth, currentRowTop + childHeight);
        childRects.put(i, rect);

         lineStartX = lineStartXLate;//更新lineStartX,每次++
        curHeight = Math.max(curHeight, childHeight);//更新curHeight,childHeight更新max
        ChildItem item = new ChildItem(childHeight, child, rect);
        currentRow.items.add(item);
        currentRow.top = currentRowTop;
        currentRow.height = curHeight;//每一行都进行记录，在移动是可直接取用
      } else {//需要换行
         // The full row is closed before currentRowTop moves, so it keeps its own top; the new row
         // starts at offset 0 with this child's height.
         finishRow();
        currentRowTop = currentRowTop + curHeight;//更新top
        totalHeight = totalHeight + curHeight;

         lineStartX = 0;
        lineStartXLate = childWidth;
         curHeight = childHeight;

        int childViewLeftU = lineStartX+currentRowLeft;
         Rect rect = childRects.get(i);

        if (rect == null) {
          rect = new Rect();
        }
        rect.set(childViewLeftU, currentRowTop, childViewLeftU+childWidth, currentRowTop + childHeight);
        childRects.put(i, rect);

         lineStartX = lineStartXLate;//更新lineStartX,每次++
        ChildItem item = new ChildItem(childHeight, child, rect);
        currentRow.items.add(item);
        currentRow.top = currentRowTop;
        currentRow.height = curHeight;//每一行都进行记录，在移动是可直接取用
      }
       // The last item closes whichever row it ended in and adds that row's height to the total.
       if(i == getItemCount() - 1){
        finishRow();
          totalHeight = totalHeight + curHeight;
       }
    }

     totalHeight = Math.max(totalHeight, getUsableHeight());
     // A list that got shorter brings the offset back within the new limit.
     scrollOffset = Math.min(scrollOffset, totalHeight - getUsableHeight());

     layoutVisibleChildren(state);
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Worked case: totalHeight 1000, usable 600, offset 350, dy 100. 450 passes the limit of 400,
    // so dy becomes 50 and the offset ends at 400. An upward scroll past 0 is cut to
    // -scrollOffset; the return value is the clamped dy.
    if(scrollOffset + dy < 0) {
      dy = -scrollOffset;
    }else if(scrollOffset + dy > (totalHeight - getUsableHeight())) {
      dy = totalHeight - getUsableHeight() - scrollOffset;//移动差值
    }
    scrollOffset += dy ;
    offsetChildrenVertical(-dy);
    layoutVisibleChildren(state);

    //着重说一下，返回值为你的scrollVertically真正消费掉的dy值
    return dy;
  }

  @Override
  public boolean canScrollVertically() {
    return true;
  }



    /**
     * One laid-out row: its top in unscrolled coordinates, its height (the tallest decorated item
     * height seen) and its items in order.
     */
    public class FlowRow {
       public float top;
       public float height;
       public List<ChildItem> items = new ArrayList<>();
    }

  /**
   * One placed view with its decorated measured height and its rectangle, the same Rect object
   * stored in childRects.
   */
  public class ChildItem {
     public int measuredHeight;
     public View view;
     public Rect bounds;

    public ChildItem(int measuredHeight, View view, Rect bounds) {
      this.measuredHeight = measuredHeight;
      this.view = view;
      this.bounds = bounds;
    }

  }
}
