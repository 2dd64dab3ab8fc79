/*
 * Handles taps on mixed-push notifications. The bundled NotificationClickHandler gets the first
 * chance; if it declines, this class reads the session id and type from the payload, wraps them in
 * an empty message and starts targetActivity, or the app's launch activity when that is null.
 * Clearing cancels every notification the app has posted.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.push.notification.NotificationClickHandler;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Map;

public class NotificationHandler implements MixPushMessageHandler {
    public MixPushMessageHandler defaultHandler = new NotificationClickHandler();
    public Class<? extends Activity> targetActivity;

    public NotificationHandler(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * The type argument is ignored, and the method returns true even when no NotificationManager
     * is available.
     */
    public boolean cleanMixPushNotifications(int type) {
        NotificationManager notificationManager = (NotificationManager) DisplayConfig.InstanceHolder.instance.application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        return true;
    }

    public boolean onNotificationClicked(Context context, Map<String, String> map) {
        if (this.defaultHandler.onNotificationClicked(context, map)) {
            return true;
        }
        String sessionId = map.get("sId");
        String sessionType = map.get("sType");
        // Returns false when either key is missing, reporting that the click was not handled.
        if (sessionId == null || sessionType == null) {
            return false;
        }
        // A non-numeric sType throws NumberFormatException here; sType "1" becomes 1, which
        // SessionTypeEnum.typeOfValue then maps.
        int intValue = Integer.valueOf(sessionType);
        ArrayList arrayList = new ArrayList();
        arrayList.add(MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(intValue), 0));
        Intent intent = new Intent();
        if (this.targetActivity == null) {
            intent.setComponent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        } else {
            intent.setComponent(new ComponentName(context, this.targetActivity));
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity rather than
        // stacking another; NEW_TASK is added because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", arrayList);
        context.startActivity(intent);
        return true;
    }
}
