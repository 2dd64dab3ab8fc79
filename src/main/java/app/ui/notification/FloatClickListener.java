/*
 * On tap, opens the activity the owner builds for the message through the owner's application. It
 * then removes the floating notification's root view from its container.
 */
package app.ui.notification;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import h.l.a.binding.FloatNotificationBinding;

public class FloatClickListener implements View.OnClickListener {
    public final FloatWindowBase owner;
    public final IMMessage message;
    public final FrameLayout container;
    public final FloatNotificationBinding holder;

    public FloatClickListener(FloatWindowBase owner,
                              IMMessage message, FrameLayout container, FloatNotificationBinding holder) {
        this.owner = owner;
        this.message = message;
        this.container = container;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = owner.buildIntent(message);
        owner.application.startActivity(intent);

        // Removal is posted to the main-looper handler so it runs after this click dispatch
        // returns. Any exception it throws is swallowed.
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    container.removeView(holder.rootView);
                } catch (Exception ignore) {
                }
            }
        });
    }
}
