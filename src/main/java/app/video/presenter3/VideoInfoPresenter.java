/*
 * Presenter contract for sending a map of i0 parts; it extends Releasable.
 */
package app.video.presenter3;

import mvp.base.Releasable;

import java.util.Map;

import n.i0;

public interface VideoInfoPresenter extends Releasable {

    void requestVideoInfo(Map<String, i0> map, i0 formData);
}
