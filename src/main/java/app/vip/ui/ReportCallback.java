/*
 * Requests a report screen can make of ReportPresenter: send a report or send an appeal.
 */
package app.vip.ui;

import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import mvp.base.Releasable;

public interface ReportCallback extends Releasable {

    void submitReport(DetailedTextRequest value);

    void submitAppeal(OrderRequest body);
}
