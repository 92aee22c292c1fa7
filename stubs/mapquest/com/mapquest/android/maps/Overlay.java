// Stand-in for the MapQuest Android SDK, which no registry serves: a layer drawn over the map that
// hears the map's taps.
package com.mapquest.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public interface OverlayTapListener {
		void onTap(GeoPoint pt, MapView mapView);
	}

	private OverlayTapListener tapListener;

	public void setTapListener(OverlayTapListener tapListener) {
		this.tapListener = tapListener;
	}

	protected void draw(Canvas canvas, MapView mapView) {
	}

	/** Called by the map for every tap, after a subclass has found what the tap holds. */
	protected void onTap(GeoPoint pt, MapView mapView) {
		if (tapListener != null) {
			tapListener.onTap(pt, mapView);
		}
	}
}
