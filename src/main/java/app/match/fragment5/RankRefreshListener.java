/*
 * Pull-to-refresh handler for RankGoddessFragment2. It resets pageIndex to 1 and reloads, so
 * showOrders treats the reply as a first page and rebuilds the header.
 */
package app.match.fragment5;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class RankRefreshListener extends MiloRefreshLayout.MiloRefreshListener {
    public final RankGoddessFragment2 owner;
    public RankRefreshListener(RankGoddessFragment2 owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
        this.owner.pageIndex = 1;
        this.owner.loadRankPage();
    }
}
