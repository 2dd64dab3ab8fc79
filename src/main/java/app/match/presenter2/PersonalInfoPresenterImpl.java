/*
 * Fetches personal info for a URL through the summary API and reports the result to a
 * PersonalInfoView. On success the subscriber sends the response data to showPersonalData. On
 * failure it calls showPersonalError and logs the code and message under the PersonalInfoActivity
 * tag. The subscriber is subscribed to the call and registered through addDisposable.
 */
package app.match.presenter2;

import androidx.annotation.NonNull;

import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;
import mvp.base.BasePresenter;
import ui.profile.api.SummaryApiHolder;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView> implements PersonalInfoPresenter {

    public PersonalInfoPresenterImpl(@NonNull PersonalInfoView view) {
        super(view);
    }

    @Override
    public void loadPersonalData(String personalInfoUrl) {
        j.b.b<ResponseBean<ResultBean>> call = SummaryApiHolder.INSTANCE.api.getPersonalInfo(new LocalizedTextRequest(personalInfoUrl));
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<ResultBean>>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                view.showPersonalError(code, errorMsg);
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013, "code: " + code + ", msg: " + errorMsg);
            }

            @Override
            public void onSuccess(ResponseBean<ResultBean> response) {
                view.showPersonalData(response.data);
            }
        };
        call.a(subscriber);
        addDisposable(subscriber);
    }
}
