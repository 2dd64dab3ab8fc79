/*
 * Callbacks StatsPresenter makes with the summary records, or with the failure code and message.
 */
package h.q.a.n.presenter;

import mvp.base.PresenterView;
import app.model.remote.SummaryRecordBean;

import java.util.List;

public interface StatsListView extends PresenterView<StatsView> {

    void showStats(List<SummaryRecordBean> items);

    void showStatsError(int errorCode, String errorMessage);

}
