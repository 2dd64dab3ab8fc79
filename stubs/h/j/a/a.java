// Replacement for the spacing item decoration of the flow layout library (see
// com.library.flowlayout.FlowLayoutManager), under its short name: the given space around each item.
package h.j.a;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ItemDecoration {
    public final int space;

    public a(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
