/*
 * The single action of DetailPresenter, which submits a map of named request parts.
 */
package app.video.presenter2;

import mvp.base.Releasable;
import n.i0;

import java.util.Map;

public interface DetailContract extends Releasable {

    void submitParams(Map<String, i0> params, i0 data);
}
