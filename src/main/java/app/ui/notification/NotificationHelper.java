/*
 * Singleton notifier that turns a ready message (title, content, avatar file) into an alert, after
 * first cancelling the oldest posted notification ids. In the background it sets up a
 * high-importance channel on API 26+, a PendingIntent to activityClass and a RemoteViews layout
 * chosen by theme brightness, then hands a round avatar bitmap request to a
 * NotificationPortraitTarget. In the foreground it plays the notification ringtone and vibrates
 * unless the top activity is excluded. It then runs a VipStatus check whose callback,
 * ShowFloatNotification, decides on an in-app banner.
 */
package app.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.ResId;
import app.ResLayout;
import app.ResMipmap;
import h.l.a.client.VipStatus;
import app.core.AlertPlayer;
import app.core.DisplayConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class NotificationHelper extends FloatWindowBase {

    public List<Integer> notificationIds = new ArrayList<>(15);
    public Class<?> activityClass;
    public MessageObserver messageObserver = new MessageObserver(this);

    public static class InstanceHolder {
        public static NotificationHelper instance = new NotificationHelper();
    }

    public NotificationHelper () {
        // This lock is the monitor ShowFloatNotification synchronizes on while building the in-app
        // banner.
        lock = new Object();
    }

    @Override
    public void onFileReady(IMMessage message, String title, String content, File avatarFile) {
        // 通知达到15条以上时取消最早的通知
        if (notificationIds.size() >= 15) {
            Iterator<Integer> iterator = notificationIds.iterator();
            // Cancels from the oldest entry. With 17 ids, removeIndex starts at 2 and the loop
            // cancels three, leaving 14. With exactly 15 it cancels one.
            int removeIndex = notificationIds.size() - 15;
            while (iterator.hasNext() && removeIndex >= 0) {
                Integer id = iterator.next();
                notificationManager.cancel(id);
                iterator.remove();
                removeIndex--;
            }
        }

        if (inBackground) { // 在后台
            final Intent intent = buildIntent(message);
            // The request code is the shared static from NotifierBase; FLAG_UPDATE_CURRENT
            // refreshes the extras of a matching pending intent with this message.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    application, NotifierBase.requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int resource = ResMipmap.app_launcher;
            if (Build.VERSION.SDK_INT >= 26) {
                final String CALL_CHANNEL = "Tink_Call_Channel";
                final String MSG_CHANNEL = "Tink_Msg_Channel";
                // 8.0以上版本须创建NotificationChannel
                NotificationChannel channel = new NotificationChannel(CALL_CHANNEL, MSG_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Tink");
                channel.enableVibration(true);
                channel.enableLights(true);
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application, "Tink_Call_Channel");
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(title);
            builder.setSmallIcon(resource);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            builder.setAutoCancel(true);

            // 根据主题背景色选择通知布局
            int colorBackground = DisplayConfig.InstanceHolder.instance.application.getTheme()
                    .obtainStyledAttributes(new int[] {android.R.attr.colorBackground})
                    .getColor(0, Color.parseColor("#000000")) | 0xFF000000;
            // The OR forces colorBackground to full opacity, and its distance from black decides
            // the layout. #FFFFFF gives about 441.7, a light theme, so the black layout. #303030
            // gives about 83.1, under 180, so the white layout.
            int blackBackground = Color.BLACK;
            int br = Color.red(blackBackground)-Color.red(colorBackground);
            int bb = Color.blue(blackBackground)-Color.blue(colorBackground);
            int bg = Color.green(blackBackground)-Color.green(colorBackground);
            double distance = Math.sqrt(br*br+bg*bg+bb*bb);
            boolean isDarkTheme = distance < 180.0f;
            int layoutId = isDarkTheme ? ResLayout.layout_float_notification_in_app_white
                    : ResLayout.layout_float_notification_in_app_black;
            RemoteViews remoteView = new RemoteViews(application.getPackageName(), layoutId);
            remoteView.setTextViewText(ResId.tv_float_title, title);
            remoteView.setTextViewText(ResId.tv_float_content, content);
            // Nothing is posted in this method; remoteView and builder go to the target with the
            // circle-cropped 80 by 80 bitmap request.
            RequestBuilder<Bitmap> request = Glide.with(DisplayConfig.InstanceHolder.instance.application).asBitmap().load(avatarFile)
                    .apply(new RequestOptions().transform(new CenterCrop(), new CircleCrop())).override(80, 80);

            NotificationPortraitTarget target = new NotificationPortraitTarget(this, remoteView, builder);

            request.into(target);
        } else { // 在前台
            if (topActivity != null && !topActivity.isDestroyed()) {
                //播放声音和振动
                boolean contain = false;
                // TalkActivity is skipped in the loop, so the chat screen still plays sound and
                // vibrates even if listed; any other listed top activity silences both.
                for (Class item : activityClasses) {
                    if (item == TalkActivity.class) { // 聊天页面不屏蔽提示音
                        continue;
                    }
                    if (item == topActivity.getClass()) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    AlertPlayer player = AlertPlayer.getInstance();
                    try {
                        // A new ringtone player is created only when none exists or the last one
                        // has stopped playing, so rapid messages do not overlap sounds. Any
                        // exception is swallowed, and vibration still follows.
                        if (player.mediaPlayer == null || !player.mediaPlayer.isPlaying()) {
                            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(player.context,
                                    RingtoneManager.TYPE_NOTIFICATION);
                            if (ringtoneUri != null) {
                                MediaPlayer mediaPlayer = MediaPlayer.create(player.context, ringtoneUri);
                                player.mediaPlayer = mediaPlayer;
                                if (mediaPlayer != null) {
                                    mediaPlayer.setLooping(false);
                                    try {
                                        player.mediaPlayer.prepare();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    player.mediaPlayer.start();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 提示音播放失败时忽略
                    }
                    AlertPlayer vibratePlayer = AlertPlayer.getInstance();
                    vibratePlayer.vibrator = (Vibrator) vibratePlayer.context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibratePlayer.vibrator.hasVibrator()) {
                        // Pattern {0, 1000} with repeat -1 means no delay, then one 1-second
                        // vibration, not repeated.
                        vibratePlayer.vibrator.vibrate(new long[] {0L, 1000L}, -1);
                    }
                }
            }

            // This runs whether or not sound played; the banner is decided only in
            // ShowFloatNotification's failure callback.
            VipStatus.InstanceHolder.INSTANCE.checkVip(UUID.randomUUID().toString(),
                    FloatWindowBase.class.getSimpleName(),
                    new ShowFloatNotification(this, message, title, content, avatarFile));
        }
    }

    @Override
    public Intent buildIntent(IMMessage message) {
        // Opens activityClass as a new single-top task, carrying the message as a one-element list
        // under the IM SDK's notify-content extra key; activityClass must be set first.
        Intent intent2 = new Intent();
        intent2.setClass(application, activityClass);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ArrayList<IMMessage> list = new ArrayList<IMMessage>();
        list.add(message);
        intent2.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", list);
        return intent2;
    }

}
