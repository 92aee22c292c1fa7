// Stand-in for the MapQuest Android SDK, which no registry serves: a bubble shown on the map just
// above an item's point.
package com.mapquest.android.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AnnotationView extends FrameLayout {

	private final MapView mapView;
	GeoPoint punto;

	public AnnotationView(MapView mapView) {
		super(mapView.getContext());
		this.mapView = mapView;
	}

	public void setInnerView(View view) {
		removeAllViews();
		addView(view);
	}

	public void showAnnotationView(OverlayItem item) {
		punto = item.getPoint();
		if (getParent() == null) {
			mapView.addView(this, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		setVisibility(VISIBLE);
		mapView.requestLayout();
	}

	public void hide() {
		setVisibility(GONE);
	}
}
