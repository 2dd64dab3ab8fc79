/*
 * Runnable that MatchFragment posts with a delay to ask its presenter to load the match list. A
 * refresh load first resets the fragment's empty-result counter.
 */
package app.match.fragment4;

import app.ui.mvp.HomePresenter;

public class DelayedRefresh implements Runnable {
    public final MatchFragment fragment;
    public final boolean refresh;

    public DelayedRefresh(MatchFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (refresh) {
            fragment.emptyCount = 0;
        }
        ((HomePresenter) MatchFragment.getPresenter(fragment)).loadList(fragment.matchParams, refresh);
    }
}
