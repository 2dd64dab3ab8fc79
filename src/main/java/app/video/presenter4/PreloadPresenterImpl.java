/*
 * Sends play statistics through VideoApi.uploadPlayStats and reports the outcome to PreloadView:
 * setPreloading(true) on success, false on failure. The subscriber is added with addDisposable
 * after the call starts, so the presenter keeps track of the pending request.
 */
package app.video.presenter4;

import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import app.video.api4.ApiHolder;

import mvp.base.BasePresenter;

import n.i0;

import java.util.Map;

public class PreloadPresenterImpl extends BasePresenter<PreloadView> implements PreloadPresenter {
	public PreloadPresenterImpl(PreloadView presenterView) {
		super(presenterView);
	}

	@Override
	public void requestPreload(Map<String, i0> params, i0 second) {
		j.b.b<ResponseBean> call = ApiHolder.instance.api.uploadPlayStats(params);
		ApiSubscriber apiSubscriber = new ApiSubscriber<ResponseBean>() {
			@Override
			public void onSuccess(ResponseBean responseBean) {
				view.setPreloading(true);
			}

			@Override
			public void onFailure(int code, String message) {
				view.setPreloading(false);
			}

		};
		call.a(apiSubscriber);
		addDisposable(apiSubscriber);
	}
}
