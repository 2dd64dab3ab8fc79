/*
 * Decides whether a tapped push notification is a call notification and, if so, reopens the app
 * through its splash activity. A notification counts only when its extras contain every key in
 * CallExtraKeys.extraKeys. The extras are then copied into an Intent to form a Bundle, which is
 * attached to a new-task launch intent along with a notification flag.
 */
package app.push.notification;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import app.call.model.CallExtraKeys;
import app.core.Logger;

import java.util.Map;

// 通知点击处理器，监听推送通知的点击事件
public class NotificationClickHandler implements MixPushMessageHandler {

    // 当通知被点击时的回调
    // param context 应用上下文，用于启动其他组件
    // param extras 通知附带的额外数据
    // return true 表示已处理点击事件，false 表示不处理
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> extras) {
        // 检查是否包含通话相关的关键参数
        boolean hasCallKeys = true;
        if (extras != null) {
            // Each key is logged before it is checked, and the loop stops at the first absent key.
            // For example, extras missing only rtc_channel_name log all seven keys and then give
            // false.
            for (String key : CallExtraKeys.extraKeys) {
                Logger.log("推送", key);
                if (!extras.containsKey(key)) {
                    hasCallKeys = false;
                    break;
                }
            }
        } else {
            Logger.log("推送", "" + (extras == null));
            hasCallKeys = false;
        }

        if (!hasCallKeys) {
            // 如果没有通话参数，不处理
            return false;
        }

        Intent intent = new Intent();

        // 将通知的额外数据添加到 Intent
        for (String key : extras.keySet()) {
            // Null values stay null; all other values are stored as strings via toString.
            String value = extras.get(key) == null ? null : extras.get(key).toString();
            intent.putExtra(key, value);
        }

        // 通过 Intent 启动 SplashActivity
        Intent mainIntent = new Intent();
        mainIntent.setClassName(context, "com.raltavik.tinkme.SplashActivity");
        // NEW_TASK is needed because the given context may not be an activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", true);
        mainIntent.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra", intent.getExtras());
        context.startActivity(mainIntent);

        return true; // 返回 true，表示已处理
    }

    // 是否清除所有通知
    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        return false;
    }
}
