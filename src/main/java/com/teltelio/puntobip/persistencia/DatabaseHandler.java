/*
 * Keeps the list of points in one SQLite table and answers the app's lookups on it. On first open,
 * onCreate builds the table and fills it by running each line of a bundled SQL asset. Any version
 * change drops the table and repeats that load, so the stored rows always come from the asset.
 * Each query method opens the database, turns the cursor rows into objects or strings, and closes
 * both cursor and database before returning.
 */
package com.teltelio.puntobip.persistencia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltelio.puntobip.modelo.Punto;
import com.teltelio.puntobip.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Kept only so onCreate can reach the assets when it loads the seed data.
	 */
	private Context contexto;
	// Base de datos Versión (para referencia)
	private static final int DATABASE_VERSION = 15;
	// Base de datos Nombre
	private static final String NOMBRE_BASEDATOS = "PuntoBip";
	// Tabla nombre
	private static final String TABLA_PUNTO = "punto";
	// Nombres de columnas
	private static final String KEY_ID = "id";
	private static final String KEY_ENTIDAD = "entidad";
	private static final String KEY_NOMBRE = "nombre";
	private static final String KEY_DIRECCION = "direccion";
	private static final String KEY_COMUNA = "comuna";
	private static final String KEY_HORARIO = "horario";
	private static final String KEY_LATITUD = "latitud";
	private static final String KEY_LONGITUD = "longitud";

	public DatabaseHandler(Context context) {
		// Passing a null cursor factory makes the framework use its default cursors.
		super(context, NOMBRE_BASEDATOS, null, DATABASE_VERSION);
		this.contexto = context;
	}

	// Creación Tabla
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the cursor indexes 0 to 7 used by the read methods, so
		// reordering columns means updating every setter block.
		String CREATE_PUNTO_TABLE = "CREATE TABLE " + TABLA_PUNTO + " ("
				+ KEY_ID + " INTEGER PRIMARY KEY, "+ KEY_ENTIDAD + " TEXT, " + KEY_NOMBRE
				+ " TEXT, " + KEY_DIRECCION + " TEXT, " + KEY_COMUNA
				+ " TEXT, " + KEY_HORARIO + " TEXT, "+ KEY_LATITUD + " TEXT, "+KEY_LONGITUD+ " TEXT)";
		db.execSQL(CREATE_PUNTO_TABLE);
		//Inserta todos los datos en la base de datos
		ArrayList<String> lista = Utils.leerSql(contexto);
		// Each line of the asset is run as one separate statement, so a statement split over
		// several lines, or two statements on one line, would not load as written.
		for(String query : lista)
		db.execSQL(query);

	}

	// Actualiza la base de datos
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Se eliminan todos los datos
		db.execSQL("DROP TABLE IF EXISTS " + TABLA_PUNTO);
		// Crea nuevamente todas las tablas
		onCreate(db);
	}

	// Metodo que consulta todos los puntos en la lista Puntos
	public List<Punto> getAllPuntos() {
		List<Punto> puntosList = new ArrayList<Punto>();
		// Returns every row sorted by name, or an empty list when the table is empty.
		String selectQuery = "SELECT  * FROM " + TABLA_PUNTO+ " ORDER BY "+KEY_NOMBRE+" ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null ) {
			if(cursor.moveToFirst()){
				do {
					Punto punto = new Punto();
					punto.setId(cursor.getInt(0));
					punto.setEntidad(cursor.getString(1));
					punto.setNombre(cursor.getString(2));
					punto.setDireccion(cursor.getString(3));
					punto.setComuna(cursor.getString(4));
					punto.setHorario(cursor.getString(5));
					// Latitude and longitude are stored as TEXT and read with getDouble, which
					// relies on SQLite converting the text to a number.
					punto.setLatitud(cursor.getDouble(6));
					punto.setLongitud(cursor.getDouble(7));
					puntosList.add(punto);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// The database is closed after every query, so each call opens it again through
		// getReadableDatabase.
		db.close();
		return puntosList;
	}

	//Método que consulta POR comunas
	public ArrayList<Punto> getAllPuntosComuna(String comuna) {

		ArrayList<Punto> puntosList = new ArrayList<Punto>();
		// Select Query
		String selectQuery = "SELECT  * FROM " + TABLA_PUNTO
				+ " WHERE "+KEY_COMUNA+" = ? ORDER BY "+KEY_NOMBRE+" ASC";
		SQLiteDatabase db = this.getReadableDatabase();

		// The commune is bound as a parameter and must match the stored text exactly;
		// String.valueOf turns a null argument into the text "null".
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(comuna) });

		if (cursor != null ) {
			if(cursor.moveToFirst()){
				do {
					Punto punto = new Punto();
					punto.setId(cursor.getInt(0));
					punto.setEntidad(cursor.getString(1));
					punto.setNombre(cursor.getString(2));
					punto.setDireccion(cursor.getString(3));
					punto.setComuna(cursor.getString(4));
					punto.setHorario(cursor.getString(5));
					punto.setLatitud(cursor.getDouble(6));
					punto.setLongitud(cursor.getDouble(7));
					puntosList.add(punto);
				} while (cursor.moveToNext());

			}
			cursor.close();
		}

		db.close();
		return puntosList;
	}

	//Método que devuelve lista de comunas en la Base de datos
	public ArrayList<String> getComunas() {
		ArrayList<String> comunas = new ArrayList<String>();

		// Duplicates are removed in Java rather than with DISTINCT in SQL.
		String selectQuery = "SELECT " + KEY_COMUNA + " FROM " + TABLA_PUNTO+" ORDER BY "+KEY_COMUNA+" ASC";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null ) {
			if(cursor.moveToFirst()){
				do {
					// Names are trimmed before the duplicate check, so "Centro" and "Centro "
					// count as one commune; the first one in the sorted order is the one kept.
					String comuna = cursor.getString(0).trim();
					if (comunas.contains(comuna)==false)
						comunas.add(comuna);
				} while (cursor.moveToNext());

			}
			cursor.close();
		}

		db.close();

		return comunas;
	}

}
