package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * One price of a goods unit, with the name of its price type.
 */
public class PtypeUnitPriceEntity implements Serializable {
	private String pRTypeId;
	private double price;
	private String pRName;

	public String getPRTypeId() {
		return pRTypeId;
	}

	public void setPRTypeId(String pRTypeId) {
		this.pRTypeId = pRTypeId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPRName() {
		return pRName;
	}

	public void setPRName(String pRName) {
		this.pRName = pRName;
	}
}
