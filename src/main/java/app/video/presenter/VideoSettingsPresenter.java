/*
 * Declares one call that submits preferences as a map of i0 parts.
 */
package app.video.presenter;

import mvp.base.Releasable;
import n.i0;

import java.util.Map;

public interface VideoSettingsPresenter extends Releasable {
    public void applyPreferences(Map<String, i0> map, i0 formData);
}
