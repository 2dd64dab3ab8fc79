/*
 * Loads the data for the VIP screens through VipRepository and hands it to VipView. loadVipImages
 * and loadProductList each make one call: on success they pass the data to the view, and on
 * failure they notify the view and log the code and message with ToastUtils.logError. loadVipInfo
 * joins getVipProducts and getPayTypes with a combining function into one CollectionBean response.
 * Every subscriber is registered with addDisposable.
 */
package app.vip.mvp;

import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import app.network.api.ApiSubscriber;
import app.vip.api6.VipRepository;
import app.im.bootstrap.ToastUtils;
import h.q.a.r.a.request.ValueRequest;
import mvp.base.BasePresenter;

import java.util.List;

public class VipPresenterImpl extends BasePresenter<VipView> implements VipPresenter {

    public VipPresenterImpl(VipView view) {
        super(view);
    }

    @Override
    public void loadVipImages() {
        j.b.b<ResponseBean<List<TitleBean>>> call = VipRepository.instance.api.getVipImages();
        ApiSubscriber<ResponseBean<List<TitleBean>>> consumer = new ApiSubscriber<ResponseBean<List<TitleBean>>>() {
            @Override
            public void onSuccess5(ResponseBean<List<TitleBean>> t) {
                view.showVipImages(t.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The view is told first, and then the code and message are logged under the
                // VipActivity tag.
                view.onImagesError();
                ToastUtils.logError("VipActivity", "getVipImgUrls", 4007, "code:" + code + ", msg:" + msg);
            }
        };
        call.a(consumer);
        addDisposable(consumer);
    }

    @Override
    public void loadProductList() {
        j.b.b<ResponseBean<CountBean>> call = VipRepository.instance.api.getProductList();
        ApiSubscriber<ResponseBean<CountBean>> consumer = new ApiSubscriber<ResponseBean<CountBean>>() {
            @Override
            public void onSuccess5(ResponseBean<CountBean> t) {
                view.showProductList(t.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onProductError();
                ToastUtils.logError("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
            }
        };
        call.a(consumer);
        addDisposable(consumer);
    }

    /**
     * request must not be null, because its value is read inside the combiner when either response
     * has a non-zero count.
     */
    @Override
    public void loadVipInfo(ValueRequest request) {
        // Combines both responses; the first non-zero code is passed on, otherwise both lists are merged.
        j.b.b<ResponseBean<CollectionBean>> call = j.b.b.d(VipRepository.instance.api.getVipProducts(request), VipRepository.instance.api.getPayTypes(), new j.b.n.b<ResponseBean<List<ProfileBean>>, ResponseBean<List<ScoreBean>>, ResponseBean<CollectionBean>>() {
            @Override
            public ResponseBean<CollectionBean> a(ResponseBean<List<ProfileBean>> t1, ResponseBean<List<ScoreBean>> t2) {
                // Stays null when either response is null, and the combiner then returns that
                // null.
                ResponseBean<CollectionBean> resp = null;
                if (t1 != null && t2 != null) {
                    resp = new ResponseBean<>();
                    // count serves as the result code here, and products are checked first, so
                    // when both counts are non-zero only t1.count is kept and logged; for example,
                    // t1.count 0 and t2.count 3 give resp.count 3 with data left null.
                    if (t1.count != 0) {
                        resp.count = t1.count;
                        ToastUtils.logError("VipPresenter", "getProductList", 4004, "type:" + request.value + ", code:" + t1.count);
                    } else if (t2.count != 0) {
                        resp.count = t2.count;
                        ToastUtils.logError("VipPresenter", "getPayTypeList", 4005, "type:" + request.value + ", code:" + t2.count);

                    } else {
                        // A CollectionBean is built only when both counts are zero, taking
                        // profiles from the product response and labels from the pay-type
                        // response.
                        resp.count = 0;
                        CollectionBean info = new CollectionBean();
                        info.profiles = t1.data;
                        info.labels = t2.data;
                        resp.data = info;
                    }
                }
                return resp;
            }
        });
        ApiSubscriber<ResponseBean<CollectionBean>> consumer = new ApiSubscriber<ResponseBean<CollectionBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                // Both source calls share this one error path, so the log does not say which of
                // the two failed.
                view.onVipInfoError();
                ToastUtils.logError("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
            }

            @Override
            public void onSuccess5(ResponseBean<CollectionBean> s) {
                // s.data holds the merged CollectionBean only when both counts were zero;
                // otherwise it is null.
                view.showVipInfo(s.data);
            }


        };
        call.a(consumer);
        addDisposable(consumer);
    }

}
