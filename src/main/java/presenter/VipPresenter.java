/*
 * Loads the VIP screen's data through ApiFactory's VipService and forwards results to the
 * VipListView held by BasePresenter. Each request method builds an ApiSubscriber. Its onSuccess5
 * passes the response data to the view. Its onFailure updates the view's loading or error state
 * and files a coded report through ToastUtils.reportError. loadVipProducts combines the product
 * and pay-type requests, so the subscriber sees one CollectionBean result. Every subscriber is
 * attached to its call and then registered with addDisposable.
 */
package presenter;

import api.ApiFactory;
import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import app.network.api.ApiSubscriber;
import h.q.a.r.a.request.ValueRequest;
import mvp.base.BasePresenter;

import java.util.List;

public class VipPresenter extends BasePresenter<VipListView> implements VipView {

    public VipPresenter(VipListView view) {
        super(view);
    }

    @Override
    public void onImageUrlsLoaded() {
        // On failure this calls hideLoading and reports error 4007 with the server code and
        // message.
        j.b.b<ResponseBean<List<TitleBean>>> call = ApiFactory.INSTANCE.service.getImageUrls();
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<TitleBean>>>() {
            @Override
            public void onSuccess5(ResponseBean<List<TitleBean>> bean) {
                view.showImageUrls(bean.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                ToastUtils.reportError("VipActivity",
                        "getVipImgUrls",
                        4007,
                        "code:" + code + ", msg:" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void onVipLoadError() {
        // Fetches getProductList and shows its CountBean through showProductList.
        j.b.b<ResponseBean<CountBean>> call = ApiFactory.INSTANCE.service.getProductList();
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<CountBean>>() {
            @Override
            public void onSuccess5(ResponseBean<CountBean> bean) {
                view.showProductList(bean.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, the view shows the pay-type error and report 4006 is filed with the
                // server code and message.
                view.showPayTypeError();
                ToastUtils.reportError("DiamondsActivity",
                        "getProductList or getPayTypeList",
                        4006,
                        "code:" + code + ", msg" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadVipProducts(ValueRequest request){
        // j.b.b.d receives both service calls and a two-argument function; the lambda below builds
        // the single merged response from the two results.
        j.b.b<ResponseBean<CollectionBean>> call = j.b.b.d(ApiFactory.INSTANCE.service.getVipProducts(request),
                ApiFactory.INSTANCE.service.getPayTypes(),
                (j.b.n.b<ResponseBean<List<ProfileBean>>, ResponseBean<List<ScoreBean>>, ResponseBean<CollectionBean>>) (products, payTypes) -> {
                    // If either response is null, the lambda returns null.
                    ResponseBean<CollectionBean> bean = null;
                    if (products != null && payTypes != null) {
                        bean = new ResponseBean();
                        // A nonzero products count takes priority: bean.count copies it, report
                        // 4004 is filed with request.value, and bean.data stays unset. For
                        // example, products.count = 2 and payTypes.count = 5 give bean.count = 2
                        // and only the 4004 report.
                        if (products.count != 0) {
                            bean.count = products.count;
                            ToastUtils.reportError("VipPresenter", "getProductList", 4004,
                                    "type:" + request.value + ", code:" + products.count);
                        } else {
                            // Reached only when products.count is 0. A nonzero pay-type count is
                            // copied and reported as 4005, and data again stays unset.
                            if (payTypes.count != 0) {
                                bean.count = payTypes.count;
                                ToastUtils.reportError("VipPresenter", "getPayTypeList", 4005,
                                        "type:" + request.value + ", code:" + payTypes.count);
                            } else {
                                // Both counts are 0, so data becomes a new CollectionBean with the
                                // product list as profiles and the pay types as labels.
                                bean.count = 0;
                                CollectionBean collection = new CollectionBean();
                                bean.data = collection;
                                collection.profiles = products.data;
                                collection.labels = payTypes.data;
                            }
                        }
                    }
                    return bean;
                });
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<CollectionBean>>() {
            @Override
            public void onSuccess5(ResponseBean<CollectionBean> bean) {
                // Hands the data built by the lambda above to showVipInfo.
                view.showVipInfo(bean.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Unlike onVipLoadError, this failure path only hides loading before filing report
                // 4006.
                view.hideLoading();
                ToastUtils.reportError("VipPresenter",
                        "getProductList or getPayTypeList",
                        4006,
                        "code:" + code + ", msg" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }


}
