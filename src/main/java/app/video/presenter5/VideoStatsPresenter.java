/*
 * Contract for uploading video statistics; it can be released like the other presenters.
 */
package app.video.presenter5;

import mvp.base.Releasable;

import n.i0;

import java.util.Map;

public interface VideoStatsPresenter extends Releasable {
    void submitStats(Map<String, i0> params, i0 video);
}
