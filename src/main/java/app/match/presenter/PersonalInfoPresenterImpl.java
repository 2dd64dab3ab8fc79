/*
 * Fetches personal info for an order number through the order API and passes the ResultBean or the
 * failure to PersonalInfoView. The subscriber is handed to the call and then registered with
 * addDisposable.
 */
package app.match.presenter;

import app.data.remote.OrderApiHolder;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView>
        implements PersonalInfoPresenter {

    public PersonalInfoPresenterImpl(PersonalInfoView personalInfoView) {
        super(personalInfoView);
    }

    @Override
    public void loadPersonalInfo(String orderNumber) {
        // The order number is sent wrapped in a LocalizedTextRequest.
        j.b.b<ResponseBean<ResultBean>> call = OrderApiHolder.INSTANCE.api.getPersonalInfo(
                new LocalizedTextRequest(orderNumber));
        ApiSubscriber api = new ApiSubscriber<ResponseBean<ResultBean>>() {
            @Override
            public void onSuccess5(ResponseBean<ResultBean> infoBeanResponseBean) {
                view.showPersonalInfo(infoBeanResponseBean.data);
            }
            @Override
            public void onFailure(int code, String msg) {
                view.showPersonalInfoError(code, msg);
                // After the view is notified, the failure is also logged under
                // PersonalInfoActivity and loadPersonalData with code 1013. The server's code and
                // message go in the text.
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013,
                        "code: " + code + ", msg: " + msg);
            }
        };
        call.a(api);
        addDisposable(api);
    }

}
