/*
 * Serializable position sample of an operator: a coordinate uid, the operator's id, and longitude
 * and latitude as doubles.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Position of the operator (OperaterLocation row).
 */
public class OperaterLocationEntity implements Serializable {
	private String coordinateUid;
	private String operaterID;
	/**
	 * Both coordinates default to 0.0 and accept any double; no range is checked here.
	 */
	private double lng;
	private double lat;

	public String getCoordinateUid() {
		return coordinateUid;
	}

	public void setCoordinateUid(String coordinateUid) {
		this.coordinateUid = coordinateUid;
	}

	public String getOperaterID() {
		return operaterID;
	}

	public void setOperaterID(String operaterID) {
		this.operaterID = operaterID;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}
}
