/*
 * VIP-check callback that shows an in-app banner when the check fails with any code other than 1.
 * Banners are limited to one per 15 seconds through the notifier's lastShownTime. In the
 * foreground it skips a missing, destroyed or excluded top activity. Under the notifier's lock it
 * inflates the banner into the content root, loads the round avatar, and clears the status bar
 * when needed. It schedules a FloatRemoveTask after 5 seconds, and a FloatClickListener handles
 * taps.
 */
package app.ui.notification;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import h.l.a.binding.FloatNotificationBinding;
import h.l.a.client.VipListener;
import app.core.DisplayConfig;

import java.io.File;
import java.lang.reflect.Field;

public class ShowFloatNotification implements VipListener {

    public final FloatWindowBase notifier;
    public final IMMessage message;
    public final String title, content;
    public final File avatar;

    public ShowFloatNotification (FloatWindowBase notifier, IMMessage message,
                                  String title, String content, File avatar)
    {
        this.notifier = notifier;
        this.message = message;
        this.title = title;
        this.content = content;
        this.avatar = avatar;
    }

    @Override public void onSuccess ()
    {

    }

    @Override public void onFailed (int code)
    {
        if (code == 1) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: last shown at 100000 ms and now 110000 ms gives 10000, under 15000, so nothing
        // is shown and the time is not updated.
        if (currentTime - notifier.lastShownTime < 15000) {
            return;
        }
        if (!notifier.inBackground) {
            if (notifier.topActivity == null)
            {
                return;
            }
            if (notifier.topActivity.isDestroyed())
            {
                return;
            }
            boolean contain = false;
            // Unlike the sound check in NotificationHelper, no activity is exempt here; any listed
            // top activity blocks the banner.
            for (Class item : notifier.activityClasses) {
                if (item == notifier.topActivity.getClass()) {
                    contain = true;
                    break;
                }
            }
            if (contain) {
                return;
            }
            synchronized (notifier.lock)
            {
                LayoutInflater inflater = LayoutInflater.from(notifier.topActivity);
                FrameLayout rootLayout = (FrameLayout) notifier.topActivity.findViewById(android.R.id.content);
                FloatNotificationBinding binding = FloatNotificationBinding
                        .inflate(inflater, rootLayout, false);
                binding.contentText.setText(content);
                binding.titleText.setText(title);
                if (Build.VERSION.SDK_INT >= 21) {
                    binding.rootView.setElevation(3f);
                    binding.rootView.setTranslationZ(3f);
                }
                Glide.with(DisplayConfig.InstanceHolder.instance.application).asBitmap().load(avatar)
                        .apply(new RequestOptions().transform(new CenterCrop(), new CircleCrop())).override(80, 80)
                        .into(binding.portraitImage);
                binding.rootView.setOnClickListener(
                        new FloatClickListener(notifier, message, rootLayout, binding));
                rootLayout.addView(binding.rootView);
                int[] position = new int[2];
                // A screen y of 0 means the content root starts at the very top, under the status
                // bar, so the banner gets a top margin to clear it.
                rootLayout.getLocationOnScreen(position);
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) binding.rootView.getLayoutParams();

                params.gravity = Gravity.CENTER_HORIZONTAL;
                if (position[1] == 0) {
                    Context context = notifier.topActivity;
                    int statusBarHeight = 0;

                    try {
                        // The status bar height is read by reflection from the platform's internal
                        // dimen resource. Any failure leaves 0, which falls back to 35 dp
                        // converted by DisplayConfig.
                        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                        Object object = clazz.newInstance();
                        Field statusBarField = clazz.getField("status_bar_height");
                        Object statusBarValue = statusBarField.get(object);
                        int statusBarIndex = Integer.parseInt(statusBarValue.toString());
                        statusBarHeight = context.getResources().getDimensionPixelSize(statusBarIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    statusBarHeight = statusBarHeight == 0 ? DisplayConfig.InstanceHolder.instance.dpToPx(35f)
                            : statusBarHeight;

                    params.topMargin = statusBarHeight;
                }
                // These are 20 raw pixels, not dp, on each side of the horizontally centred
                // banner.
                params.leftMargin = 20;
                params.rightMargin = 20;
                binding.rootView.setLayoutParams(params);

                // The banner removes itself through FloatRemoveTask 5000 ms later; the click
                // listener was built with the same root and binding.
                notifier.handler.postDelayed(
                        new FloatRemoveTask(notifier, binding, rootLayout), 5000L);
            }
        }
        // This is reached after a banner is added, or when in the background; in the background it
        // still restarts the 15-second window although no banner appears.
        notifier.lastShownTime = currentTime;
    }

}
