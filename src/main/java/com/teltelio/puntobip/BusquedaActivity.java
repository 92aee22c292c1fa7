/*
 * Lists the top-up points of one comuna and sends the user on to the map. The comuna arrives as an
 * intent extra, and CargarPuntos reads its points from DatabaseHandler on a background thread,
 * storing them in the shared puntos field. Its onPostExecute then fills the list through
 * PuntoItemAdapter and wires two paths to MapaActivity: tapping a row sends that one point's
 * details, and the "see all" button sends the comuna with the mean coordinates as the centre. A
 * modal progress dialog covers the screen from onPreExecute until onPostExecute dismisses it.
 */
package com.teltelio.puntobip;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.teltelio.puntobip.modelo.Punto;
import com.teltelio.puntobip.persistencia.DatabaseHandler;

import java.util.ArrayList;

public class BusquedaActivity extends SherlockActivity {

	/**
	 * Holds this activity so the anonymous listeners and the task can use it as a Context, since
	 * inside them "this" is the listener or task.
	 */
	private SherlockActivity actividad;
	/**
	 * Read once from the intent; it is used as the title, as the query key for the task and as the
	 * extra sent to the map.
	 */
	private String comuna;
	private Button verTodos;
	private ProgressDialog dialog;
	private ListView listView;
	/**
	 * Written by doInBackground and read later on the UI thread by the adapter and both click
	 * listeners, so it only holds data once the task has finished.
	 */
	private ArrayList<Punto> puntos;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_busqueda);
		
		actividad = this;
		
		// Expects the launching intent to carry a "comuna" string, as PrincipalTabFragment1 puts
		// there.
		comuna = getIntent().getExtras().getString("comuna");
		getSupportActionBar().setTitle(comuna);
		
		verTodos = (Button) findViewById(R.id.button_vertodos);
		listView = (ListView) findViewById(R.id.listView_puntos);
		
		TextView urlPuntoBip = (TextView) findViewById(R.id.textView_eliminarPublicidad);
		urlPuntoBip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.teltelio.puntobippro"));
				startActivity(intent);
			}
		});
		
		// Started last, because onPostExecute uses listView and verTodos, which are bound above.
		new CargarPuntos().execute(comuna);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.busqueda, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) arrow closes this screen and returns to the previous one; any other item
		// goes to the superclass.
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

	
	
	//*****  AsyncTask ********************************************	
	
	private class CargarPuntos extends AsyncTask<String, Float, Boolean> {
		
		@Override
	    protected void onPreExecute(){	   
			 // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			 // dismisses it, whether or not the load succeeded.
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
			// Runs off the UI thread, and the list is kept in the outer field rather than returned
			// so the listeners can reach it later.
			puntos = db.getAllPuntosComuna(comunas[0]);		
			
			// Only a null result counts as failure; an empty list is a success and yields an empty
			// list view.
			if(puntos != null){
				return true;
			}else{
				return false;
			}
		}
			    	

	    @Override
	    protected void onPostExecute(Boolean result) {
	    	if(result){
	    		// The row layout id passed here goes to the superclass, but getView inflates its
	    		// own item layout and so ignores it.
	    		listView.setAdapter(new PuntoItemAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, puntos));
	    		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> parent, View view,
	                        int position, long id) {
	                    // Reads the item back from the adapter by the tapped position, so it is
	                    // the same Punto whose row was shown.
	                    Punto punto = (Punto) parent.getAdapter().getItem(position);
	                    
		    		    Intent intent = new Intent(actividad, MapaActivity.class);
			    		Bundle myBundle = new Bundle();	    			
			    		// single=true makes MapaActivity plot just this one point from the extras
			    		// below, without reading the database.
			    		myBundle.putBoolean("single", true);
			    		myBundle.putDouble("latitud", punto.getLatitud());
						myBundle.putDouble("longitud", punto.getLongitud());
						myBundle.putString("nombre", punto.getNombre());
						myBundle.putString("direccion", punto.getDireccion());
						myBundle.putString("horario", punto.getHorario());
						intent.putExtras(myBundle); 
			    		startActivity(intent);
	                }
	             });
	    		
	    		
	    		// With no points there is nothing to show and no mean to centre on.
	    		verTodos.setEnabled(!puntos.isEmpty());
	    		verTodos.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						
						// The map centre is the plain mean of all coordinates, e.g. latitudes
						// -33.40 and -33.60 give -33.50. The button is disabled for an empty
						// list, so the division never has a zero count.
						double sumaLatitud = 0;
						double sumaLongitud = 0;
						for (Punto punto : puntos) {
							sumaLatitud = sumaLatitud + punto.getLatitud();
							sumaLongitud = sumaLongitud + punto.getLongitud();
						}
						
						Intent intent = new Intent(actividad, MapaActivity.class);
			    		Bundle myBundle = new Bundle();	    			
			    		// single=false with the comuna makes MapaActivity load every point of the
			    		// comuna itself; only the centre is computed here.
			    		myBundle.putBoolean("single", false);
			    		myBundle.putString("comuna", comuna);
			    		myBundle.putDouble("latitud", sumaLatitud / puntos.size());
						myBundle.putDouble("longitud", sumaLongitud / puntos.size());
						intent.putExtras(myBundle); 
			    		startActivity(intent);
					}
	    		});
	    		
	    		// For example, 12 points give the subtitle "12 " followed by the localised "points
	    		// found" text.
	    		getSupportActionBar().setSubtitle(puntos.size() + " " + getString(R.string.puntos_encontrados));
	    	}
	    	
	    	// Dismissed on both paths; on failure the list and button are left as the layout
	    	// created them.
	    	dialog.dismiss();
	    } 
	}
	
	
    
    /**
     * Draws each row with three fields of a Punto in the item_list_punto layout, reusing the
     * recycled view the list passes in when there is one.
     */
    public class PuntoItemAdapter extends ArrayAdapter<Punto>{

        private ArrayList<Punto> puntos;

        public PuntoItemAdapter(Context context, int textViewResourceId, ArrayList<Punto> puntos) {
                super(context, textViewResourceId, puntos);
                this.puntos = puntos;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.item_list_punto, null);
                }
                // Reads from its own reference to the list passed to the constructor, which is the
                // same list the superclass holds.
                final Punto item = puntos.get(position);
                // A null entry leaves the row's text views as they were when the view was
                // recycled.
                if (item != null) {
                    	TextView campo = (TextView) v.findViewById(R.id.textView_nombre);
		                campo.setText(item.getNombre());
			                
			            campo = (TextView) v.findViewById(R.id.textView_direccion);
		                campo.setText(item.getDireccion());
		                
		                campo = (TextView) v.findViewById(R.id.textView_horario);
		                campo.setText(item.getHorario());
                }
                return v;
        }
    }

}
