/*
 * Shared store for the application and screen metrics, filled in by callers, with dp-to-pixel
 * conversion.
 */
package app.core;

import android.app.Application;

public class DisplayConfig {
    public Application application;
    public float density;
    public int screenHeight;
    public int screenWidth;

    public static class InstanceHolder {
        public static DisplayConfig instance = new DisplayConfig();
    }

    public int dpToPx(float dp) {
        // Rounds by adding 0.5 before the int cast: density 2.75 and dp 10 give 27.5 + 0.5 = 28;
        // while density is still 0 the result is 0.
        return (int) ((this.density * dp) + 0.5f);
    }
}
