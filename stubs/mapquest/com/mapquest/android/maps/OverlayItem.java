// Stand-in for the MapQuest Android SDK, which no registry serves: one item placed on the map.
package com.mapquest.android.maps;

public class OverlayItem {

	private final GeoPoint punto;

	/**
	 * The title and snippet are dropped in this stub, whereas MapQuest's OverlayItem keeps them
	 * for getTitle and getSnippet.
	 */
	public OverlayItem(GeoPoint punto, String titulo, String snippet) {
		this.punto = punto;
	}

	public GeoPoint getPoint() {
		return punto;
	}
}
