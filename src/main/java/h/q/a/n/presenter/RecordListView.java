/*
 * Callbacks RecordPresenter makes for the record list, its detail, the content, empty and error
 * states, and a user info result.
 */
package h.q.a.n.presenter;

import mvp.base.PresenterView;
import h.q.a.r.a.request.IntPairTextRequest;
import app.model.remote.CountryBean;
import app.model.remote.NamedItemsBean;
import app.model.remote.TimeBean;

import java.util.List;

public interface RecordListView extends PresenterView<RecordView> {

    void showRecordItems(List<CountryBean> items, boolean isFirst);

    void showContent();

    void showLoadError();

    void showEmptyState();

    /**
     * Receives the request that produced the detail, so the screen knows which query the items
     * answer.
     */
    void showDetail(NamedItemsBean name, IntPairTextRequest intPairTextRequest);

    void hideLoading();

    void showNetworkError();

    void showUserInfo(TimeBean bean);
}
