/*
 * Robolectric tests of the main screen and of the balance screen it opens. Each test starts a
 * fresh PrincipalActivity and idles the main looper so the pager's pages are built, then finds the
 * search page's spinner, button and links and the balance page's number field by id. Started
 * activities are read back from the shadow; for the balance page the test builds the activity by
 * hand to see which URL its WebView loads, or that it loads none when offline.
 */
package com.teltelio.puntobip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

	private PrincipalActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(PrincipalActivity.class);
		// Idling lets the pager create its fragments, whose views the tests then look up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void muestraLasComunasYLuegoLaPaginaDeSaldo() {
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_comuna);
		// The spinner must show exactly these three communes, in this order.
		assertEquals(3, spinner.getCount());
		assertEquals("Las Condes", spinner.getItemAtPosition(0));
		assertEquals("Providencia", spinner.getItemAtPosition(1));
		assertEquals("Santiago", spinner.getItemAtPosition(2));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The pager switches without animation; idling then lays out the balance page.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		int[] xy = new int[2];
		activity.findViewById(R.id.editText_numero).getLocationOnScreen(xy);
		// The number field's x position must fall inside the pager's width, which shows that the
		// second page is the one on screen.
		assertTrue(xy[0] >= 0 && xy[0] < pager.getWidth());
	}

	@Test
	public void buscarAbreLaBusquedaDeLaComunaElegida() {
		((Spinner) activity.findViewById(R.id.spinner_comuna)).setSelection(1);
		activity.findViewById(R.id.button_buscar).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BusquedaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Providencia", intent.getStringExtra("comuna"));
	}

	@Test
	public void consultarCargaElSaldoDelNumero() {
		((EditText) activity.findViewById(R.id.editText_numero)).setText("12345678");
		activity.findViewById(R.id.button_consultar).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SaldoWebActivity.class.getName(), intent.getComponent().getClassName());
		// Built by hand from the captured intent, since Robolectric does not start it.
		SaldoWebActivity saldo = Robolectric.buildActivity(SaldoWebActivity.class, intent).setup().get();
		WebView web = (WebView) saldo.findViewById(R.id.webView_saldo);
		assertEquals(saldo.getString(R.string.url_saldo) + "12345678", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void sinConexionElSaldoAvisaYNoCarga() {
		// The mobile network is reported as disconnected, so the connection check fails and
		// SaldoWebActivity takes its toast branch.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		Intent intent = new Intent(activity, SaldoWebActivity.class).putExtra("numero", "12345678");
		SaldoWebActivity saldo = Robolectric.buildActivity(SaldoWebActivity.class, intent).setup().get();

		// A null last URL shows that loadUrl was never called.
		assertNull(shadowOf((WebView) saldo.findViewById(R.id.webView_saldo)).getLastLoadedUrl());
		// The toast carries a custom view whose message is in the view with id text.
		TextView aviso = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(saldo.getString(R.string.sin_conexion), aviso.getText().toString());
	}

	@Test
	public void terminosSoloSeCierranConAceptar() {
		// The spinner's parent is the search page, and the terms link is looked up within that
		// page.
		View pagina = (View) activity.findViewById(R.id.spinner_comuna).getParent();
		pagina.findViewById(R.id.textView_terminos).performClick();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog sombra = shadowOf(dialog);
		assertTrue(dialog.isShowing());
		// Not cancelable: neither back nor a touch outside may close it.
		assertFalse(sombra.isCancelable());
		// The title is a custom view whose titulo text holds the app name.
		assertEquals(activity.getString(R.string.app_name),
				((TextView) sombra.getCustomTitleView().findViewById(R.id.titulo)).getText().toString());
		// The message is the first child of the dialog's custom view.
		assertEquals(activity.getString(R.string.terminos_busqueda),
				((TextView) ((ViewGroup) sombra.getView()).getChildAt(0)).getText().toString());

		// Only the positive button closes the dialog; idling lets the dismissal take effect.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void eliminarPublicidadAbreLaVersionPagadaEnLaTienda() {
		activity.findViewById(R.id.textView_eliminarPublicidad).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The link opens a Play Store page whose id is the package name followed by "pro", e.g.
		// com.teltelio.puntobip gives com.teltelio.puntobippro.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("play.google.com", intent.getData().getHost());
		assertEquals(activity.getPackageName() + "pro", intent.getData().getQueryParameter("id"));
	}

}
