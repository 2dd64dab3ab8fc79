/*
 * Runnable the fragment posts after 2000 ms; it asks the presenter to load matches with the
 * fragment's shared request.
 */
package app.match.callback;

import app.match.presenter.MatchPresenter;

public class RefreshTask implements Runnable {
    public final MatchFragment owner;
    public final boolean refresh;

    public RefreshTask(MatchFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // A refresh restarts the empty-result count so automatic reloads can resume.
        if (refresh) {
            owner.emptyCount = 0;
        }
        ((MatchPresenter) MatchFragment.getPresenter(owner)).loadMatches(owner.matchRequest, refresh);
    }
}
