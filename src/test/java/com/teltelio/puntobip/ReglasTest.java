/*
 * Robolectric tests of rules that live outside the screens. They check how DatabaseHandler trims,
 * deduplicates and matches communes, that its queries close their cursors, and that onUpgrade
 * rebuilds the punto table. They also check how Utils.Redondear rounds halves and that the pager
 * adapter refuses a third page.
 */
package com.teltelio.puntobip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltelio.puntobip.persistencia.DatabaseHandler;
import com.teltelio.puntobip.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	@Test
	public void comunasRecortadasSinRepetirEnOrdenSqlYBusquedaExacta() {
		// Adds a row whose comuna has spaces around "Santiago", to test trimming; the values fill
		// all eight columns in table order.
		db.getWritableDatabase().execSQL("INSERT INTO punto VALUES (?,?,?,?,?,?,?,?)", new Object[] {
				10, "Metro", "Metro Plaza de Armas", "Catedral 1000", " Santiago ", "Lunes a Domingo", -33.4375, -70.6505 });

		// The padded name trims to the existing Santiago, so three names remain, in the order the
		// query returns them.
		assertEquals(Arrays.asList("Santiago", "Las Condes", "Providencia"), db.getComunas());
		// Matching is exact: "Santiago" finds the three stored rows but not the padded one.
		assertEquals(3, db.getAllPuntosComuna("Santiago").size());
		// The padded name finds only the row inserted above.
		assertEquals(1, db.getAllPuntosComuna(" Santiago ").size());
	}

	@Test
	public void lasConsultasCierranSusCursores() {
		final List<Cursor> cursores = new ArrayList<Cursor>();
		final String ruta = db.getReadableDatabase().getPath();
		// Reopens the same database file with a cursor factory that records every cursor it makes.
		// After the queries return, the test can then check that each one was closed.
		DatabaseHandler contador = new DatabaseHandler(RuntimeEnvironment.getApplication()) {
			@Override
			public SQLiteDatabase getReadableDatabase() {
				return SQLiteDatabase.openDatabase(ruta, (base, driver, tabla, consulta) -> {
					Cursor cursor = new SQLiteCursor(driver, tabla, consulta);
					cursores.add(cursor);
					return cursor;
				}, SQLiteDatabase.OPEN_READWRITE);
			}
		};
		contador.getAllPuntos();
		contador.getAllPuntosComuna("Santiago");
		contador.getComunas();

		// One cursor per query: three calls give three cursors.
		assertEquals(3, cursores.size());
		for (Cursor cursor : cursores)
			assertTrue(cursor.isClosed());
	}

	@Test
	public void onUpgradeRehaceLaTablaDesdeElArchivo() {
		SQLiteDatabase sql = db.getWritableDatabase();
		sql.execSQL("DELETE FROM punto WHERE comuna = ?", new Object[] { "Santiago" });
		// The upgrade reloads the table from the file, so the deleted Santiago rows come back: 9
		// rows, three per commune.
		db.onUpgrade(sql, 15, 16);

		assertEquals(9, db.getAllPuntos().size());
	}

	@Test
	public void redondearSubeLaMitad() {
		// Halves round upward: 0.125 becomes 0.13, and -0.125 becomes -0.12 rather than -0.13.
		assertEquals(3.14, Utils.Redondear(3.14159, 2), 0);
		assertEquals(0.13, Utils.Redondear(0.125, 2), 0);
		assertEquals(-0.12, Utils.Redondear(-0.125, 2), 0);
	}

	@Test
	public void elAdaptadorRechazaUnaPaginaPasadaLasDos() {
		// Index 2 lies past the two pages and must throw; a null manager is enough for this call.
		assertThrows(IllegalArgumentException.class, () -> new PrincipalViewPagerAdapter(null).getItem(2));
	}

}
