/*
 * Callbacks for presenter results: the loaded list or an error, the blocked user's text, and the
 * outcomes of the block and not-interested requests.
 */
package app.video.presenter;

import app.model.remote.OrderBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VideoActionView extends PresenterView<VideoActionPresenter> {
    void onVideoListLoaded(List<OrderBean> remoteData);

    void onVideoListError(int errCode, String msg);

    void onUserBlocked(String text);

    void onBlockFailed();

    void onNotInterestedSuccess();

    void onNotInterestedFailed();
}
