// Stand-in for the Facebook SDK (Facebook sign-in): no Facebook server is reached. FacebookInitProvider
// hands it the application context at start, as the SDK's own provider does. The sign-in screen is
// FacebookActivity; the SDK's internal classes stand under their short names in h.f.* and h.b.a.a.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
    static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The context FacebookInitProvider handed over; where no provider ran, the running application's. */
    public static Context getApplicationContext() {
        // The Facebook SDK throws here when it was never initialized; this stub looks up the
        // running application instead, and gives null when that lookup fails.
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return applicationContext;
    }

    /** The app id from the manifest's com.facebook.sdk.ApplicationId meta-data, if any. */
    public static String getApplicationId() {
        try {
            Context context = getApplicationContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
