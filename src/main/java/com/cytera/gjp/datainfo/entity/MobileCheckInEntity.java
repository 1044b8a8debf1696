/*
 * Serializable record of one customer visit: the ids of the visit, partner and operator, the
 * check-in longitude, latitude and time, an address text, a state code and the partner's name for
 * display. Every field is stored by its setter without any check.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Visit of a customer (MobileCheckIn row); State 0 new, 1 checked in, 2 checked out.
 */
public class MobileCheckInEntity implements Serializable {
	private String checkInID;
	private String btypeID;
	private int isClient;
	private String operaterID;
	/**
	 * Longitude and latitude are separate doubles that default to 0.0, so by value alone an unset
	 * position cannot be told apart from the point 0,0.
	 */
	private double checkIn_Lng;
	private double checkIn_Lat;
	/**
	 * The check-in time is kept as text; no format is enforced here.
	 */
	private String checkIn_DateTime;
	private String addressDesc;
	/**
	 * This is an int with no range check, so a new record reads 0, the "new" state in the class
	 * comment.
	 */
	private int state;
	private String bfullName;

	public String getCheckInID() {
		return checkInID;
	}

	public void setCheckInID(String checkInID) {
		this.checkInID = checkInID;
	}

	public String getBtypeID() {
		return btypeID;
	}

	public void setBtypeID(String btypeID) {
		this.btypeID = btypeID;
	}

	public int getIsClient() {
		return isClient;
	}

	public void setIsClient(int isClient) {
		this.isClient = isClient;
	}

	public String getOperaterID() {
		return operaterID;
	}

	public void setOperaterID(String operaterID) {
		this.operaterID = operaterID;
	}

	public double getCheckIn_Lng() {
		return checkIn_Lng;
	}

	public void setCheckIn_Lng(double checkIn_Lng) {
		this.checkIn_Lng = checkIn_Lng;
	}

	public double getCheckIn_Lat() {
		return checkIn_Lat;
	}

	public void setCheckIn_Lat(double checkIn_Lat) {
		this.checkIn_Lat = checkIn_Lat;
	}

	public String getCheckIn_DateTime() {
		return checkIn_DateTime;
	}

	public void setCheckIn_DateTime(String checkIn_DateTime) {
		this.checkIn_DateTime = checkIn_DateTime;
	}

	public String getAddressDesc() {
		return addressDesc;
	}

	public void setAddressDesc(String addressDesc) {
		this.addressDesc = addressDesc;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getBfullName() {
		return bfullName;
	}

	public void setBfullName(String bfullName) {
		this.bfullName = bfullName;
	}
}
