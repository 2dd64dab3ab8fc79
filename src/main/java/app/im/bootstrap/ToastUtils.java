/*
 * Static helpers shared across the app. Toasts go through one shared Toast field, so showToast and
 * cancel act on the same toast. Error reports are logged first and then sent without waiting for
 * an answer. The User-Agent is built from getVersionName, and closeFinally keeps an earlier error
 * as the main one while closing a resource.
 */
package app.im.bootstrap;

import android.app.AppGlobals;
import android.app.Application;
import android.content.Context;
import java.io.IOException;
import java.io.Closeable;
import android.os.Build;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Locale;

import app.callback.ServiceUtils;
import app.core.Logger;
import app.model.remote.ResponseBean;
import app.model.request.ReportRequest;
import h.p.a.e_2;
import h.q.a.i.e.callback.ActionListener;

/**
 * Small app-wide helpers: toasts, dp conversion, error reports, the soft keyboard, runtime
 * permissions, the language and version names.
 */
public class ToastUtils {
    /**
     * The last toast shown; showToast replaces it and cancel clears it, so at most one toast from
     * this class is ever on screen.
     */
    public static Toast toast;

    public static Application app() {
        // The application from AppGlobals lets toasts and string lookups work without a context
        // from the caller.
        return AppGlobals.getInitialApplication();
    }

    /** Replaces the toast that is showing, so quick repeats do not queue up. */
    public static void showToast(CharSequence text) {
        // Cancelling first makes a quick second call replace the text at once instead of waiting
        // for the first toast to time out.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(app(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(int resId) {
        showToast(app().getString(resId));
    }

    public static void cancel(Context context) {
        // Setting the field to null afterwards keeps the next showToast from cancelling a toast
        // that is already gone.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values; for example
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Logs a failed call (screen, method, error code, message) and reports it. */
    public static void logError(String className, String method, int code, String message) {
        // The screen name goes into reason, the method into urgency, the code into type and the
        // message into text; reportError logs them back in that same order.
        ReportRequest request = new ReportRequest();
        request.reason = className;
        request.urgency = method;
        request.type = code;
        request.text = message;
        reportError(request);
    }

    /** Logs the report and sends it to the server; the answer is not waited for, a failure is only logged. */
    public static void reportError(ReportRequest request) {
        // Logging comes before the upload, so the error stays in the log even when the report
        // itself fails.
        Logger.logError(String.valueOf(request.reason), request.urgency + " " + request.type + " " + request.text);
        // The subscriber is not kept anywhere, so nothing can dispose it; onNext ignores the
        // server's answer and only onError writes a log line.
        ServiceLocator.instance.api.updateProfile(request).subscribe(new DisposableSubscriber<ResponseBean<Object>>() {
            @Override
            public void onNext(ResponseBean<Object> response) {
            }

            @Override
            public void onError(Throwable e) {
                Logger.logError("reportError", String.valueOf(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is left alone when there is no input
        // method manager.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Calls onConfirm when every permission is granted (asking for the missing ones), else onCancel. */
    public static void requestPermissions(FragmentActivity activity, ActionListener listener, String... permissions) {
        // The callback's boolean picks the listener method, so each result reaches exactly one of
        // onConfirm or onCancel.
        new e_2(activity).b(permissions).f(granted -> {
            if (granted) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        });
    }

    public static void requestPermissions(Fragment fragment, ActionListener listener, String... permissions) {
        // requireActivity throws when the fragment is not attached, so call this only while the
        // fragment is added.
        requestPermissions(fragment.requireActivity(), listener, permissions);
    }

    public static String getLanguage() {
        // The language code comes from the default locale at the time of the call, for example
        // "en" for an English locale.
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty version, so getUserAgent then shows nothing between
            // the slash and the space.
            return "";
        }
    }

    /** Drops the line breaks that Html.fromHtml leaves at the end. */
    public static SpannableStringBuilder sanitize(SpannableStringBuilder text) {
        int end = text.length();
        // Any trailing whitespace is dropped, not only line breaks; for example "Hi\n\n" (length
        // 4) stops at end 2, and delete(2, 4) leaves "Hi".
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        // The given builder is changed in place and returned; empty or all-whitespace text ends at
        // 0 and comes back empty.
        return text.delete(end, text.length());
    }

    public static void removeFromParent(View view) {
        // Nothing happens when the view is null or its parent is not a ViewGroup, so calling this
        // on a detached view is harmless.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Keeps the push token that ServiceUtils hands out. */
    public static void updateToken(String token) {
        ServiceUtils.token = token;
    }


    /** The AES key of the request and response bodies (16 ASCII characters, AES-128). */
    public static String getAesKey() {
        return "r7Kq2mVx9LpT4wZc";
    }

    /** The User-Agent header: package, version, Android release and device model. */
    public static String getUserAgent(Context context) {
        // The result has the form package/version (Linux; Android release; model).
        return context.getPackageName() + "/" + getVersionName(context) + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Closes the resource; a failure to close is added to cause, when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        // With no earlier error, an exception from close reaches the caller unchanged.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            // An earlier error stays the one that is thrown, and the close failure is attached to
            // it as suppressed, the way try-with-resources does it.
            cause.addSuppressed(closeException);
        }
    }
}
