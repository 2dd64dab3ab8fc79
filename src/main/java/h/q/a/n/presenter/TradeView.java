/*
 * Contract the trade screen calls: summaries and trade lists, each with an isFirst flag, and a
 * detail lookup that keeps the ArticleBean it concerns.
 */
package h.q.a.n.presenter;

import mvp.base.Releasable;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;

public interface TradeView extends Releasable {
    void loadSummaries(boolean isFirst);

    void loadTrades(ItemBoundsRequest request, boolean isFirst);

    void loadTradeDetail(RecordRequest request, ArticleBean bean);
}
