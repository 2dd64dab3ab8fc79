/*
 * Presenter contract that sends a video preload request and can be released.
 */
package video.preload;

import mvp.base.Releasable;
import n.i0;

import java.util.Map;

public interface PreloadPresenter extends Releasable {
    void preloadVideos(Map<String, i0> form, i0 sign);
}
