// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.app.AppForegroundWatcherCompat;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    public static Context context;
    public static SDKOptions options;
    public static NimStrings strings;
    public static boolean notificationEnabled = true;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Keeps the options and watches the app's activities; with stored login info the client logs in at once, as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context;
        NIMClient.options = options;
        if (context instanceof Application) AppForegroundWatcherCompat.watch((Application) context);
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                // Each service is built by its no-argument constructor here, so only concrete
                // classes work, unlike the SDK, which hands out its own implementations of service
                // interfaces.
                service = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no IM service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }
}
