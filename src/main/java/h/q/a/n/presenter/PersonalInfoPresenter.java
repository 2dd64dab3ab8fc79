/*
 * Fetches personal details for an id through UserApi.fetchSummary, wrapping the id in a
 * LocalizedTextRequest, and forwards the data or the error to PersonalInfoListView. Failures are
 * logged as well as shown.
 */
package h.q.a.n.presenter;

import mvp.base.BasePresenter;
import app.network.api.ApiSubscriber;
import h.q.a.n.api.UserApiHolder;
import h.q.a.r.a.request.LocalizedTextRequest;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import app.im.bootstrap.ToastUtils;

import io.reactivex.Flowable;

/**
 * 个人信息获取
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoListView> implements PersonalInfoView {

    public PersonalInfoPresenter(PersonalInfoListView view) {
        super(view);
    }

    @Override
    public void loadPersonalInfo(String id) {
        Flowable<ResponseBean<ResultBean>> call = UserApiHolder.INSTANCE.api.fetchSummary(new LocalizedTextRequest(id));
        ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<ResultBean>>() {
            @Override
            public void onSuccess(ResponseBean<ResultBean> response) {
                // response.data is forwarded without a null check.
                view.showPersonalInfo(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 数据加载异常
                view.showPersonalInfoError(code, msg);
                // Logs through ToastUtils.logError after the view is told, with the server code
                // and message folded into the text, e.g. "code: 500, msg: timeout".
                ToastUtils.logError("PersonalInfoActivity", "loadPersonalData", 1013, "code: " + code + ", msg: " + msg);

            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
