/*
 * Sends the language wrapped in a LocalizedTextRequest to the personal-info API. On success, the
 * response data is cast to ResultBean and passed to view.showPersonalInfo. On failure, the view
 * gets showError, and the code and message are also logged. Each subscriber is handed to call.a
 * and then registered through addDisposable.
 */
package h.q.a.g.f.a.presenter;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;
import app.client.core.module.home.filter.api.PersonalApiHolder;
import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import app.im.bootstrap.ToastUtils;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView> implements PersonalInfoPresenter {


    public PersonalInfoPresenterImpl(PersonalInfoView view){
        super(view);
    }
    @Override
    public void loadPersonalInfo(String lang) {
        LocalizedTextRequest request = new LocalizedTextRequest(lang);
        j.b.b<ResponseBean<ResultBean>> call = PersonalApiHolder.INSTANCE.api.getPersonalInfo(request);
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onSuccess(Object o) {
                ResponseBean data = (ResponseBean) o;
                // Casts data to ResultBean without checking its type.
                view.showPersonalInfo((ResultBean) data.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showError(code, msg);
                // The same code and message shown to the view are written to the error log.
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013, "code: " + code + ", msg: " + msg);

            }
        };
        call.a(subscriber);
        addDisposable(subscriber);

    }
}
