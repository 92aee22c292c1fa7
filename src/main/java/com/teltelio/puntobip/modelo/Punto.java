/*
 * Data holder for one row of the punto table: the database code fills it through setters, and the
 * screens read back name, address, hours and coordinates. id, entidad and comuna can be set but
 * have no getter, so nothing reads them back through this class.
 */
package com.teltelio.puntobip.modelo;

/**
 * One Bip! charging point, as stored in the punto table.
 */
public class Punto {

	private int id;
	private String entidad;
	private String nombre;
	private String direccion;
	private String comuna;
	private String horario;
	/**
	 * Latitude and longitude in degrees, as placed on the map; the Providencia test rows lie near
	 * -33.42.
	 */
	private double latitud;
	private double longitud;

	public void setId(int id) {
		this.id = id;
	}

	public void setEntidad(String entidad) {
		this.entidad = entidad;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setComuna(String comuna) {
		this.comuna = comuna;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	public double getLatitud() {
		return latitud;
	}

	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}

	public double getLongitud() {
		return longitud;
	}

	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}

}
