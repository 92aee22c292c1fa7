package com.teltelio.puntobip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mapquest.android.maps.DefaultItemizedOverlay;
import com.mapquest.android.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BusquedaActivityTest {

	/**
	 * Holds every task handed to AsyncTask until runAll, so a test can look at the screen before
	 * the data arrives.
	 */
	private final PausedExecutorService fondo = new PausedExecutorService();

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(fondo);
	}

	@After
	public void tearDown() {
		// Null puts the default executor back, so later tests are not left with this paused one.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	/**
	 * The order matters: the background part must run first, and then the looper idles to deliver
	 * its result on the main thread. Idling alone would leave the work queued.
	 */
	private void terminarCarga() {
		fondo.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends Activity> T iniciar(Class<T> clase, Intent intent) {
		// setup() drives the activity to resumed; the load is then completed, so the returned
		// activity already shows its data.
		T activity = Robolectric.buildActivity(clase, intent).setup().get();
		terminarCarga();
		return activity;
	}

	private static Intent busquedaProvidencia() {
		// Providencia has exactly three points, which the list, the subtitles and the averaged
		// latitude rely on.
		return new Intent(RuntimeEnvironment.getApplication(), BusquedaActivity.class).putExtra("comuna", "Providencia");
	}

	private static void tocar(View vista, Point p) {
		// Both a down and an up are sent, because the MapView used here acts only on ACTION_UP.
		// The looper is then idled so that view changes posted by the tap take effect.
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String texto(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listaLosPuntosDeLaComunaPorNombre() {
		// Built without iniciar so the dialog can be checked while the load is still held on the
		// executor.
		ActivityController<BusquedaActivity> controller = Robolectric.buildActivity(BusquedaActivity.class, busquedaProvidencia()).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The progress dialog stays up while the work waits on the paused executor, and it closes
		// once the load finishes.
		assertTrue(dialog.isShowing());
		terminarCarga();
		assertFalse(dialog.isShowing());

		BusquedaActivity activity = controller.get();
		ListView lista = (ListView) activity.findViewById(R.id.listView_puntos);
		ArrayList<String> nombres = new ArrayList<String>();
		for (int i = 0; i < lista.getCount(); i++) {
			// Each row is built through the adapter, so every position is checked whether or not
			// it is on screen.
			nombres.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.textView_nombre)).getText().toString());
		}
		// The rows come back sorted by name.
		assertEquals(Arrays.asList("Centro Bip! Providencia", "Farmacia Pedro de Valdivia", "Metro Los Leones"), nombres);
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("Av. Providencia 2300", ((TextView) fila.findViewById(R.id.textView_direccion)).getText().toString());
		assertEquals("Lunes a Viernes 9:00 a 19:00", ((TextView) fila.findViewById(R.id.textView_horario)).getText().toString());
		assertEquals("Providencia", activity.getSupportActionBar().getTitle());
		// The subtitle carries the number of rows found, three here.
		assertEquals("3 puntos encontrados", activity.getSupportActionBar().getSubtitle());

		// The home item must finish the activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unPuntoEnElMapaMuestraSuDetalleAlTocarSuMarcador() {
		BusquedaActivity busqueda = iniciar(BusquedaActivity.class, busquedaProvidencia());
		// Position 1 is the pharmacy, given the name order checked in the first test.
		shadowOf((ListView) busqueda.findViewById(R.id.listView_puntos)).performItemClick(1);
		// Robolectric only records the started intent, so the test builds MapaActivity from it by
		// hand.
		MapaActivity mapa = iniciar(MapaActivity.class, shadowOf(busqueda).getNextStartedActivity());

		assertEquals("Farmacia Pedro de Valdivia", mapa.getSupportActionBar().getTitle());
		assertEquals("Av. Pedro de Valdivia 0120", mapa.getSupportActionBar().getSubtitle());
		MapView mapView = (MapView) mapa.findViewById(R.id.mapView_mapa);
		// A single point gives one overlay with one item, so index 1 throws.
		assertEquals(1, mapView.getOverlays().size());
		DefaultItemizedOverlay overlay = (DefaultItemizedOverlay) mapView.getOverlays().get(0);
		assertThrows(IndexOutOfBoundsException.class, () -> overlay.getItem(1));

		// (5, 5) is far from the lone marker, so no detail view may appear.
		tocar(mapView, new Point(5, 5));
		assertNull(mapa.findViewById(R.id.textView_nombre));

		// Tapping the marker's own pixel position, found through toPixels, lands inside its bounds
		// and opens the detail bubble.
		tocar(mapView, mapView.toPixels(overlay.getItem(0).getPoint()));
		View detalle = mapa.findViewById(R.id.textView_nombre);
		assertTrue(detalle.isShown());
		// The bubble's background sits two parents above the name text and must be #003366.
		assertEquals(Color.parseColor("#003366"), ((ColorDrawable) ((View) detalle.getParent().getParent()).getBackground()).getColor());
		assertEquals("Farmacia Pedro de Valdivia", texto(mapa, R.id.textView_nombre));
		assertEquals("Av. Pedro de Valdivia 0120", texto(mapa, R.id.textView_direccion));
		assertEquals("Lunes a Sábado 8:00 a 22:00", texto(mapa, R.id.textView_horario));

		// The close icon hides the bubble. The view stays in the hierarchy but is no longer shown.
		mapa.findViewById(R.id.imageView_cerrar).performClick();
		assertFalse(detalle.isShown());
	}

	@Test
	public void verTodosMuestraCadaPuntoDeLaComuna() {
		BusquedaActivity busqueda = iniciar(BusquedaActivity.class, busquedaProvidencia());
		busqueda.findViewById(R.id.button_vertodos).performClick();
		Intent intent = shadowOf(busqueda).getNextStartedActivity();
		// The map centres on the mean latitude of the three points: (-33.42200 - 33.42400 -
		// 33.42550) / 3 = -33.4238333…
		assertEquals((-33.42200 - 33.42400 - 33.42550) / 3, intent.getDoubleExtra("latitud", 0), 1e-9);
		MapaActivity mapa = iniciar(MapaActivity.class, intent);

		assertEquals("3 puntos encontrados", mapa.getSupportActionBar().getSubtitle());
		MapView mapView = (MapView) mapa.findViewById(R.id.mapView_mapa);
		DefaultItemizedOverlay overlay = (DefaultItemizedOverlay) mapView.getOverlays().get(0);
		// All three points share one overlay, holding items 0 to 2.
		assertThrows(IndexOutOfBoundsException.class, () -> overlay.getItem(3));

		// Item 1 is again the pharmacy, so the overlay keeps the list's name order.
		tocar(mapView, mapView.toPixels(overlay.getItem(1).getPoint()));
		assertEquals("Farmacia Pedro de Valdivia", texto(mapa, R.id.textView_nombre));
		assertEquals("Av. Pedro de Valdivia 0120", texto(mapa, R.id.textView_direccion));
	}

}
