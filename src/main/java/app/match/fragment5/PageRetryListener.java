/*
 * Retry action for HomePageFragment's page state view: it switches the view to loading, then
 * restarts from loadUserInfo on the fragment's presenter.
 */
package app.match.fragment5;

import com.raltavik.tinkme.common.view.PageStateView;


public class PageRetryListener implements PageStateView.OnClickRefreshListener {
    public final HomePageFragment owner;
    public PageRetryListener(HomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        this.owner.pageState.showLoading();
        this.owner.presenter.loadUserInfo();
    }
}
