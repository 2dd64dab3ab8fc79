/*
 * Finishes a custom-layout notification once Glide settles the avatar. On success the bitmap goes
 * into the RemoteViews portrait; on failure the layout is left as it is. Both paths set the views
 * as content and post under the static NotifierBase.requestCode, then increment it. So each post
 * gets a new id instead of replacing the previous one.
 */
package app.ui.notification;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;


import app.ResId;

public class NotificationPortraitTarget extends CustomTarget<Bitmap> {
    public final FloatWindowBase owner;
    public final RemoteViews views;
    public final NotificationCompat.Builder builder;

    public NotificationPortraitTarget(FloatWindowBase owner, RemoteViews views, NotificationCompat.Builder builder) {
        // Integer.MIN_VALUE sizes ask Glide for the image at its original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.owner = owner;
        this.views = views;
        this.builder = builder;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition transition) {
        views.setImageViewBitmap(ResId.iv_float_portrait, bitmap);
        builder.setContent(views);
        Notification notification = builder.build();
        owner.notificationManager.notify(NotifierBase.requestCode, notification);
        // The counter is static, so it is shared by all notifiers, and it is bumped only after a
        // post.
        NotifierBase.requestCode++;
    }

    /**
     * An avatar that is missing or can't be decoded leaves the layout's own portrait; the
     * notification still goes up.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        builder.setContent(views);
        owner.notificationManager.notify(NotifierBase.requestCode, builder.build());
        NotifierBase.requestCode++;
    }

}
