// Stand-in for the AppsFlyer attribution SDK: nothing is sent. It keeps the dev key, whether it was
// started, and the in-app events logged, in memory; no conversion data ever arrives.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public boolean started;
    public final List<String> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Stores the event name joined with the map's toString, so a null map gives
        // "af_purchasenull"; the real SDK sends the event instead of keeping it.
        events.add(eventName + eventValues);
    }
}
