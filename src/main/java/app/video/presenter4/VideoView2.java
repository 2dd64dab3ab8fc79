/*
 * Feed view callbacks for video list loading and for the results of not-interested and block
 * requests.
 */
package app.video.presenter4;

import app.model.remote.OrderBean;

import mvp.base.PresenterView;

import java.util.List;

public interface VideoView2 extends PresenterView<VideoActions> {
	void onVideoListLoaded(List<OrderBean> videos);
	void onVideoListError(int code, String message);
	void onNotInterestedSuccess();
	void onNotInterestedFailed();

	void onUserBlocked(String id);
	void onBlockFailed();

}
