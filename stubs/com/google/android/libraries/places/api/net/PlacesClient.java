// Stand-in for the Places SDK's client type (the app creates one and calls none of its members).
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
