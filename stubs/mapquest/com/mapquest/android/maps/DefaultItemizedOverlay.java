// Stand-in for the MapQuest Android SDK, which no registry serves: items drawn with one marker,
// each centred on its point; a tap focuses the item whose marker holds it.
package com.mapquest.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class DefaultItemizedOverlay extends Overlay {

	private final Drawable marcador;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private int lastFocusedIndex = -1;

	public DefaultItemizedOverlay(Drawable marcador) {
		this.marcador = marcador;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public int getLastFocusedIndex() {
		return lastFocusedIndex;
	}

	private Rect bounds(OverlayItem item, MapView mapView) {
		Point p = mapView.toPixels(item.getPoint());
		int w = marcador.getIntrinsicWidth() / 2;
		int h = marcador.getIntrinsicHeight() / 2;
		return new Rect(p.x - w, p.y - h, p.x + w, p.y + h);
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		for (OverlayItem item : items) {
			marcador.setBounds(bounds(item, mapView));
			marcador.draw(canvas);
		}
	}

	@Override
	protected void onTap(GeoPoint pt, MapView mapView) {
		Point p = mapView.toPixels(pt);
		// The last drawn marker lies on top, so it is searched first.
		lastFocusedIndex = items.size() - 1;
		while (lastFocusedIndex > -1 && !bounds(items.get(lastFocusedIndex), mapView).contains(p.x, p.y)) {
			lastFocusedIndex--;
		}
		super.onTap(pt, mapView);
	}
}
