package app.ui.notification;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import f.k.e.i_2;

import app.ResId;

public class NotificationPortraitTarget extends CustomTarget<Bitmap> {
    public final FloatWindowBase owner;
    public final RemoteViews views;
    public final i_2 builder;

    public NotificationPortraitTarget(FloatWindowBase owner, RemoteViews views, i_2 builder) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.owner = owner;
        this.views = views;
        this.builder = builder;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    /**
     * Fills the portrait into the custom layout and posts it as the content view.
     */
    @Override
    public void onResourceReady(Bitmap bitmap, Transition transition) {
        views.setImageViewBitmap(ResId.iv_float_portrait, bitmap);
        builder.x.contentView = views;
        Notification notification = builder.a();
        // The id is advanced after each post, so a new notification never replaces an earlier one.
        owner.notificationManager.notify(NotifierBase.requestCode, notification);
        NotifierBase.requestCode++;
    }

}
