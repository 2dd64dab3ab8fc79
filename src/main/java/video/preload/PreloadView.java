/*
 * Callback the preload presenter uses to report whether preloading succeeded.
 */
package video.preload;

import mvp.base.PresenterView;

public interface PreloadView extends PresenterView<PreloadPresenter> {
    void onPreloadFinished(boolean result);
}
