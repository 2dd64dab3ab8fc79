/*
 * Loads data for the VIP screen from the shared VipApi. Images and products each come from a
 * single request, while loadPrivileges combines the privileges and pay-type requests through
 * j.b.b.d into one CollectionBean before the view sees it. Each subscriber is handed to
 * addDisposable after subscribing. Failures either hide loading or show an error on the view, and
 * each is also reported through ToastUtils.reportError with a tag and code.
 */
package app.vip.contract;

import app.im.bootstrap.ToastUtils;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.ValueRequest;
import app.network.api.ApiSubscriber;
import app.vip.api5.VipApiHolder;
import mvp.base.BasePresenter;

import java.util.List;

public class VipPresenter extends BasePresenter<VipContract> implements VipView {

    public VipPresenter(VipContract view) {
        super(view);
    }

    @Override
    public void loadVipImages() {
        final j.b.b<ResponseBean<List<TitleBean>>> call = VipApiHolder.instance.api.getVipImgUrls();
        final ApiSubscriber s = new ApiSubscriber() {
            @Override
            public void onSuccess(Object el) {
                ResponseBean<List<TitleBean>> r = (ResponseBean<List<TitleBean>>) el;
                view.showVipImages(r.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only loading is hidden on failure; unlike loadPrivileges the view gets no
                // showError call.
                view.hideLoading();
                ToastUtils.reportError("VipActivity", "getVipImgUrls", 4007,
                        new StringBuilder("code:").append(code).append(", msg:").append(msg).toString());
            }
        };
        call.a(s);
        addDisposable(s);
    }

    @Override
    public void loadProducts() {
        final j.b.b<ResponseBean<CountBean>> c1 = VipApiHolder.instance.api.getProductList();
        final ApiSubscriber s = new ApiSubscriber() {
            @Override
            public void onSuccess(Object el) {
                ResponseBean<CountBean> r = (ResponseBean<CountBean>) el;
                view.showProducts(r.data);
            }

            @Override
            public void onFailure(int code, String message) {
                view.hideLoading();
                ToastUtils.reportError("DiamondsActivity",
                        "getProductList or getPayTypeList", 4006,
                        "code:" + code + ", msg" + message);
            }
        };
        c1.a(s);
        addDisposable(s);
    }

    @Override
    public void loadPrivileges(final ValueRequest request) {
        // merges both responses; a non-zero code from either one becomes the merged code
        j.b.n.b<ResponseBean<List<ProfileBean>>, ResponseBean<List<ScoreBean>>, ResponseBean<CollectionBean>> env = new j.b.n.b<ResponseBean<List<ProfileBean>>, ResponseBean<List<ScoreBean>>, ResponseBean<CollectionBean>>() {
            @Override
            public ResponseBean<CollectionBean> a(ResponseBean<List<ProfileBean>> r1, ResponseBean<List<ScoreBean>> r2) {
                ResponseBean<CollectionBean> r3 = null;
                if (r1 != null && r2 != null) {
                    r3 = new ResponseBean<>();
                    if (r1.code != 0) {
                        r3.code = r1.code;
                        ToastUtils.reportError("VipPresenter", "getProductList", 4004, "type:" + request.value + ", code:" + r1.code);
                    } else if (r2.code != 0) {
                        r3.code = r2.code;
                        ToastUtils.reportError("VipPresenter", "getPayTypeList", 4005, "type:" + request.value + ", code:" + r2.code);
                    } else {
                        r3.code = 0;
                        // Data is attached only when both codes are 0: profiles come from the
                        // privileges response, labels from the pay-type response.
                        CollectionBean c = r3.data = new CollectionBean();
                        c.profiles = r1.data;
                        c.labels = r2.data;
                    }
                }
                return r3;
            }
        };
        j.b.b<ResponseBean<List<ProfileBean>>> c1 = VipApiHolder.instance.api.getVipPrivileges(request);
        j.b.b<ResponseBean<List<ScoreBean>>> c2 = VipApiHolder.instance.api.getPayTypeList();
        // The subscriber sees only the bean built by env, never the two separate responses.
        j.b.b<ResponseBean<CollectionBean>> call = j.b.b.d(c1, c2, env);
        ApiSubscriber s = new ApiSubscriber() {
            @Override
            public void onSuccess(Object el) {
                ResponseBean<CollectionBean> r = (ResponseBean<CollectionBean>) el;
                view.showPayTypes(r.data);
            }

            @Override
            public void onFailure(int code, String message) {
                // This failure path calls showError rather than hideLoading.
                view.showError();
                ToastUtils.reportError("VipPresenter",
                        "getProductList or getPayTypeList", 4006,
                        "code:" + code + ", msg" + message);
            }
        };
        call.a(s);
        addDisposable(s);
    }


}
