/*
 * Holds the match fragment so filter popup selections can reach it.
 */
package app.match.fragment5;

import h.q.a.n.dialog.FilterPopupWindow;

public class FilterSelectListener implements FilterPopupWindow.FilterListener {
    public final MatchFragment owner;

    public FilterSelectListener(MatchFragment owner) {
        this.owner = owner;
    }
}
