/*
 * Callbacks that VideoListPresenterImpl invokes: a loaded list or an error code and message for
 * the feed, and success or failure for block and not-interested.
 */
package video.presenter;

import app.model.remote.OrderBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VideoListView extends PresenterView<VideoListPresenter> {

    void onVideoListLoaded(List<OrderBean> videos);

    void onVideoListError(int code, String msg);

    void onBlockUserSuccess(String text);

    void onBlockUserError();

    void onNotInterestedSuccess();

    void onNotInterestedError();
}
