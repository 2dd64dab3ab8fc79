/*
 * Listener for the age filter popup; it only keeps a reference to its owning match fragment.
 */
package app.match.callback;

import app.match.dialog4.AgeFilterPopup;

public class FilterListener implements AgeFilterPopup.FilterListener {
    public final MatchFragment owner;

    public FilterListener(MatchFragment owner) {
        this.owner = owner;
    }
}
