/*
 * Posts the part map through postForm and reports the outcome to the view: setLoading(true) on
 * success, setLoading(false) on failure. After subscribing, the subscriber is registered with
 * addDisposable, as the other presenters also do.
 */
package app.video.presenter6;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.video.api5.ApiProvider;

import io.reactivex.Flowable;
import mvp.base.BasePresenter;
import okhttp3.RequestBody;

import java.util.Map;

public class SubmitPresenter extends BasePresenter<LoadingView> implements PayloadContract {

	public SubmitPresenter(LoadingView view) {
		super(view);
	}

	@Override
	public void submitPayload(Map<String, RequestBody> param, RequestBody data) {
		Flowable<ResponseBean> call = ApiProvider.INSTANCE.api.postForm(param);
		ApiSubscriber<ResponseBean> subscriber = new ApiSubscriber<ResponseBean>() {

			@Override
			public void onFailure(int responseCode, String serverMsg) {
				view.setLoading(false);
			}

			@Override
			public void onSuccess(ResponseBean param) {
				view.setLoading(true);
			}

		};
		call.subscribe(subscriber);
		addDisposable(subscriber);
	}
}
