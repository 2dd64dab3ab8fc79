/*
 * View callbacks for the feed actions, with one failure and one success callback for each. List
 * failures carry the server code and message, and a block success carries the request text.
 */
package app.video.presenter5;

import app.model.remote.OrderBean;

import mvp.base.PresenterView;

import java.util.List;

public interface VideoActionView extends PresenterView<VideoActionPresenter> {

    //not interested
    void onNotInterestedError();

    void onNotInterestedSuccess();

    //Video List Callback
    void onVideoListError(int code, String message);

    void onVideoListLoaded(List<OrderBean> list);

    //block user
    void onBlockUserError();

    void onUserBlocked(String userName);

}
