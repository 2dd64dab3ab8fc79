/*
 * Receives the outcome of a stats upload as one flag, true on success.
 */
package app.video.presenter5;

import mvp.base.PresenterView;

public interface VideoStatsView extends PresenterView<VideoStatsPresenter> {
    void onStatsResult(boolean success);
}
