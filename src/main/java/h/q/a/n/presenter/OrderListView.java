/*
 * Callbacks OrderPresenter makes on its screen: the loaded orders, or the failure code and
 * message.
 */
package h.q.a.n.presenter;

import mvp.base.PresenterView;
import app.model.remote.MediaRecordBean;

import java.util.List;

public interface OrderListView extends PresenterView<OrderView> {

    void showOrders(List<MediaRecordBean> items);

    void showOrdersError(int errorCode, String errorMessage);

}
