/*
 * How ReportPresenter returns results: each success carries the server's data and the request that
 * produced it, and each error carries only a code.
 */
package app.vip.ui;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import mvp.base.PresenterView;

public interface ReportView extends PresenterView<ReportCallback> {

    void onReportError(int code);

    void onReportSuccess(PairBean result, DetailedTextRequest value);

    void onAppealError(int code);

    void onAppealSuccess(NamedPairBean result, OrderRequest body);
}
