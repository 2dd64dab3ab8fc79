/*
 * The callbacks ActionPresenter invokes on the video screen: a success and a failure callback for
 * block, not-interested and list loading.
 */
package app.video.presenter2;

import app.model.remote.OrderBean;
import mvp.base.PresenterView;

import java.util.List;

public interface ActionView extends PresenterView<ActionContract> {
    void onVideoListError(int errCode, String errMsg);

    void onUserBlocked(String text);

    void onNotInterested();

    void onNotInterestedFailed();

    void showVideoList(List<OrderBean> body);

    void onBlockUserFailed();
}
