package common.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * Status bar look for a screen: dark icons on a light bar or light icons on a dark one, and whether
 * the content is laid out under the bar.
 */
public class StatusBarUtil {
    public static class Helper {
        public static void setStatusBarMode(Activity activity, boolean darkIcons, boolean underBar) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags = underBar ? flags | layout : flags & ~layout;
            decor.setSystemUiVisibility(flags);
        }
    }
}
