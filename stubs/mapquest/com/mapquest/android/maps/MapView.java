// Stand-in for the MapQuest Android SDK, which no registry serves. It draws no tiles: a plain
// background with the overlays on it, the view's centre at the map's centre and 256 * 2^zoom
// pixels for 360 degrees on both axes. A tap (down, then up) goes to every overlay as a GeoPoint.
package com.mapquest.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends android.view.ViewGroup {

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	GeoPoint centro = new GeoPoint(0, 0);
	int zoom = 1;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xee, 0xe8, 0xd5));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** The stand-in shows no zoom controls. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void displayZoomControls(boolean takeFocus) {
	}

	private double pixelesPorGrado() {
		return 256 * Math.pow(2, zoom) / 360;
	}

	public Point toPixels(GeoPoint p) {
		return new Point((int) Math.round(getWidth() / 2 + (p.longitud - centro.longitud) * pixelesPorGrado()),
				(int) Math.round(getHeight() / 2 - (p.latitud - centro.latitud) * pixelesPorGrado()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View hijo = getChildAt(i);
			if (hijo instanceof AnnotationView && ((AnnotationView) hijo).punto != null) {
				Point p = toPixels(((AnnotationView) hijo).punto);
				int w = hijo.getMeasuredWidth();
				hijo.layout(p.x - w / 2, p.y - hijo.getMeasuredHeight(), p.x - w / 2 + w, p.y);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint pt = new GeoPoint(centro.latitud - (event.getY() - getHeight() / 2) / pixelesPorGrado(),
					centro.longitud + (event.getX() - getWidth() / 2) / pixelesPorGrado());
			for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
				overlay.onTap(pt, this);
			}
			invalidate();
		}
		return true;
	}
}
