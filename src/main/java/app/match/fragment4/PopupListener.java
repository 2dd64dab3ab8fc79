/*
 * Age-filter popup listener that keeps the MatchFragment which installs it in onViewReady.
 */
package app.match.fragment4;

import app.ui.dialog.AgeFilterPopup;

public class PopupListener implements AgeFilterPopup.Listener {
    public final MatchFragment fragment;

    public PopupListener(MatchFragment fragment) {
        this.fragment = fragment;
    }
}
