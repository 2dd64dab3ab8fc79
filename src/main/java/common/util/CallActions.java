/*
 * Most methods read the application context held by DisplayConfig rather than a screen's, so
 * toasts, strings and notifications work from any caller. Calls go two ways. startCall turns any
 * user bean into a UserDetail and opens the audio or video call screen. launchCall builds the
 * robot call intent and hands it, with a CallIntentHandler, to RobotAVActivity. Messages get their
 * shown line from formatPreview and go to the IM SDK's message service through send. cancelByTag
 * clears one tag's pending work from ApiManager, ItemRepository and RequestManager.
 */
package common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.relation.activity.CommentUserActivity;

import app.call.CallIntentHandler;
import app.call.model.CallState;
import app.call.model.CallType;
import app.core.DisplayConfig;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.TaggedCallback;
import app.message.attachment.CallRecordAttachment;
import app.model.UserDetail;
import h.l.a.client.ApiManager;
import h.l.a.client.ItemRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's shared helpers for calls and the screens around them: starting a call, the incoming
 * robot call, toasts, image loading, message previews and sending, and dropping the pending
 * results of a screen's requests. One instance, reached as CallActions.CallLauncher.
 */
public class CallActions {
    /**
     * Made once at class load; the private constructor keeps it the only instance.
     */
    public static final CallActions CallLauncher = new CallActions();

    public static final LogConfig logConfig = new LogConfig();

    /** The tag that the app's log lines go under unless a caller names its own. */
    public static class LogConfig {
        public String getTag() {
            return "TinkMe";
        }
    }

    /**
     * One Gson, shared by every startCall, for the bean-to-UserDetail copy.
     */
    private static final Gson GSON = new Gson();

    private CallActions() {
    }

    /** priority is android.util.Log's (3 debug, 4 info...). */
    public static void log(int priority, String tag, String message) {
        // String.valueOf turns a null message into the text null, since Log.println does not
        // accept a null message.
        Log.println(priority, tag, String.valueOf(message));
    }

    private static Context context() {
        return DisplayConfig.InstanceHolder.instance.application;
    }

    public void showToast(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
    }

    // ---- calls ----

    public void startVideoCall(Context context, Object user) {
        startCall(context, CallType.VIDEO, user);
    }

    public void startVoiceCall(Context context, Object user) {
        startCall(context, CallType.AUDIO, user);
    }

    /**
     * Opens the outgoing call screen for the user. The list beans the callers hold share the
     * profile's JSON keys, so each is read as a UserDetail. While another call is pending the
     * answering tip shows instead.
     */
    public void startCall(Context context, CallType type, Object user) {
        if (CallState.InstanceHolder.instance.answerCall()) {
            return;
        }
        // A UserDetail is used as is; any other bean goes to JSON and back. Only fields whose JSON
        // keys match a UserDetail field carry over, and the rest stay at their defaults.
        UserDetail detail = user instanceof UserDetail ? (UserDetail) user : GSON.fromJson(GSON.toJson(user), UserDetail.class);
        // The peer needs only the IM identifier, user id and nickname.
        UserModel peer = new UserModel(detail.identifier, detail.userId, detail.nickName);
        if (type == CallType.VIDEO) {
            AgoraVideoActivity.startOutgoingCall(context, peer);
        } else {
            AgoraAudioActivity.startOutgoingCall(context, peer);
        }
    }

    /** After a call that connected: the rating of the peer (by IM account) over the rate-us screen. */
    public void rateCall(Context context, String imId) {
        // startActivities puts the last intent on top: the user sees the peer rating first, and
        // going back from it reaches CommentActivity.
        context.startActivities(new Intent[]{new Intent(context, CommentActivity.class),
                new Intent(context, CommentUserActivity.class).putExtra("intent_key_im", imId)});
    }

    /**
     * A call-record message from a robot side: its recording is fetched, then CallIntentHandler
     * opens RobotAVActivity (with a notification when the app is in the background).
     */
    public void launchCall(IMMessage message, String fromAccount, String channelType, String launchId, int duration) {
        Context context = context();
        CallRecordAttachment attachment = (CallRecordAttachment) message.getAttachment();
        // channelType arrives as a string and is matched against the decimal text of the audio
        // channel value; any other value, null included, means video.
        boolean audio = String.valueOf(ChannelType.AUDIO.getValue()).equals(channelType);
        Intent intent = new Intent(context, RobotAVActivity.class);
        // The context is the application, not an activity, so the intent needs a new task to
        // start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("launch_id", launchId);
        // Title and content follow the same audio-or-video choice as the recording URL below.
        String title = context.getString(audio ? R.string.msg_voice_chat : R.string.msg_video_chat);
        String content = context.getString(audio ? R.string.invite_4_voice : R.string.invite_4_video);
        // The signed-in user's account, passed to the handler along with the caller's message and
        // intent.
        String account = ProfileManager.getInstance().account;
        RobotAVActivity.StartMe(fromAccount, intent, audio ? attachment.audioUrl : attachment.videoUrl, duration,
                new CallIntentHandler(account, message, intent, title, content, fromAccount, launchId));
    }

