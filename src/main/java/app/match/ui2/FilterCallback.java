/*
 * Holds the match fragment so that the age-range popup's filter listener can reach it.
 */
package app.match.ui2;

import app.match.dialog.AgeRangePopup;

public class FilterCallback implements AgeRangePopup.FilterListener {
    public final MatchFragment fragment;

    public FilterCallback(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
