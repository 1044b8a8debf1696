package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * One price of a goods unit, with the name of its price type.
 */
public class PtypeUnitPriceEntity implements Serializable {
	private String pTypeId;
	private String pRTypeId;
	private String unitID;
	private double price;
	private String comment;
	private String modifiedOn;
	private String reserved;
	private String pRName;

	public String getPTypeId() {
		return pTypeId;
	}

	public void setPTypeId(String pTypeId) {
		this.pTypeId = pTypeId;
	}

	public String getPRTypeId() {
		return pRTypeId;
	}

	public void setPRTypeId(String pRTypeId) {
		this.pRTypeId = pRTypeId;
	}

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public String getPRName() {
		return pRName;
	}

	public void setPRName(String pRName) {
		this.pRName = pRName;
	}
}
