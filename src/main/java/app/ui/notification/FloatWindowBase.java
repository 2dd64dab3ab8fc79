/*
 * Adds floating-window state to NotifierBase. Its handler runs posted tasks, such as the view
 * removal in FloatClickListener, on the main thread.
 */
package app.ui.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatWindowBase extends NotifierBase {
    public List<Class<?>> activityClasses = new ArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper());
    public long lastShownTime = 0;
}
