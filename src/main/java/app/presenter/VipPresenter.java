/*
 * Backs the main view with several independent server calls. They fetch a notice by tab id, pay,
 * create orders, fetch image titles, fetch a count bean shown as a banner, and load products with
 * pay types. Each method builds a Flowable from the API manager and wraps it in an ApiSubscriber
 * whose callbacks call the view. It then subscribes and passes the subscriber to addDisposable.
 * The methods share no field besides the view. submitForm is the only one that combines two
 * requests, zipping them into a single response.
 */
package app.presenter;

import app.analytics.Analytics;
import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.KeyBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ScoreBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.IdRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.ValueRequest;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import java.util.List;
import mvp.base.BasePresenter;

public class VipPresenter extends BasePresenter<MainView> implements MainPresenter {

  public VipPresenter(MainView view) {
    super(view);
  }


  @Override
  public void selectTab(int type) {
    // The tab type is wrapped in an IdRequest and sent as the notice lookup key; the result goes
    // straight to showNotice.
    Flowable<ResponseBean<KeyBean>> call = ApiManager.instance.getNotice(
        new IdRequest(type));

    ApiSubscriber<ResponseBean<KeyBean>> subscriber =
        new ApiSubscriber<ResponseBean<KeyBean>>() {

          @Override
          public void onSuccess(ResponseBean<KeyBean> responseBean) {
            view.showNotice(responseBean.data);
          }

          @Override
          public void onFailure(int code, String msg) {
            // Only this method passes both code and message on to the view.
            view.showErrorMessage(code, msg);
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }

  /**
   * Same flow as OrderPresenterImpl.pay: the view gets the payment data with the request, then an
   * analytics event keyed by request name and type.
   */
  @Override
  public void pay(final DetailedTextRequest request, final String type) {
    Flowable<ResponseBean<PairBean>> call = ApiManager.instance.pay(request);
    ApiSubscriber<ResponseBean<PairBean>> subscriber =
        new ApiSubscriber<ResponseBean<PairBean>>() {

          @Override
          public void onSuccess(ResponseBean<PairBean> bean) {
            view.onPaySuccess(bean.data, request);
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

  @Override
  public void refresh() {
    // Takes no input; the fetched title beans go directly to showList with no mapping.
    Flowable<ResponseBean<List<TitleBean>>> call = ApiManager.instance.getVipImgUrls();

    ApiSubscriber<ResponseBean<List<TitleBean>>> subscriber =
        new ApiSubscriber<ResponseBean<List<TitleBean>>>() {

          @Override
          public void onSuccess(ResponseBean<List<TitleBean>> responseBean) {
            view.showList(responseBean.data);
          }

          @Override
          public void onFailure(int code, String msg) {
            // On failure this calls hideLoading rather than an error method, then reports code and
            // message under 4007.
            view.hideLoading();
            ToastUtils.logError("VipActivity", "getVipImgUrls", 4007, "code:" + code + ", msg:" + msg);
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }

  /**
   * Creates an order; analytics here uses the order request's type, while pay uses the request
   * name.
   */
  @Override public void createOrder(final OrderRequest request, final String type) {
    Flowable<ResponseBean<NamedPairBean>> call = ApiManager.instance.createOrder(request);
    ApiSubscriber<ResponseBean<NamedPairBean>> subscriber =
        new ApiSubscriber<ResponseBean<NamedPairBean>>() {

          @Override public void onSuccess(ResponseBean<NamedPairBean> bean) {
            view.onOrderSuccess(bean.data, request);
            Analytics.Holder.INSTANCE.logPurchaseInitiated(request.type, type);
          }

          @Override public void onFailure(int code, String msg) {
            view.showError(code);
          }
        };

    call.subscribe(subscriber);
    addDisposable(subscriber);
  }

  @Override
  public void logout() {
    // Fetches a count bean from getDiamondList and shows it through showBanner. On failure the
    // view switches to its empty state and the error is logged with code 4006.
    Flowable<ResponseBean<CountBean>> call = ApiManager.instance.getDiamondList();
    ApiSubscriber<ResponseBean<CountBean>> subscriber =
        new ApiSubscriber<ResponseBean<CountBean>>() {

          @Override
          public void onSuccess(ResponseBean<CountBean> bean) {
            view.showBanner(bean.data);
          }

          @Override
          public void onFailure(int code, String msg) {
            view.showEmpty();
            ToastUtils.logError("DiamondsActivity",
                "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }

  @Override
  public void submitForm(final ValueRequest request) {
    // Both requests are built before zipping. Flowable.zip subscribes to each and pairs their
    // emissions, so the merge runs once both have answered.
    Flowable<ResponseBean<List<ProfileBean>>> callFirst =
        ApiManager.instance.getProductList(request);
    Flowable<ResponseBean<List<ScoreBean>>> callSecond =
        ApiManager.instance.getPayTypeList();

    // Merges both lists into one response; a non-zero code from either request is passed on instead.
    Flowable call = Flowable.zip(callFirst, callSecond, new BiFunction<ResponseBean<List<ProfileBean>>,
        ResponseBean<List<ScoreBean>>, ResponseBean<CollectionBean>>() {
      @Override
      public ResponseBean<CollectionBean> apply(
          ResponseBean<List<ProfileBean>> res1,
          ResponseBean<List<ScoreBean>> res2) {

        ResponseBean<CollectionBean> responseBean = null;

        // A missing response from either side yields null instead of a merged bean.
        if (res1 == null || res2 == null) {
          return null;
        }

        responseBean = new ResponseBean<>();
        // count serves as the status code, and the product list is checked first. If both codes
        // are non-zero, only res1's code is kept and logged. Example: res1.count 0 and res2.count
        // 3 gives a response with count 3 and no data assigned, plus a 4005 log entry.
        int code = res1.count;
        if (code != 0) {
          responseBean.count = code;
          // The log entry carries request.value with the failing code, so it can be matched to the
          // requested type.
          ToastUtils.logError("VipPresenter", "getProductList", 4004,
              "type:" + request.value + ", code:" + res1.count);
        } else {
          code = res2.count;
          if (code != 0) {
            responseBean.count = code;
            ToastUtils.logError("VipPresenter", "getPayTypeList", 4005,
                "type:" + request.value + ", code:" + res2.count);
          } else {
            // Only when both codes are zero is data assigned, pairing profiles from the first
            // request with labels from the second.
            responseBean.count = 0;
            CollectionBean collectionBean = new CollectionBean();
            responseBean.data = collectionBean;
            collectionBean.profiles = res1.data;
            collectionBean.labels = res2.data;
          }
        }
        return responseBean;
      }
    });

    ApiSubscriber<ResponseBean<CollectionBean>> subscriber =
        new ApiSubscriber<ResponseBean<CollectionBean>>() {

          @Override
          public void onSuccess(ResponseBean<CollectionBean> data) {
            // Receives the CollectionBean built by the zip function above.
            view.showDetail(data.data);
          }

          @Override
          public void onFailure(int code, String msg) {
            // Failures of the zipped call end here. The view only hides its loading indicator, and
            // the code and message go to a log entry with the same 4006 code and call names that
            // logout uses.
            view.hideLoading();
            ToastUtils.logError("VipPresenter",
                "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
          }
        };

    call.subscribe(subscriber);
    addDisposable(subscriber);
  }
}
