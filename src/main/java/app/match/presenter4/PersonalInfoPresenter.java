/*
 * Presenter that requests personal info for a title wrapped in a LocalizedTextRequest and hands
 * the data or the error to its view.
 */
package app.match.presenter4;

import app.im.bootstrap.ToastUtils;
import app.match.api.RecordApiProvider;
import app.model.remote.PersonalInfoBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.LocalizedTextRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoListView> implements PersonalInfoView {
	public PersonalInfoPresenter(PersonalInfoListView view) {
		super(view);
	}

	@Override
	public void loadPersonalInfo(final String title) {
		j.b.b<ResponseBean<PersonalInfoBean>> call = RecordApiProvider.INSTANCE.api.getPersonalInfo(new LocalizedTextRequest(title));
		final ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<PersonalInfoBean>>() {
			@Override
			public void onFailure(final int errorCode, final String error) {
				view.showError(errorCode, error);
				// Failures are also reported under "PersonalInfoActivity" and "loadPersonalData"
				// with the fixed number 1013; code 500 with error "timeout" gives the text "code:
				// 500, msg: timeout".
				ToastUtils.reportError("PersonalInfoActivity", "loadPersonalData", 1013, "code: " + errorCode + ", msg: " + error);
			}

			@Override
			public void onSuccess(final ResponseBean<PersonalInfoBean> bean) {
				view.showPersonalData(bean.data);
			}
		};
		call.a(subscriber);
		// Registered after the call starts, as in PagePresenter.
		addDisposable(subscriber);
	}
}
