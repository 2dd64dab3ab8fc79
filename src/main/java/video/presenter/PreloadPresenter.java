/*
 * Presenter contract with one preload call taking a file map and form data, plus release from
 * Releasable.
 */
package video.presenter;

import mvp.base.Releasable;
import n.i0;

import java.util.Map;

public interface PreloadPresenter extends Releasable {

    void preload(Map<String, i0> files, i0 formData);
}
