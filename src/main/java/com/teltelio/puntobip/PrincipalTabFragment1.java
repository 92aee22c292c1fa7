/*
 * Builds the search tab: a spinner filled with the comuna names from DatabaseHandler, a search
 * button, a terms dialog and a link. The search button starts BusquedaActivity with the chosen
 * comuna as the "comuna" extra, which that activity needs in order to load its list. The terms
 * link opens a modal dialog that has a custom title and only an accept button.
 */
package com.teltelio.puntobip;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.teltelio.puntobip.persistencia.DatabaseHandler;

public class PrincipalTabFragment1 extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_tab_1, container, false);
		
		final Spinner spinnerComuna = (Spinner) rootView.findViewById(R.id.spinner_comuna); 
		// The database is opened only to read the comuna names and is closed once they have been
		// read, before the user can interact.
		DatabaseHandler db = new DatabaseHandler(getSherlockActivity());
		// Each spinner entry is shown through the layout_item_combo layout, and its toString later
		// becomes the search key.
		ArrayAdapter adapter = new ArrayAdapter(getSherlockActivity(), R.layout.layout_item_combo, db.getComunas());
		spinnerComuna.setAdapter(adapter);
		db.close();
		
		Button botonBuscar = (Button) rootView.findViewById(R.id.button_buscar);
		botonBuscar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BusquedaActivity.class);
	    		Bundle myBundle = new Bundle(); 	    			
	    		// The selected entry's text must equal the comuna value stored with the points,
	    		// because BusquedaActivity queries by this exact string.
	    		myBundle.putString("comuna", spinnerComuna.getSelectedItem().toString());
	    		intent.putExtras(myBundle); 
				startActivity(intent);
			}
		});
		
		TextView terminos = (TextView) rootView.findViewById(R.id.textView_terminos);
		terminos.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		        
		        // Inflated with no parent, since the dialog builder takes it as its content view.
		        LinearLayout layoutTerminos = (LinearLayout) ((LayoutInflater) getSherlockActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
	                    R.layout.layout_terminos_busqueda, null);
		        
		        LayoutInflater inflater = (LayoutInflater) getSherlockActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View titulo = inflater.inflate(R.layout.titulo_dialogo, null);
			    TextView textoTitulo = (TextView) titulo.findViewById(R.id.titulo);
			    textoTitulo.setText(getString(R.string.app_name));
				builder.setCustomTitle(titulo);
		        
		        // With cancel turned off, back and outside taps do not close the dialog; only the
		        // accept button does, and its null listener just dismisses it.
		        builder.setView(layoutTerminos)
		               .setCancelable(false)
		               .setPositiveButton(getString(R.string.aceptar), null);

		        builder.show();
		    }
		});
		
		// Opens a fixed web address with ACTION_VIEW, leaving the system to pick an app that can
		// show it.
		TextView urlPuntoBip = (TextView) rootView.findViewById(R.id.textView_eliminarPublicidad);
		urlPuntoBip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.teltelio.puntobippro"));
				startActivity(intent);
			}
		});
		
		
		return rootView;
	}
	
}
