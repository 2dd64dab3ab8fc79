/*
 * View callback that receives one success flag for each preload request.
 */
package video.presenter;

import mvp.base.PresenterView;

public interface PreloadView extends PresenterView<PreloadPresenter> {

    void onPreloadResult(boolean result);
}
