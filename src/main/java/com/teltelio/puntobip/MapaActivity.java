/*
 * Shows top-up points on a map in one of two modes, chosen by the boolean "single" extra. In
 * single mode the point's coordinates, name, address and hours come in the extras, init centres
 * the map on them and addOverlay places one marker. Otherwise the extras give a comuna and a
 * precomputed centre; init centres the map, then CargarPuntos reloads that comuna's points in the
 * background and addOverlayVarios places one marker per point. In both modes, tapping a marker
 * recentres on it and shows one shared detail view, built once in onCreate, inside an annotation
 * bubble.
 */
package com.teltelio.puntobip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.teltelio.puntobip.modelo.Punto;
import com.teltelio.puntobip.persistencia.DatabaseHandler;
import com.mapquest.android.maps.AnnotationView;
import com.mapquest.android.maps.DefaultItemizedOverlay;
import com.mapquest.android.maps.GeoPoint;
import com.mapquest.android.maps.MapView;
import com.mapquest.android.maps.Overlay;
import com.mapquest.android.maps.OverlayItem;

import java.util.ArrayList;

public class MapaActivity extends SherlockActivity{

	private SherlockActivity actividad;
	private MapView mapa;
	/**
	 * Zoom level applied by init before the first draw; it is the same in both modes.
	 */
	private static int ZOOM_INICIAL = 15;
	private ProgressDialog dialog;
	private ArrayList<Punto> puntos;
    /**
     * Recreated by each addOverlay call, and the tap listeners reach it through this field, so it
     * is always the latest one.
     */
    private AnnotationView annotation;
    /**
     * One detail view, inflated once, is reused as the inner view of the annotation and refilled
     * on every marker tap.
     */
    private RelativeLayout detalleLayout;
    private TextView detalleNombre;
	private TextView detalleDireccion;
	private TextView detalleHorario;
	private ImageView detalleCerrar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_mapa);
		
		actividad = this;
    	// Inflated without a parent because it is attached later as the annotation's inner view
    	// instead of being placed in the activity layout.
    	detalleLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_detalle_punto, null);
	    detalleNombre = (TextView) detalleLayout.findViewById(R.id.textView_nombre);
		detalleDireccion = (TextView) detalleLayout.findViewById(R.id.textView_direccion);
		detalleHorario = (TextView) detalleLayout.findViewById(R.id.textView_horario);
		detalleCerrar = (ImageView) detalleLayout.findViewById(R.id.imageView_cerrar);
		
		TextView urlPuntoBip = (TextView) findViewById(R.id.textView_eliminarPublicidad);
		urlPuntoBip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.teltelio.puntobippro"));
				startActivity(intent);
			}
		});
		
		// Requires extras; latitude and longitude are read in both modes because they always give
		// the initial map centre.
		Bundle myBundle = getIntent().getExtras();
		boolean single = myBundle.getBoolean("single");
		final double latitud = myBundle.getDouble("latitud");
		final double longitud = myBundle.getDouble("longitud");
		if(single){
			final String nombre = myBundle.getString("nombre");
			final String direccion = myBundle.getString("direccion");
			final String horario = myBundle.getString("horario");
			
			// init must come before addOverlay, because it is what assigns mapa and addOverlay
			// builds the annotation on it.
			init(latitud, longitud);
			addOverlay(nombre, direccion, horario, latitud, longitud);
			
			getSupportActionBar().setTitle(nombre);
			// In single mode the point's name and address become the action bar title and
			// subtitle.
			getSupportActionBar().setSubtitle(direccion);
		}else{
			final String comuna = myBundle.getString("comuna");
			getSupportActionBar().setTitle(comuna);
			
			init(latitud, longitud);
			// The map is centred on the mean passed by BusquedaActivity at once, and the markers
			// appear only when the task finishes.
			new CargarPuntos().execute(comuna);
		}	
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.mapa, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Same handling as the list screen: the up arrow finishes the activity, and other items go to
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
            	retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
	}


	/**
	 * Binds the map view, applies the starting zoom and centre, and turns on the built-in zoom
	 * buttons; invalidate requests a redraw with these settings.
	 */
	protected void init(double latitud, double longitud){
		mapa = (MapView) findViewById(R.id.mapView_mapa);
    	mapa.getController().setZoom(ZOOM_INICIAL);
    	mapa.getController().setCenter(new GeoPoint(latitud, longitud));
        mapa.setBuiltInZoomControls(true);
		mapa.displayZoomControls(true); 
		mapa.invalidate();
	}
	
	
	/**
	 * Builds one marker for a single point; the tap listener uses the strings captured here rather
	 * than the overlay item, so the detail always shows this point's data.
	 */
	private void addOverlay(final String nombre, final String direccion, final String horario, double latitud, double longitud) {
        
        annotation = new AnnotationView(mapa);
        
        annotation.setInnerView(detalleLayout);
        
        Drawable icon = getResources().getDrawable(R.drawable.marcador);  
        final DefaultItemizedOverlay overlay = new DefaultItemizedOverlay(icon);
        OverlayItem overlayItem = new OverlayItem(new GeoPoint(latitud, longitud), nombre, direccion);
        overlay.addItem(overlayItem);
                
        overlay.setTapListener(new Overlay.OverlayTapListener() {
            @Override
            public void onTap(GeoPoint pt, MapView mapView) {
                // A negative index means no item has focus, so the tap hit no marker and nothing
                // is shown.
                final int lastTouchedIndex = overlay.getLastFocusedIndex();
                if (lastTouchedIndex > -1) {
                	final OverlayItem tapped = overlay.getItem(lastTouchedIndex);
                    // The colour is stored as a string resource and parsed here, so it must be a
                    // format Color.parseColor accepts, such as "#RRGGBB".
                    annotation.setBackgroundColor(Color.parseColor(getString(R.color.color_azul_oscuro)));
                    mapa.getController().animateTo(tapped.getPoint());
                    annotation.showAnnotationView(tapped);
                    detalleNombre.setText(nombre);
            		// The three text fields are refilled and then disabled on every tap.
            		detalleNombre.setEnabled(false);
            		detalleDireccion.setText(direccion);
            		detalleDireccion.setEnabled(false);
            		detalleHorario.setText(horario);
            		detalleHorario.setEnabled(false);
            		// The listener is set again on each tap; it only hides the annotation, leaving
            		// the marker in place.
            		detalleCerrar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							annotation.hide();
						}
					});
                }
            }
        });
       
        // Clearing first means each call replaces any earlier markers instead of stacking
        // overlays.
        mapa.getOverlays().clear();
        mapa.getOverlays().add(overlay);
        mapa.invalidate();
    }
	
	
	/**
	 * Items are added in list order, so overlay index i is the same as puntos index i. That is why
	 * the tap listener can look up name, address and hours by the focused index, and why the items
	 * themselves carry empty titles.
	 */
	private void addOverlayVarios(final ArrayList<Punto> puntos) {
        
        annotation = new AnnotationView(mapa);
        
        annotation.setInnerView(detalleLayout);
        
        Drawable icon = getResources().getDrawable(R.drawable.marcador);  
        final DefaultItemizedOverlay overlay = new DefaultItemizedOverlay(icon);
        for (int i = 0; i < puntos.size(); i++) {
        	double lat = puntos.get(i).getLatitud();
        	double longi = puntos.get(i).getLongitud();
        	OverlayItem overlayItem = new OverlayItem(new GeoPoint(lat, longi), "", "");
        	overlay.addItem(overlayItem);
		}
                
        overlay.setTapListener(new Overlay.OverlayTapListener() {
            @Override
            public void onTap(GeoPoint pt, MapView mapView) {
                final int lastTouchedIndex = overlay.getLastFocusedIndex();
                // With three points, tapping the second gives index 1, which reads puntos.get(1)
                // below.
                if (lastTouchedIndex > -1) {
                	final OverlayItem tapped = overlay.getItem(lastTouchedIndex);
                    annotation.setBackgroundColor(Color.parseColor(getString(R.color.color_azul_oscuro)));
                    mapa.getController().animateTo(tapped.getPoint());
                    annotation.showAnnotationView(tapped);
                    // Reads from the list passed in, which is the field puntos that onPostExecute
                    // hands over.
                    detalleNombre.setText(puntos.get(lastTouchedIndex).getNombre());
            		detalleNombre.setEnabled(false);
            		detalleDireccion.setText(puntos.get(lastTouchedIndex).getDireccion());
            		detalleDireccion.setEnabled(false);
            		detalleHorario.setText(puntos.get(lastTouchedIndex).getHorario());
            		detalleHorario.setEnabled(false);
            		detalleCerrar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							annotation.hide();
						}
					});
                }
            }
        });
       
        mapa.getOverlays().clear();
        mapa.getOverlays().add(overlay);
        mapa.invalidate();
    }
	
	
	
	//*****  AsyncTask ********************************************	
	
	private class CargarPuntos extends AsyncTask<String, Float, Boolean> {
		
		@Override
	    protected void onPreExecute(){	   
			 dialog = new ProgressDialog(actividad);
			 LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			 View titulo = inflater.inflate(R.layout.titulo_dialogo, null);
		     TextView textoTitulo = (TextView) titulo.findViewById(R.id.titulo);
		     textoTitulo.setText(getString(R.string.cargando));
			 dialog.setCustomTitle(titulo);
			 dialog.setMessage(getString(R.string.buscando_puntos));
			 dialog.setCancelable(false);
	  	     dialog.show();	
	      }
	 
		@Override
  	    protected Boolean doInBackground(String... comunas) {	 	    	
			DatabaseHandler db = new DatabaseHandler(getApplicationContext());
			// The points are read here again from the database, not passed in the intent; only the
			// comuna and the centre travel between the screens.
			puntos = db.getAllPuntosComuna(comunas[0]);		
			
			if(puntos != null){
				return true;
			}else{
				return false;
			}
		}
			    	

	    @Override
	    protected void onPostExecute(Boolean result) {
	    	if(result){
		    	// Markers are added only after the load, and on the UI thread because
		    	// onPostExecute runs there.
		    	addOverlayVarios(puntos);
		    	getSupportActionBar().setSubtitle(puntos.size() + " " + getString(R.string.puntos_encontrados));
	    	}else{
				// On failure only a log line is written, and the map stays centred with no
				// markers.
				Log.i("TAG", "Error al obtener puntos (MapaActivity)");
	    	}
	    	
	    	// Dismissed on both paths, since the dialog cannot be cancelled by the user.
	    	dialog.dismiss();
	    } 
	}
	
	
}
