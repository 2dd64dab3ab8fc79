/*
 * Fetches personal info for a code through the order API and hands either the unwrapped result or
 * the error to PersonalInfoView, registering the subscriber with addDisposable.
 */
package app.feed;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;
import h.q.a.g.i.a.api.OrderApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;
import j.b.b;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView> implements PersonalInfoPresenter {
    public PersonalInfoPresenterImpl(PersonalInfoView view) {
        super(view);
    }

    @Override
    public void loadPersonalData(String code) {

        // The raw code is wrapped in a LocalizedTextRequest before the call is built.
        b<ResponseBean<ResultBean>> call = OrderApiHolder.INSTANCE.api
                .getPersonalInfo(new LocalizedTextRequest(code));
        ApiSubscriber<ResponseBean<ResultBean>> subscriber = new ApiSubscriber<ResponseBean<ResultBean>>() {
            @Override
            public void onSuccess(ResponseBean<ResultBean> response) {
                view.showPersonalInfo(response.data);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.showError(errorCode, errorMessage);
                // Failures are also logged under the tag PersonalInfoActivity; a 500 with message
                // timeout is logged as "code: 500, msg: timeout".
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013,
                        "code: " + errorCode + ", msg: " + errorMessage);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
