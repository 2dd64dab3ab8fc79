package app.vip.presenter;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.network.api.ApiSubscriber;
import app.vip.api.VipApiHolder;
import j.b.b;
import mvp.base.BasePresenter;

import java.util.List;

/**
 * Loads the data for the VIP and diamond screens through the shared VipApi and hands it to a
 * VipView. Each load subscribes an ApiSubscriber that forwards result.data on success. On failure
 * it calls the view's matching error method and logs the code and message, and every subscriber is
 * registered through addDisposable. loadVipProducts first combines the product call and the pay
 * type call into a single ResponseBean<CollectionBean> before its subscriber sees anything.
 */
public class VipPresenterImpl extends BasePresenter<VipView> implements VipPresenter {

    public VipPresenterImpl(VipView view) {
        super(view);
    }

    @Override
    public void loadVipImages() {
        b<ResponseBean<List<TitleBean>>> call = VipApiHolder.instance.api.getVipImageUrls();
        ApiSubscriber<ResponseBean<List<TitleBean>>> subscriber = new ApiSubscriber<ResponseBean<List<TitleBean>>>() {

            @Override
            public void onFailure(int code, String msg) {
                view.onVipImagesError();
                // The error is logged after the view has been told, so logging cannot delay the
                // error state on screen.
                ToastUtils.logError("VipActivity", "getVipImgUrls", 4007,
                        "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess5(ResponseBean<List<TitleBean>> result) {
                view.showVipImages(result.data);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadDiamondProducts() {
        b<ResponseBean<CountBean>> call = VipApiHolder.instance.api.getDiamondProducts();
        ApiSubscriber<ResponseBean<CountBean>> subscriber = new ApiSubscriber<ResponseBean<CountBean>>() {

            @Override
            public void onFailure(int code, String msg) {
                view.onDiamondProductsError();
                ToastUtils.logError("DiamondsActivity", "getProductList or getPayTypeList", 4006,
                        "code:" + code + ", msg" + msg);
            }

            @Override
            public void onSuccess5(ResponseBean<CountBean> result) {
                view.showDiamondProducts(result.data);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadVipProducts(ValueRequest request) {
        // Merges the product list and the pay type list; the first non-zero response code is passed on.
        b<ResponseBean<CollectionBean>> call = b.d(VipApiHolder.instance.api.getVipProducts(request),
                VipApiHolder.instance.api.getPayTypeList(),
                new j.b.n.b<ResponseBean<List<ProfileBean>>, ResponseBean<List<ScoreBean>>, ResponseBean<CollectionBean>>() {

                    @Override
                    public ResponseBean<CollectionBean> a(ResponseBean<List<ProfileBean>> products, ResponseBean<List<ScoreBean>> labels) {
                        ResponseBean<CollectionBean> result = null;
                        if (products != null && labels != null) {
                            result = new ResponseBean<>();
                            if (products.count != 0) {
                                result.count = products.count;
                                ToastUtils.logError("VipPresenter",
                                        "getProductList", 4004,
                                        "type:" + request.value + ", code:" + products.count);
                            } else if (labels.count != 0) {
                                result.count = labels.count;
                                ToastUtils.logError("VipPresenter",
                                        "getPayTypeList", 4005,
                                        "type:" + request.value + ", code:" + labels.count);
                            } else {
                                result.count = 0;
                                CollectionBean data = new CollectionBean();
                                result.data = data;
                                // The two lists are assigned as they are, so CollectionBean holds
                                // the same list objects the responses carried.
                                data.profiles = products.data;
                                data.labels = labels.data;
                            }
                        }
                        return result;
                    }
                });
        ApiSubscriber<ResponseBean<CollectionBean>> subscriber = new ApiSubscriber<ResponseBean<CollectionBean>>() {

            @Override
            public void onFailure(int code, String msg) {
                view.onVipProductsError();
                ToastUtils.logError("VipPresenter", "getProductList or getPayTypeList",
                        4006, "code:" + code + ", msg" + msg);
            }

            @Override
            public void onSuccess5(ResponseBean<CollectionBean> result) {
                // result.data is null whenever the combined count was non-zero, since the combiner
                // filled data only when both counts were zero.
                view.showVipProducts(result.data);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
