/*
 * Sends Firebase Analytics events that carry a shared set of device and app fields. logEvent
 * fetches the FirebaseAnalytics instance on its first call. buildParams turns a caller's map into
 * a Bundle: it adds the timestamp, app name, version name, token, phone model and language, then
 * copies each entry according to its runtime type. logPurchaseInitiated follows this path: build a
 * map, wrap it with buildParams, then log it.
 */
package app.analytics;

import android.os.Build;
import android.os.Bundle;

import app.callback.ServiceUtils;
import app.core.DisplayConfig;
import app.im.bootstrap.ToastUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.App;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class Analytics {

    /**
     * Holds the shared instance, which is built with a null callback.
     */
    public static class Holder {
        public static final Analytics INSTANCE = new Analytics(null);
    }

    /**
     * Null until the first logEvent call fills it.
     */
    public FirebaseAnalytics analytics;


    public Analytics(AnalyticsCallback callback) {
    }

    public void logPurchaseInitiated(String productId, String amount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", productId);
        // The amount is a String, so buildParams stores it with putString and not as a number.
        params.put("money", amount);
        logEvent("initiate_purchase", buildParams(params));
    }


    public final void logEvent(String event, Bundle bundle) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(DisplayConfig.InstanceHolder.instance.application);
        }
        analytics.logEvent(event, bundle);
    }

    public final Bundle buildParams(HashMap<String, Object> arg) {
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", System.currentTimeMillis());
        bundle.putString("app", App.instance.getApplicationContext().getString(R.string.application_name));
        bundle.putString("version", ToastUtils.getVersionName(App.instance.getApplicationContext()));
        bundle.putString("aaid", ServiceUtils.getToken());
        bundle.putString("phone_model", Build.MODEL);
        bundle.putString("language", Locale.getDefault().getLanguage());
        // Caller entries are written after the common fields, so a caller key such as "timestamp"
        // replaces the common value.
        Set<String> keySet = arg.keySet();
        for (String key : keySet) {
            Object value = arg.get(key);
            // Null values, and types that match none of the branches below, are skipped without
            // notice.
            if (value != null && value instanceof CharSequence) {
                bundle.putString(key, (String)value);
            }
            else if (value != null && value instanceof Long) {
                bundle.putLong(key, (Long)value);
            }
            else if (value != null && value instanceof Integer) {
                bundle.putInt(key, (Integer)value);
            }
            else if (value != null && value instanceof Float) {
                bundle.putFloat(key, (Float)value);
            }
            else if (value != null && value instanceof Double) {
                bundle.putDouble(key, (Double)value);
            }
            else if (value != null && value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean)value);
            }
            else if (value != null && value instanceof BigDecimal) {
                // Stored as a float, so any precision beyond what a float holds is lost.
                BigDecimal decimal = (BigDecimal) value;
                bundle.putFloat(key, decimal.floatValue());
            }
        }
        return bundle;
    }
}
