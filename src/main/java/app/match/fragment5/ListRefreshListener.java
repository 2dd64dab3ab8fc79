/*
 * Pull-to-refresh handler for RankGoddessFragment: it resets the fragment's page counter to 1
 * before calling requestRankList, and it does not override load-more.
 */
package app.match.fragment5;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class ListRefreshListener extends MiloRefreshLayout.MiloRefreshListener {
    public final RankGoddessFragment owner;
    public ListRefreshListener(RankGoddessFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
        this.owner.page = 1;
        this.owner.requestRankList();
    }
}
