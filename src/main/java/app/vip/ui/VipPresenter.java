/*
 * Fetches the data behind a VIP screen and reports it to a VipView. Each method pairs a call from
 * VipApiHolder's api with an ApiSubscriber, passes the subscriber to the call's a method and
 * registers it through addDisposable. Failures call the matching view method and log through
 * ToastUtils.reportError with a numeric code. loadVipImgs and loadProductList make one request
 * each, and the latter asks getDiamondsInfo and shows a CountBean. loadPriceData passes the
 * product-list and pay-type calls to j.b.b.d with a function that merges both responses into one
 * ResponseBean<CollectionBean>.
 */
package app.vip.ui;

import h.q.a.r.a.request.ValueRequest;
import app.model.remote.CollectionBean;
import app.model.remote.CountBean;
import app.model.remote.ProfileBean;
import app.model.remote.ResponseBean;
import app.model.remote.TitleBean;
import app.vip.api4.VipApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;
import app.shared.text.util.StringUtils;

import java.util.List;

public class VipPresenter extends BasePresenter<VipView> implements VipActions {

    public VipPresenter(VipView view) {
        super(view);
    }

    @Override
    public void loadVipImgs() {
        j.b.b<ResponseBean<List<TitleBean>>> call = VipApiHolder.INSTANCE.api.getVipImgUrls();
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object data) {
                ResponseBean result = (ResponseBean) data;
                // The list is passed to the view as received.
                view.showVipImgs((List<TitleBean>) result.data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onVipImgsFailed();
                ToastUtils.reportError("VipActivity", "getVipImgUrls", 4007, "code:" + errCode + ", msg:" + errMsg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadProductList() {
        j.b.b<ResponseBean<CountBean>> call = VipApiHolder.INSTANCE.api.getDiamondsInfo();
        ApiSubscriber subscriber = new ApiSubscriber() {

            @Override
            public void onSuccess(Object data) {
                ResponseBean responseBean = (ResponseBean) data;
                view.showDiamonds((CountBean) responseBean.data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onProductFailed();
                ToastUtils.reportError("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + errCode + ", msg" + errMsg);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }

    @Override
    public void loadPriceData(final ValueRequest req) {
        // req.value also goes into the error logs below, so a failure shows which type was
        // requested.
        j.b.b productCall = j.b.b.d(
                VipApiHolder.INSTANCE.api.getProductList(req),
                VipApiHolder.INSTANCE.api.getPayTypeList(),
                new j.b.n.b() {
                    // Combines both responses; a non-zero code from either one is kept.
                    @Override
                    public Object a(Object first, Object second) {
                        ResponseBean productResp = (ResponseBean) first;
                        ResponseBean payTypeResp = (ResponseBean) second;
                        ResponseBean<CollectionBean> result = null;
                        // When either response is null the merger returns null instead of a
                        // ResponseBean.
                        if (productResp != null && payTypeResp != null) {
                            CollectionBean info;
                            result = new ResponseBean<>();

                            // The product code is checked first, so when both codes are non-zero
                            // only the product code is kept and reported, under 4004. For example,
                            // product count 0 and pay-type count 7 give result.count 7, no data,
                            // and a report under 4005.
                            if (productResp.count != 0) {
                                result.count = productResp.count;
                                StringUtils.reportError(StringUtils.newBuilder("type:").append(req.value).append(", code:"), productResp.count, "VipPresenter", "getProductList", 4004);
                            } else if (payTypeResp.count != 0) {
                                result.count = payTypeResp.count;
                                StringUtils.reportError(StringUtils.newBuilder("type:").append(req.value).append(", code:"), payTypeResp.count, "VipPresenter", "getPayTypeList", 4005);
                            } else {
                                result.count = 0;
                                info = new CollectionBean();
                                result.data = info;
                                info.profiles = (List<ProfileBean>) productResp.data;
                                info.labels = (List) payTypeResp.data;
                            }
                        }
                        return result;
                    }
                });
        ApiSubscriber subscriber = new ApiSubscriber() {

            @Override
            public void onSuccess(Object result) {
                ResponseBean data = (ResponseBean) result;
                // The merged response's data is cast to CollectionBean and shown.
                view.showPayInfo((CollectionBean) data.data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onPriceFailed();
                // Logs under 4006, the same code loadProductList uses for its failure.
                ToastUtils.reportError("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + errCode + ", msg" + errMsg);
            }
        };
        productCall.a(subscriber);
        addDisposable(subscriber);
    }
}
