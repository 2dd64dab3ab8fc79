/*
 * Waits for Glide to deliver a bitmap, then posts a high-priority message notification. The
 * sender's nick is the title, the push content is the text and the bitmap is the large icon.
 * Tapping it opens the NotifyConfig activity with a one-element message list: for a "chat"
 * attachment, an empty read P2P message for the attachment's account; otherwise, the received
 * message itself. The shared notifyId is read for the PendingIntent request code before it is
 * incremented for the notification id, so both come out equal. Only onResourceReady leads to
 * initNotify, so nothing is posted here until the image has loaded.
 */
package app.notify.system;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;


import app.ResMipmap;
import app.message.attachment.CustomAttachment;

import java.util.ArrayList;

// Posts a system notification for a message, using the loaded bitmap as large icon.
public class SystemNotifyTarget extends CustomTarget<Bitmap> {

    public final NotifyConfig config;
    public final IMMessage message;

    public SystemNotifyTarget(NotifyConfig config, IMMessage message) {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the bitmap loads at full
        // size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.config = config;
        this.message = message;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition transition) {
        String nick = message.getFromNick();
        String content = message.getPushContent();

        // A null nick or push content becomes an empty string for the title and text.
        if (nick == null) nick = "";
        if (content == null) content = "";

        initNotify(bitmap, nick, content);
    }

    void initNotify(Bitmap bitmap, String t, String c) {

        NotifyConfig person = config;
        IMMessage notifyMessage = this.message;

        // Intent that opens the configured activity
        Application context = person.app;
        Class activityClass = person.activityClass;
        Intent intent = new Intent();
        // An attachment that is not a CustomAttachment throws ClassCastException here, and a null
        // one fails at the type check.
        CustomAttachment attachment = (CustomAttachment) notifyMessage.getAttachment();
        ArrayList<IMMessage> messages = new ArrayList<>();
        if ("chat".equals(attachment.type)) {
            IMMessage emptyMessage = MessageBuilder.createEmptyMessage(attachment.account, SessionTypeEnum.P2P,
                    System.currentTimeMillis()
            );
            emptyMessage.setStatus(MsgStatusEnum.read);
            messages.add(emptyMessage);
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        }
         else {
            messages.add(notifyMessage);
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        }

        intent.setClass(context, activityClass);
        // NEW_TASK is needed because the activity is started from the application context.
        // SINGLE_TOP delivers the intent to an instance already on top instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Each notification uses the id it is posted with as request code, so FLAG_UPDATE_CURRENT
        // does not replace the extras of earlier notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(person.app, person.notifyId + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int smallIcon = ResMipmap.app_launcher;
        NotificationManager notificationManager = person.notificationManager;

        Application appContext = person.app;

        // The channel is created on every call on Android O and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // This channel id must match the one given to the builder below.
            NotificationChannel notificationChannel = new NotificationChannel("System_channel", "Online_notify", importance);
            notificationChannel.setDescription("Message");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, "System_channel");
        notificationBuilder.setContentTitle(t);
        notificationBuilder.setContentText(c);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setTicker(t);
        notificationBuilder.setSmallIcon(smallIcon);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        // Priority only matters below Android O; from O on, the channel's IMPORTANCE_HIGH governs.
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLargeIcon(bitmap);

        Notification notification = notificationBuilder.build();

        // Pre-increment: with notifyId 4, the request code above is 5, the notification id is 5
        // and the field is left at 5.
        int notifyId = ++person.notifyId;
        person.notificationManager.notify(notifyId, notification);
    }


}
