/*
 * Resolves a string id through the application of the DisplayConfig singleton, which must already
 * be set.
 */
package app.audio.headset;

import app.core.DisplayConfig;

public class ResourceUtils {

    public static String getStringRes(int resId) {
        return DisplayConfig.InstanceHolder.instance.application.getString(resId);
    }
}
