/*
 * Loads a user's profile by wrapping the id in a LocalizedTextRequest and requesting it from the
 * profile api. The ResultBean goes to showPersonalInfo, and a failure's code and message go to
 * showPersonalInfoError. The subscriber is registered with addDisposable so the base presenter can
 * release it.
 */
package app.match.presenter3;

import app.api.ProfileServiceHolder;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView> implements PersonalInfoPresenter {

    public PersonalInfoPresenterImpl(PersonalInfoView view) {
        super(view);
    }

    @Override
    public void loadPersonalInfo(String targetUserId) {
        LocalizedTextRequest req = new LocalizedTextRequest(targetUserId);
        j.b.b<ResponseBean<ResultBean>> call = ProfileServiceHolder.INSTANCE.api.getPersonalInfo(req);

        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onFailure(int code, String msg) {
                view.showPersonalInfoError(code, msg);
                // Failures are also logged with a fixed tag, method name and the number 1013,
                // followed by the server code and message.
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013,
                        "code: " + code + ", msg: " + msg);
            }

            @Override
            public void onSuccess(Object data) {
                // rsp.data is passed on unchecked, so the view may receive null.
                ResponseBean<ResultBean> rsp = (ResponseBean<ResultBean>) data;
                view.showPersonalInfo(rsp.data);
            }
        };

        call.a(subscriber);
        addDisposable(subscriber);
    }
}
