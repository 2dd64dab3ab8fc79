/*
 * Sends a redeem request and brackets it with the view's loading indicator. The indicator is shown
 * before the request is built and hidden after the outcome is reported, on both success and
 * failure.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.SingleTextRequest;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import mvp.base.BasePresenter;

public class RedeemPresenterImpl extends BasePresenter<RedeemView> implements RedeemPresenter {

  public RedeemPresenterImpl(RedeemView view) {
    super(view);
  }

  @Override
  public void redeem(SingleTextRequest request) {
    // Shown before the call starts so the indicator covers the whole request; both callbacks below
    // must hide it again.
    view.showLoading();
    Flowable<ResponseBean> call = ApiManager.instance.redeem(request);

    ApiSubscriber<ResponseBean> subscriber =
        new ApiSubscriber<ResponseBean>() {

          @Override
          public void onSuccess(ResponseBean data) {
            view.onRedeemSuccess();
            view.hideLoading();
          }

          @Override
          public void onFailure(int code, String msg) {
            view.showError();
            view.hideLoading();
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }
}
