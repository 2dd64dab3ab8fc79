/*
 * Receives DetailPresenter's outcome as a single flag: true after success, false after failure.
 */
package app.video.presenter2;

import mvp.base.PresenterView;

public interface DetailView extends PresenterView<DetailContract> {
    void setLoading(boolean loading);


}
