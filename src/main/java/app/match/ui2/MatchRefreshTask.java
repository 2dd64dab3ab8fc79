/*
 * Runnable that the fragment's handler runs two seconds after it is posted. It asks the presenter
 * for a list filtered by the fragment's filterParams, and a clearing run first resets the
 * fragment's empty-load counter.
 */
package app.match.ui2;

import app.match.presenter.ListPresenter;

public class MatchRefreshTask implements Runnable {
    public final MatchFragment fragment;
    public final boolean clear;

    public MatchRefreshTask(MatchFragment fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void run() {
        if (clear) {
            fragment.emptyCount = 0;
        }
        ((ListPresenter) MatchFragment.getPresenter(fragment)).loadFilteredList(fragment.filterParams, clear);
    }
}
