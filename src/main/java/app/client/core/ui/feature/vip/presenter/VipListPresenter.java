/*
 * Carries out the VIP list loads. Each method takes a call from the shared VipApiHolder and
 * subscribes an ApiSubscriber. On success the subscriber passes the response data to the view; on
 * failure it notifies the view and reports an error. Each subscriber is registered with
 * addDisposable. loadVipOrders first merges the order list and pay type list calls into a single
 * response before its subscriber sees it.
 */
package app.client.core.ui.feature.vip.presenter;

import h.q.a.r.a.request.ValueRequest;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import app.vip.api2.VipApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;

import java.util.List;

public class VipListPresenter extends BasePresenter<VipListView> implements VipListActions {

    public VipListPresenter(VipListView view) {
        super(view);
    }

    @Override
    public void loadVipImages() {
        j.b.b<ResponseBean<List<TitleBean>>> call = VipApiHolder.instance.api.getVipImgUrls();
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ResponseBean body = (ResponseBean) result;
                view.showVipImages((List) body.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onVipImagesFailed();
                // The failure goes both to the view and to the error report, with code 4007 plus
                // the server code and message.
                ToastUtils.reportError("VipActivity", "getVipImgUrls", 4007, "code:" + code + ", msg:" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadProducts() {
        j.b.b<ResponseBean<CountBean>> call = VipApiHolder.instance.api.getProductList();
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ResponseBean body = (ResponseBean) result;
                view.showProducts((CountBean) body.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onDiamondsFailed();
                ToastUtils.reportError("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadVipOrders(ValueRequest request) {
        // Combines the typed product list with the pay type list into one response
        j.b.b<ResponseBean<CollectionBean>> call = j.b.b.d(VipApiHolder.instance.api.getVipOrderList(request),
                VipApiHolder.instance.api.getPayTypeList(), new j.b.n.b() {
                    @Override
                    public Object a(Object first, Object second) {
                        ResponseBean<List<ProfileBean>> res1 = (ResponseBean<List<ProfileBean>>) first;
                        ResponseBean<List<ScoreBean>> res2 = (ResponseBean<List<ScoreBean>>) second;
                        ResponseBean<CollectionBean> result = null;
                        if (res1 != null && res2 != null) {
                            result = new ResponseBean<>();
                            // The assignment happens inside the test, so result.count already
                            // holds the order list code when this branch is taken.
                            if ((result.count = res1.count) != 0) {
                                ToastUtils.reportError("VipPresenter", "getProductList", 4004, "type:" + request.value + ", code:" + res1.count);
                            } else if ((result.count = res2.count) != 0) {
                                ToastUtils.reportError("VipPresenter", "getPayTypeList", 4005, "type:" + request.value + ", code:" + res2.count);
                            } else {
                                result.count = 0;
                                CollectionBean data = new CollectionBean();
                                result.data = data;
                                data.profiles = res1.data;
                                data.labels = res2.data;
                            }
                        }
                        return result;
                    }
                });
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                ResponseBean body = (ResponseBean) result;
                // The combined data holds profiles from the order list and labels from the pay
                // type list.
                view.showProductsAndPayTypes((CollectionBean) body.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onProductsFailed();
                ToastUtils.reportError("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
