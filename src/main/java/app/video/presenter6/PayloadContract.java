package app.video.presenter6;

import mvp.base.Releasable;
import n.i0;

import java.util.Map;

public interface PayloadContract extends Releasable {

	/**
	 * Implemented by SubmitPresenter, which posts param through VideoApi.postForm.
	 */
	void submitPayload(Map<String, i0> param, i0 data);
}
