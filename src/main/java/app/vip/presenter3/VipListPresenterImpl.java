/*
 * Loads the data a VIP list screen shows and hands it to VipListView. Each method takes a call
 * from the shared VipApi, wraps the reply in an ApiSubscriber whose onSuccess5 passes the data to
 * the view and whose onFailure notifies the view and logs the code and message through
 * ToastUtils.logError, then subscribes with a(subscriber) and registers the subscriber through
 * addDisposable. loadProductsAndPayTypes differs by merging two calls, product options and pay
 * types, into one CollectionBean, so the view gets both in one callback or a single failure.
 */
package app.vip.presenter3;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.network.api.ApiSubscriber;
import app.util.StringUtils;
import app.vip.api3.VipApiHolder;
import mvp.base.BasePresenter;

import java.util.List;

public class VipListPresenterImpl extends BasePresenter<VipListView> implements VipListPresenter {
    public VipListPresenterImpl(final VipListView view) {
        super(view);
    }

    /**
     * Failure is reported as onVipImgUrlsFailed and logged with the number 4007.
     */
    @Override
    public void loadVipImgUrls() {
        final j.b.b<ResponseBean<List<TitleBean>>> imgUrlCall = VipApiHolder.INSTANCE.api
                .getVipImgUrls();
        final ApiSubscriber<ResponseBean<List<TitleBean>>> subscriber = new ApiSubscriber<ResponseBean<List<TitleBean>>>() {
            @Override
            public void onSuccess5(final ResponseBean<List<TitleBean>> listResponseBean) {
                view.showVipImgUrls(listResponseBean.data);
            }

            @Override
            public void onFailure(final int code, final String message) {
                view.onVipImgUrlsFailed();
                ToastUtils.logError("VipActivity", "getVipImgUrls", 4007, "code:" + code + ", msg:" + message);
            }
        };
        imgUrlCall.a(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Failure is reported as onProductListFailed and logged with the number 4006.
     */
    @Override
    public void loadProductList() {
        final j.b.b<ResponseBean<CountBean>> typesCall = VipApiHolder.INSTANCE.api
                .getProductList();
        final ApiSubscriber<ResponseBean<CountBean>> subscriber = new ApiSubscriber<ResponseBean<CountBean>>() {
            @Override
            public void onSuccess5(final ResponseBean<CountBean> responseBean) {
                view.showProductList(responseBean.data);
            }

            @Override
            public void onFailure(final int code, final String message) {
                view.onProductListFailed();
                ToastUtils.logError("DiamondsActivity", "getProductList or getPayTypeList",
                        4006, "code:" + code + ", msg" + message);
            }
        };
        typesCall.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadProductsAndPayTypes(final ValueRequest request) {
        // Both calls come from the same shared api; request.value is sent with the product options
        // and reused in the failure logs.
        final j.b.b<ResponseBean<List<ProfileBean>>> profilesCall = VipApiHolder.INSTANCE.api
                .getProductOptions(request);
        final j.b.b<ResponseBean<List<ScoreBean>>> typesCall = VipApiHolder.INSTANCE.api
                .getPayTypeList();
        // Combines both responses; the first non-zero code wins
        final j.b.b<ResponseBean<CollectionBean>> call = j.b.b.d(profilesCall, typesCall,
                (responseBean, responseBean2) -> {
                    // Stays null when either response is null, so the merge yields null instead of
                    // a ResponseBean.
                    ResponseBean<CollectionBean> result = null;
                    if (responseBean != null && responseBean2 != null) {
                        result = new ResponseBean<>();
                        // Worked case: product options with count 5 and pay types with count 7
                        // give result.count 5, only the getProductList failure is logged, with
                        // 4004, and the 7 is dropped; data stays null in every non-zero case.
                        if (responseBean.count != 0) {
                            result.count = responseBean.count;
                            // The log text starts as "type:" followed by request.value and ",
                            // code:", and the code itself is passed to logFailure separately.
                            StringUtils.logFailure(StringUtils.startBuilder("type:").append(request.value)
                                            .append(", code:"), responseBean.count, "VipPresenter",
                                    "getProductList", 4004);
                        } else if (responseBean2.count != 0) {
                            result.count = responseBean2.count;
                            StringUtils.logFailure(StringUtils.startBuilder("type:").append(request.value)
                                            .append(", code:"), responseBean2.count, "VipPresenter",
                                    "getPayTypeList", 4005);
                        } else {
                            // Only when both counts are 0 is data filled: profiles from the
                            // product options and labels from the pay types.
                            result.count = 0;
                            final CollectionBean collection = new CollectionBean();
                            result.data = collection;
                            collection.profiles = responseBean.data;
                            collection.labels = responseBean2.data;
                        }
                    }
                    return result;
                });

        final ApiSubscriber<ResponseBean<CollectionBean>> subscriber = new ApiSubscriber<ResponseBean<CollectionBean>>() {
            @Override
            public void onSuccess5(final ResponseBean<CollectionBean> responseBean) {
                // responseBean.data here is the CollectionBean built in the merge above.
                view.showProductsAndPayTypes(responseBean.data);
            }

            @Override
            public void onFailure(final int code, final String message) {
                view.onProductsAndPayFailed();
                ToastUtils.logError("VipPresenter", "getProductList or getPayTypeList",
                        4006, "code:" + code + ", msg" + message);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
