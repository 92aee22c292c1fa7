// Stand-in for the MapQuest Android SDK, which no registry serves: a position in degrees.
package com.mapquest.android.maps;

public class GeoPoint {

	final double latitud;
	final double longitud;

	public GeoPoint(double latitud, double longitud) {
		this.latitud = latitud;
		this.longitud = longitud;
	}
}
