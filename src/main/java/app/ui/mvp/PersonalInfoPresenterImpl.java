/*
 * Requests localized text for the given options from the order service. The result or the failure
 * goes to the view, and the subscriber is registered with addDisposable.
 */
package app.ui.mvp;

import h.q.a.r.a.request.LocalizedTextRequest;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import mvp.base.BasePresenter;
import app.data.service.OrderServiceProvider;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView> implements PersonalInfoPresenter {


    public PersonalInfoPresenterImpl(PersonalInfoView view) {
        super(view);
    }


    @Override
    public void loadInfo(String options) {
        j.b.b<ResponseBean<ResultBean>> call = OrderServiceProvider.INSTANCE.api.getLocalizedText(new LocalizedTextRequest(options));
        ApiSubscriber<ResponseBean<ResultBean>> subscriber = new ApiSubscriber<ResponseBean<ResultBean>>() {
            @Override
            public void onFailure(int code, String message) {
                // A failure reaches the view first. It is then logged under the
                // PersonalInfoActivity tag with the code and message.
                view.showInfoError(code, message);
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013,
                        "code: " + code + ", msg: " + message);
            }

            @Override
            public void onSuccess(ResponseBean<ResultBean> detailBean) {
                view.showInfo(detailBean.data);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
