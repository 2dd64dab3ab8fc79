/*
 * Callbacks that VideoListPresenterImpl uses to report list loads, not-interested posts and user
 * blocks, with a success method and an error method for each action.
 */
package app.video.presenter3;

import app.model.remote.OrderBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VideoListView extends PresenterView<VideoListPresenter> {

    void onVideoListLoaded(List<OrderBean> voList);

    void onNotInterestedPosted();

    void onBlockUserError();

    void onVideoListError(int code, String message);

    void onNotInterestedError();

    void onUserBlocked(String msisdn);
}
