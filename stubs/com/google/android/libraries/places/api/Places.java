// Stand-in for the Places SDK's entry point (a Google service): initialize keeps the API key, and createClient
// fails until initialize has run, as the SDK does.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API key must not be empty");
        apiKey = key;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first");
        // An empty client that reaches no Places service, unlike the SDK's client.
        return new PlacesClient() {
        };
    }
}
