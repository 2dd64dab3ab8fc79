/*
 * Each helper wraps one platform or library call so a screen can do it in a line. The
 * StringBuilder helpers share one rule: they append into the builder they are given and return or
 * show its whole content. A builder reused across calls therefore keeps everything appended
 * before.
 */
package common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltavik.tinkme.common.view.PageStateView;

import java.io.File;
import java.util.Map;

import app.core.Logger;
import app.im.bootstrap.ToastUtils;
import app.user.UserPrefs;
import app.user.manager.SpUtils;
import h.q.a.r.a.request.ValueRequest;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Short helpers shared by the screens: starting a screen, building and showing texts, reporting a
 * failed call, storing a preference.
 */
public class StringUtils {
    public static void startActivity(Context context, Class<?> activity) {
        // Starts the screen with no extras and no flags, from whatever context the caller holds.
        context.startActivity(new Intent(context, activity));
    }

    public static void startWithExtra(Context context, Class<?> activity, String key, String value) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        // apply changes the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        preferences.edit().putString(key, value).apply();
    }

    /** Stores the value and hands back the app's preference store for the next write. */
    public static SpUtils putStringAndGet(SharedPreferences preferences, String key, String value) {
        putString(preferences, key, value);
        return SpUtils.getInstance();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Shows builder + value + suffix in the view. */
    public static void appendAndShow(StringBuilder builder, Object value, String suffix, TextView view) {
        // Example: builder "Age: ", value 20 and suffix " y" show "Age: 20 y", and the builder
        // keeps that text afterwards.
        view.setText(concat(builder, value, suffix));
    }

    public static void appendTextAndShow(StringBuilder builder, Object value, TextView view) {
        view.setText(builder.append(value).toString());
    }

    public static String concat(StringBuilder builder, Object first, Object second) {
        // Values go through StringBuilder.append, so a null prints as null.
        return builder.append(first).append(second).toString();
    }

    /** Puts builder + value + suffix under key, as a request part of the given type. */
    public static void appendAndPut(StringBuilder builder, Object value, String suffix, MediaType type, Map<String, RequestBody> parts, String key) {
        // A part already stored under key is replaced.
        parts.put(key, RequestBody.create(type, concat(builder, value, suffix)));
    }

    public static String concatAll(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Parts are joined with no separator: concatAll("a", 1, null) gives a1null.
            builder.append(part);
        }
        return builder.toString();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static String getTrimmedText(EditText editText) {
        // trim removes leading and trailing characters up to and including space, not inner ones.
        return getText(editText).trim();
    }

    public static String toJson(Object value) {
        // A new Gson on each call; nothing is cached between calls.
        return new Gson().toJson(value);
    }

    /** Reports a failed call whose message is builder + message. */
    public static void appendAndReport(StringBuilder builder, String message, String className, String method, int code) {
        // The append changes the builder, as in the other builder helpers.
        ToastUtils.logError(className, method, code, builder.append(message).toString());
    }

    /** Reports a failed call whose message is prefix + value. */
    public static void logFailure(String prefix, Object value, String className, String method, int code) {
        ToastUtils.logError(className, method, code, prefix + value);
    }

    public static void logDebug(String first, Object firstValue, String second, Object secondValue, String tag) {
        // Four pieces joined with no separator: ("id=", 7, ", ok=", true) logs id=7, ok=true.
        Logger.d(tag, concatAll(first, firstValue, second, secondValue));
    }

    public static void logNoS(String prefix, Object value, String tag) {
        Logger.d(tag, prefix + value);
    }

    /** Shows the one-time guide view and stores the guide flag it was shown under. */
    public static void applyVisibility(View view, int visibility, int needGuide) {
        view.setVisibility(visibility);
        // The flag is stored whatever visibility is applied, GONE included.
        UserPrefs.getInstance().setNeedGuide(needGuide);
    }

    /** Puts the page into its loading state and gives the request for the load. */
    public static ValueRequest createRequest(PageStateView stateView) {
        // Loading shows before the request is even built; nothing here ends the loading state.
        stateView.showLoading();
        return new ValueRequest();
    }

    public static boolean fileExists(String path) {
        // True for any existing path, whether directory or file.
        return new File(path).exists();
    }
}
