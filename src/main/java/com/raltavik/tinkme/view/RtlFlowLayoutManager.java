/*
 * Refreshes the inherited rtl flag at the start of every layout pass, then leaves all placement to
 * FlowLayoutManager.
 */
package com.raltavik.tinkme.view;

import com.library.flowlayout.FlowLayoutManager;

/**
 * Flow layout whose rows run from right to left when the screen's layout direction is right to left.
 */
public class RtlFlowLayoutManager extends FlowLayoutManager {
    @Override
    public void onLayoutChildren(androidx.recyclerview.widget.RecyclerView.Recycler recycler,
                                 androidx.recyclerview.widget.RecyclerView.State state) {
        // Set before super runs, so this pass already uses the current direction.
        rtl = getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
        super.onLayoutChildren(recycler, state);
    }
}
