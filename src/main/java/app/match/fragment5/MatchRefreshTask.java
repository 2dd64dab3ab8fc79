/*
 * Posted by delayedReload: asks the fragment's presenter for cards with the current filterParams,
 * and on a refresh first clears the empty-load count.
 */
package app.match.fragment5;

public class MatchRefreshTask implements Runnable {
    public final MatchFragment owner;
    public final boolean refresh;

    public MatchRefreshTask(MatchFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (refresh) {
            owner.emptyCount = 0;
        }
        MatchFragment.presenterOf(owner).loadTrades(owner.filterParams, refresh);
    }
}
