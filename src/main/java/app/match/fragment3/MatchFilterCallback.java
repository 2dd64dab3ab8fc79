/*
 * Holds the match fragment and is installed by it as the age-range popup's listener; it declares
 * no methods of its own.
 */
package app.match.fragment3;

import app.match.dialog3.AgeRangePopup;

public class MatchFilterCallback implements AgeRangePopup.AgeRangeListener {

    private final MatchCardFragment fragment;

    public MatchFilterCallback(MatchCardFragment fragment) {
        this.fragment = fragment;
    }

}
