/*
 * Callbacks TradePresenter makes: summary and trade lists, each with an isFirst flag, a trade
 * detail paired with its ArticleBean, and a separate error callback for each request.
 */
package h.q.a.n.presenter;

import mvp.base.PresenterView;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;

import java.util.List;

public interface TradeListView extends PresenterView<TradeView> {

    void showSummaries(List<CountryBean> items, boolean isFirst);

    void showTrades(List<ArticleBean> items, boolean isFirst);

    void showTradesError(int errorCode, String errorMessage);

    void showTradeDetailError(int errorCode, String errorMessage);

    void showSummaryError(int errorCode, String errorMessage);

    void showTradeDetail(WrapperBean2 items, ArticleBean bean);
}
