/*
 * Bridges the home list's pull gestures to HomePageFragment.loadAnchorPage with the fragment's
 * current keyword. Refresh resets owner.page to 1 and loads that page tagged "refresh"; load-more
 * loads owner.page as it stands, tagged "load", without advancing it here.
 */
package app.match.fragment5;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class HomeRefreshLoadListener extends MiloRefreshLayout.MiloRefreshListener {
    public final HomePageFragment owner;
    public HomeRefreshLoadListener(HomePageFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
        this.owner.page = 1;
        HomePageFragment.loadAnchorPage(this.owner, this.owner.keyword, 1, "refresh");
    }

    @Override
    public void onLoadMore(MiloRefreshLayout miloRefreshLayout) {
        HomePageFragment.loadAnchorPage(this.owner, this.owner.keyword, this.owner.page, "load");
    }
}
