/*
 * Reserves spacing pixels on one side of every item and fills that gap with a solid strip in the
 * given color. getItemOffsets and onDraw must agree on the side: for LinearLayout.VERTICAL both
 * use the right side of each child, otherwise both use the bottom. startOffset and endOffset only
 * shorten the horizontal strips, insetting them from the left and right padding.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves spacing beside or under items and paints strips between them.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int orientation;
    public int spacing;
    public Paint paint;
    public int startOffset;
    public int endOffset;

    public GridSpacingDecoration(int orientation, int spacing, int color, int startOffset, int endOffset) {
        this.orientation = orientation;
        this.spacing = spacing;

        // Filled, anti-aliased paint; onDraw paints the strips beneath the item views.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item reserves space where onDraw paints its strip: right of it for VERTICAL, below
        // it otherwise.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(0, 0, 0, spacing);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int top;
        int bottom;
        int left;
        int right;

        if (orientation == LinearLayout.VERTICAL) {
            top = parent.getPaddingTop();
            // Vertical strips span the parent's height inside its top and bottom padding.
            bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            // Only attached children are visited, so strips are drawn just for items currently
            // laid out.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts past the child's right margin: right 200, margin 4 and spacing
                // 10 give x 204 to 214.
                left = child.getRight() + layoutParams.rightMargin;
                right = left + spacing;
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        } else {
            left = parent.getPaddingLeft();
            right = parent.getMeasuredWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                top = child.getBottom() + layoutParams.bottomMargin;
                bottom = top + spacing;
                if (paint != null) {
                    // With width 1080, no padding, startOffset 16 and endOffset 24, a strip runs
                    // from x 16 to 1056.
                    c.drawRect(left + startOffset, top, right - endOffset, bottom, paint);
                }
            }
        }

    }
}
