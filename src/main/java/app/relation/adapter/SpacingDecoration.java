/*
 * Item decoration that gives every item the same inset on all four sides, so neighbouring items
 * end up two spacings apart.
 */
package app.relation.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The value is used exactly as the caller passed it, with no unit conversion here.
        rect.top = this.spacing;
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
    }
}
