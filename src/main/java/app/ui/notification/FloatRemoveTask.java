/*
 * Hides the floating notification's root view and detaches it from the container, swallowing any
 * exception thrown while doing so.
 */
package app.ui.notification;

import android.view.View;
import android.widget.FrameLayout;

import h.l.a.binding.FloatNotificationBinding;

public class FloatRemoveTask implements Runnable {
    public final FloatNotificationBinding holder;
    public final FrameLayout container;

    public FloatRemoveTask(FloatWindowBase owner,
                           FloatNotificationBinding holder, FrameLayout container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            // Set to GONE first so the view stops showing even if the removal throws.
            holder.rootView.setVisibility(View.GONE);
            container.removeView(holder.rootView);
        } catch (Exception ignore) {
        }
    }
}
