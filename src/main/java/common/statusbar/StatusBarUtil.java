/*
 * Edits the decor view's system UI flags and, when asked, the status bar color of the given
 * activity.
 */
package common.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Status bar look: dark or light icons, and whether the content is drawn under a transparent bar.
 */
public class StatusBarUtil {
    public static class Helper {
        public static void setStatusBarMode(Activity activity, boolean darkIcons, boolean underBar) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; other flags already set stay as they were.
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // When underBar is false, an earlier transparent bar and its layout flags stay in
            // place.
            if (underBar) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
