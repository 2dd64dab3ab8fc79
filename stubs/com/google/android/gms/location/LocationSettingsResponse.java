// Stand-in for Google Play services' LocationSettingsResponse: the answer of a settings check that passed.
package com.google.android.gms.location;

/**
 * Has no members in this stub, unlike Play services, whose response gives the location settings
 * states.
 */
public class LocationSettingsResponse {
}
