/*
 * Deferred load step posted on the fragment's handler: on a reload it first zeroes the fragment's
 * empty-result counter, then asks the presenter to load with the fragment's filter config.
 */
package app.match.fragment3;

public class DelayedLoadTask implements Runnable {
    private final MatchCardFragment fragment;
    private final boolean reload;

    public DelayedLoadTask(MatchCardFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void run() {
        if (reload) {
            fragment.emptyCount = 0;
        }

        fragment.matchPresenter().loadByFilter(fragment.matchConfig, reload);
    }
}
