package app.im.bootstrap;

import android.content.Context;
import android.os.Build;

import java.io.Closeable;
import java.io.IOException;

public class ToastUtils {

    /** The AES key of the request and response bodies (16 ASCII characters, AES-128). */
    public static String getAesKey() {
        return "r7Kq2mVx9LpT4wZc";
    }

    /** The User-Agent header: package, version, Android release and device model. */
    public static String getUserAgent(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // no version known
        }
        return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Closes the resource; a failure to close is added to cause, when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }
}
