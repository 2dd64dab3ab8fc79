// Stand-in for Google Play services' location API (the fused provider needs the Play services app, which a
// Robolectric run does not have): entry points to the fused-location client and the settings client.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
