// Stand-in for the MapQuest Android SDK, which no registry serves: moves and zooms its MapView,
// at once (no animation).
package com.mapquest.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.requestLayout();
	}

	public void setCenter(GeoPoint centro) {
		mapView.centro = centro;
		mapView.requestLayout();
	}

	public void animateTo(GeoPoint centro) {
		setCenter(centro);
	}
}
