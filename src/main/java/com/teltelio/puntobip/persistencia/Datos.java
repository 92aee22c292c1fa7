package com.teltelio.puntobip.persistencia;

import java.util.LinkedList;

/**
 * Holds static data helpers for the persistence package.
 */
public class Datos {
	
	public static LinkedList<String> restaurarComunas(){		
		// Each call returns a new, empty list.
		LinkedList<String> lista = new LinkedList<String>();
		return lista;
	}

}
