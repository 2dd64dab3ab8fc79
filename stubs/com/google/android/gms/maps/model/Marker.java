// Stand-in for Google Maps' Marker (the type the info-window adapter receives; this app adds no markers).
package com.google.android.gms.maps.model;

public final class Marker {
}
