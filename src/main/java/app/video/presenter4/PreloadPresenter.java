/*
 * Presenter contract for sending play statistics through the upload endpoint.
 */
package app.video.presenter4;

import mvp.base.Releasable;

import n.i0;

import java.util.Map;

public interface PreloadPresenter extends Releasable {
	void requestPreload(Map<String, i0> params, i0 second);
}
