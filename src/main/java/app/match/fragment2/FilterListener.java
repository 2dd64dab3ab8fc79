/*
 * Holds a reference to the match fragment for the age filter popup's callback.
 */
package app.match.fragment2;

import app.match.ui3.AgeFilterPopup;

public class FilterListener implements AgeFilterPopup.FilterCallback {

    public final MatchFragment fragment;

    public FilterListener(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
