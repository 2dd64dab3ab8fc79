// Stand-in for Google Play services' LocationAvailability (the type of LocationCallback's second hook).
package com.google.android.gms.location;

public final class LocationAvailability {
}
