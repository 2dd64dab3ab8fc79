/*
 * Checks, once run, whether a list's items fit completely on screen, and sets b_3 to true on the
 * object held in adapter when they do not. The flag is only ever set here, never cleared. Type 0
 * reads the first and last completely visible positions of a LinearLayoutManager. Type 1 takes the
 * largest last-completely-visible position over all spans of a StaggeredGridLayoutManager. Both
 * compare against the item count read from f, and any other type throws.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class LayoutPositionUpdater implements Runnable {

    public final int type;
    /**
     * Cast to h.d.a.c.a.i.d in both branches, and a null value throws.
     */
    public final Object adapter;
    /**
     * A LinearLayoutManager for type 0, a StaggeredGridLayoutManager for type 1.
     */
    public final Object target;

    public LayoutPositionUpdater(int type, Object adapter, Object layoutManager) {
        this.type = type;
        this.adapter = adapter;
        this.target = layoutManager;
    }

    @Override
    public final void run() {
        if (this.type != 0) {
            if (this.type != 1) {
                throw null;
            }
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.target;
            int[] findLastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            // The array is sized from the span count just above, so this check cannot fail here.
            if (findLastVisibleItemPositions.length < staggeredGridLayoutManager.getSpanCount()) {
                throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. Expected:" + staggeredGridLayoutManager.getSpanCount() + ", array size:" + findLastVisibleItemPositions.length);
            }
            // Each span's last completely visible position, scanned in the layout's direction.
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(findLastVisibleItemPositions);
            if (((h.d.a.c.a.i.d) this.adapter) == null) {
                throw null;
            }
            // Largest completely visible position over all spans, -1 if none
            int lastPosition = -1;
            if (findLastVisibleItemPositions.length != 0) {
                for (int index = 0; index < findLastVisibleItemPositions.length; index++) {
                    int spanPosition = findLastVisibleItemPositions[index];
                    if (spanPosition > lastPosition) {
                        lastPosition = spanPosition;
                    }
                }
            }
            // With 10 items and per-span results [7, 9], lastPosition is 9 and 9 + 1 equals 10, so
            // b_3 is untouched; with [7, 8], 8 + 1 differs from 10 and b_3 becomes true.
            if (lastPosition + 1 != ((h.d.a.c.a.i.d) this.adapter).f.getItemCount()) {
                h.d.a.c.a.i.d module = (h.d.a.c.a.i.d) this.adapter;
                module.b_3 = true;
            }
            return;
        }
        h.d.a.c.a.i.d loadModule = (h.d.a.c.a.i.d) this.adapter;
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.target;
        if (loadModule == null) {
            throw null;
        } else {
            // Set the flag unless every item is completely visible
            boolean notAllVisible;
            // With 5 items, first 0 and last 4, both tests fail and the flag is left as is; a
            // first position of 1, meaning the top is partly scrolled off, makes notAllVisible
            // true.
            if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 != loadModule.f.getItemCount() || layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                notAllVisible = true;
            } else {
                notAllVisible = false;
            }
            if (notAllVisible) {
                h.d.a.c.a.i.d module = (h.d.a.c.a.i.d) this.adapter;
                module.b_3 = true;
            }
        }
    }
}
