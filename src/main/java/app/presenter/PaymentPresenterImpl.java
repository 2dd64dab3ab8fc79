/*
 * Fetches payment history as a list of users for a range request and forwards it to the payment
 * view. On failure it shows an error and writes a log entry with the server code and message.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.UserBean;
import h.q.a.r.a.request.RangeRequest;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import java.util.List;
import mvp.base.BasePresenter;

public class PaymentPresenterImpl extends BasePresenter<PaymentView> implements PaymentPresenter {

  public PaymentPresenterImpl(PaymentView view) {
    super(view);
  }

  @Override
  public void loadPaymentHistory(RangeRequest request) {
    Flowable<ResponseBean<List<UserBean>>> call = ApiManager.instance.getPaymentHistory(request);

    ApiSubscriber<ResponseBean<List<UserBean>>> subscriber =
        new ApiSubscriber<ResponseBean<List<UserBean>>>() {

          @Override
          public void onSuccess(ResponseBean<List<UserBean>> responseBean) {
            view.showPaymentHistory(responseBean.data);
          }

          @Override
          public void onFailure(int code, String msg) {
            view.showError();
            // Logged after the view is told, tagged with the activity name, the call name and code
            // 4024.
            ToastUtils.logError("PaymentHistoryActivity",
                "getPaymentHistory", 4024, "code: " + code + ", msg:" + msg);
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }
}
