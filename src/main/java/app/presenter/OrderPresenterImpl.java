/*
 * Runs the two purchase requests through the shared API manager and reports each one to the order
 * view. pay and createOrder follow the same shape. Each subscribes and hands the subscriber to
 * addDisposable. On success it notifies the view with the response data plus the original request,
 * then logs a purchase-initiated analytics event with the caller's type. Failures go to separate
 * view methods, showPayError for pay and showError for createOrder, and they pass only the code.
 */
package app.presenter;

import app.analytics.Analytics;
import h.q.a.api.ApiManager;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import mvp.base.BasePresenter;

public class OrderPresenterImpl extends BasePresenter<OrderView> implements OrderPresenter {

  public OrderPresenterImpl(OrderView view) {
    super(view);
  }

  @Override
  public void pay(final DetailedTextRequest request, final String type) {
    Flowable<ResponseBean<PairBean>> call = ApiManager.instance.pay(request);
    ApiSubscriber<ResponseBean<PairBean>> subscriber =
        new ApiSubscriber<ResponseBean<PairBean>>() {

          @Override
          public void onSuccess(ResponseBean<PairBean> bean) {
            view.onPaySuccess(bean.data, request);
            // Logged after the view callback, keyed by the request's name and the caller's type.
            Analytics.Holder.INSTANCE.logPurchaseInitiated(request.name, type);
          }

          @Override
          public void onFailure(int code, String msg) {
            view.showPayError(code);
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }

  @Override public void createOrder(final OrderRequest request, final String type) {
    Flowable<ResponseBean<NamedPairBean>> call = ApiManager.instance.createOrder(request);
    ApiSubscriber<ResponseBean<NamedPairBean>> subscriber =
        new ApiSubscriber<ResponseBean<NamedPairBean>>() {

          @Override public void onSuccess(ResponseBean<NamedPairBean> bean) {
            view.onOrderSuccess(bean.data, request);
            // Here the analytics key is the order request's type field, where pay uses the request
            // name.
            Analytics.Holder.INSTANCE.logPurchaseInitiated(request.type, type);
          }

          @Override public void onFailure(int code, String msg) {
            view.showError(code);
          }
        };

    call.subscribe(subscriber);
    addDisposable(subscriber);
  }

}
