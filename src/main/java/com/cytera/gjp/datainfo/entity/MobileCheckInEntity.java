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
	private double checkIn_Lng;
	private double checkIn_Lat;
	private String checkIn_DateTime;
	private String addressDesc;
	private int updateBLocation;
	private int isUpload;
	private double checkOut_Lng;
	private double checkOut_Lat;
	private String checkOut_DateTime;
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

	public int getUpdateBLocation() {
		return updateBLocation;
	}

	public void setUpdateBLocation(int updateBLocation) {
		this.updateBLocation = updateBLocation;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public double getCheckOut_Lng() {
		return checkOut_Lng;
	}

	public void setCheckOut_Lng(double checkOut_Lng) {
		this.checkOut_Lng = checkOut_Lng;
	}

	public double getCheckOut_Lat() {
		return checkOut_Lat;
	}

	public void setCheckOut_Lat(double checkOut_Lat) {
		this.checkOut_Lat = checkOut_Lat;
	}

	public String getCheckOut_DateTime() {
		return checkOut_DateTime;
	}

	public void setCheckOut_DateTime(String checkOut_DateTime) {
		this.checkOut_DateTime = checkOut_DateTime;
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
