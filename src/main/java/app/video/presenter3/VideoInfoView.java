/*
 * View side of VideoInfoPresenter; a boolean tells it whether the part upload succeeded.
 */
package app.video.presenter3;

import mvp.base.PresenterView;

public interface VideoInfoView extends PresenterView<VideoInfoPresenter> {

    void onDataLoaded(boolean success);
}
