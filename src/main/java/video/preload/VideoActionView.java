/*
 * Callbacks that VideoActionPresenterImpl invokes: one success and one error per action. List
 * loading delivers OrderBean data or an error code and message, and a successful block delivers
 * the blocked user's id.
 */
package video.preload;

import app.model.remote.OrderBean;
import mvp.base.PresenterView;

import java.util.List;

public interface VideoActionView extends PresenterView<VideoActionPresenter> {
    void onNotInterestedSuccess();
    void onNotInterestedError();
    void onVideoListLoaded(List<OrderBean> listBeans);
    void onVideoListError(int code, String msg);
    void onBlockUserSuccess(String blockedUserId);
    void onBlockUserError();
}
