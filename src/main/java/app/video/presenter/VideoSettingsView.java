/*
 * Receives the outcome of a preferences submission as one boolean, true on success.
 */
package app.video.presenter;

import mvp.base.PresenterView;

public interface VideoSettingsView extends PresenterView<VideoSettingsPresenter> {

    void setLoadingState(boolean loaded);
}