    /** A call notification that opens the intent full screen; tag names its channel. */
    public Notification buildNotification(Intent intent, String title, String content, String subtitle, String tag) {
        Context context = context();
        // Channels exist only from Android O; creating one whose id already exists keeps its
        // settings and only updates the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(tag, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with a matching intent reuses
        // the same PendingIntent and replaces its extras. FLAG_IMMUTABLE stops the receiving side
        // from changing it.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same PendingIntent serves as the tap action and the full-screen intent, so the call
        // screen opens either way; auto-cancel clears the notification once it is tapped.
        return new NotificationCompat.Builder(context, tag)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle(title)
                .setContentText(content)
                .setSubText(subtitle)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pending)
                .setFullScreenIntent(pending, true)
                .setAutoCancel(true)
                .build();
    }

    /** Results still due to this tag's callbacks are dropped and its subscriptions disposed. */
    public void cancelByTag(String tag) {
        ApiManager.InstanceHolder.INSTANCE.clearListeners(tag);
        ItemRepository.InstanceHolder.INSTANCE.callbacks.remove(tag);
        RequestManager manager = RequestManager.SingletonHolder.instance;
        manager.listenersByTagAndKey.remove(tag);
        // remove detaches the tag's running callbacks and returns them, so they are disposed once
        // no longer reachable by tag; null means the tag had none.
        HashMap<Object, TaggedCallback> running = manager.callbacksByTag.remove(tag);
        if (running != null) {
            for (TaggedCallback callback : running.values()) {
                callback.dispose();
            }
        }
    }

    // ---- images ----

    public void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).apply(options(placeholder, error)).into(view);
    }

    public void loadRoundedImage(Context context, ImageView view, String url, int radius, int placeholder, int error) {
        // CenterCrop runs first, so corners are cut on the cropped image. The radius is raised to
        // at least 1 because Glide's RoundedCorners rejects a radius of 0 or less; a radius of 0
        // therefore gives corners of 1 pixel.
        Glide.with(context).load(url).apply(options(placeholder, error).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))).into(view);
    }

    /** Ids below 1 mean none. */
    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // Android resource ids are positive, so 0 or a negative value can never name a drawable.
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        return options;
    }

    // ---- messages ----

    /** Today's times as a clock time; older ones as a date, with the clock time unless dateOnly. */
    public String formatTime(long time, boolean dateOnly) {
        Date date = new Date(time);
        // Today is judged by the device's clock and time zone.
        if (DateUtils.isToday(time)) {
            // A fresh formatter on each call, as SimpleDateFormat keeps state while formatting and
            // must not be shared across threads.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        // Example: a time before today prints as year-month-day, followed by hours and minutes on
        // a 24-hour clock unless dateOnly is set.
        return new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** The line a list or a notification shows for a message: its text, or its kind. */
    public String formatPreview(MsgTypeEnum type, MsgAttachment attachment, String content) {
        int resId;
        switch (type) {
            case text:
                // Only text messages show their content; every other kind shows a fixed string for
                // its type.
                return content;
            case image:
                resId = R.string.notification_status_image_msg;
                break;
            case audio:
                resId = R.string.notification_status_audio_msg;
                break;
            case video:
                resId = R.string.notification_status_video_msg;
                break;
            case location:
                resId = R.string.notification_status_location_msg;
                break;
            case file:
                resId = R.string.notification_status_file_msg;
                break;
            case notification:
                resId = R.string.notification_status_notification_msg;
                break;
            case custom:
                // All custom messages share one string, whatever their attachment.
                resId = R.string.notification_status_custom_msg;
                break;
            default:
                resId = R.string.notification_status_unsupported_msg;
        }
        return context().getString(resId);
    }

    public String getMessageContent(IMMessage message) {
        return formatPreview(message.getMsgType(), message.getAttachment(), message.getContent());
    }

    /** Marks a message the user just wrote as on its way, before it is shown and sent. */
    public void recordMessage(IMMessage message) {
        // Only the status changes here; this call neither shows nor sends the message.
        message.setStatus(MsgStatusEnum.sending);
    }

    public void send(IMMessage message, boolean resend, RequestCallback<Void> callback) {
        // resend is passed on as given; the outcome reaches callback through the invocation the
        // SDK returns.
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(callback);
    }

    /**
     * Sends a text to the account. note is the profile line the caller shows beside the greeting;
     * the message carries the text alone.
     */
    public void sendTextMessage(String account, String text, String note, boolean resend, RequestCallback<Void> callback) {
        // Always a one-to-one (P2P) session.
        send(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text), resend, callback);
    }
}
