/*
 * View callback told whether the last play-statistics upload succeeded.
 */
package app.video.presenter4;

import mvp.base.PresenterView;

public interface PreloadView extends PresenterView<PreloadPresenter> {
	void setPreloading(boolean state);
}
