/*
 * Holds stateless helpers used across the app: a centred short toast built from a custom layout, a
 * connectivity check, decimal rounding, and a reader that loads the bundled SQL asset as a list of
 * lines for the database to run.
 */
package com.teltelio.puntobip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelio.puntobip.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Utils {
	
	public static void mostrarToast(Activity actividad, String texto){
		LayoutInflater inflater = actividad.getLayoutInflater();
		// The custom layout is inflated with the activity's toast root as parent and then set as
		// the toast's view.
		View layout = inflater.inflate(R.layout.layout_toast, (ViewGroup) actividad.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);		
		Toast toast = new Toast(actividad.getApplicationContext());
		text.setText(texto);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	public static boolean verificaConexion(Context ctx) {
		boolean bConectado = false;
		ConnectivityManager connec = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No sólo wifi, también GPRS
		NetworkInfo[] redes = connec.getAllNetworkInfo();

		// este bucle debería no ser tan ñapa
		for (int i = 0; i < 2 && i < redes.length; i++) {
			// ¿Tenemos conexión? ponemos a true
			if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
				// Only the first two entries of the network list are checked, and the result is
				// true as soon as either of them is connected.
				bConectado = true;
			}
		}
		return bConectado;
	}
	
	public static double Redondear(double numero, int decimales) {
		 // Scales, rounds to the nearest whole number and scales back, e.g. Redondear(3.14159, 2)
		 // gives 314.159, which rounds to 314 and becomes 3.14.
		 return Math.round(numero*Math.pow(10,decimales))/Math.pow(10,decimales);
		}
	
	//Leer archivo sql puntobip y crear lista de Strings desde cada Linea
	public static ArrayList<String> leerSql(Context contexto){		
		ArrayList<String> lista = new ArrayList<String>();		
		AssetManager am = contexto.getResources().getAssets();
	    InputStream fInput = null;
	    InputStreamReader fInputReader = null;
	    BufferedReader fin = null;
		    try {
	        // The file is opened from the app assets, and the reader uses the platform's default
	        // character set.
	        fInput = am.open("PuntoBip.sql");
	        fInputReader = new InputStreamReader(fInput);
	        fin = new BufferedReader(fInputReader);
	        String linea;
				// Lines are kept as read, without trimming, so blank lines are returned too.
				while ((linea=fin.readLine())!=null) {
					lista.add(linea);
				}
			} catch (IOException e) {
				// On a read error the method logs it and returns the lines read so far, which can
				// be an empty list.
				Log.e("MyActivity","Error en try de Lectura",e);
			}
			finally{
			try {
				// Closing the outer BufferedReader also closes the stream reader and asset stream
				// it wraps.
				if(fin!=null) fin.close();
			} catch (IOException e) {
				Log.e("MyActivity","Error en finally de Lectura",e);
			}
			}
			return lista;
	}

}
