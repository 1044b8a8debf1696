/*
 * Serializable unit of a goods item: order id, conversion rate, base flag, unit name and a Vector
 * of prices.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;
import java.util.Vector;

/**
 * Unit of a goods item (xw_PtypeUnit row) and its prices (PtypeUnitPriceEntity).
 */
public class PtypeUnitEntity implements Serializable {
	private int ordid;
	private double uRate;
	private int isBase;
	private String unit1;
	/**
	 * A raw Vector that starts empty. There is no setter, so callers fill the list returned by
	 * getPrices(), and the type of its elements is not checked.
	 */
	private Vector prices = new Vector();

	public int getOrdid() {
		return ordid;
	}

	public void setOrdid(int ordid) {
		this.ordid = ordid;
	}

	public double getURate() {
		return uRate;
	}

	public void setURate(double uRate) {
		this.uRate = uRate;
	}

	public int getIsBase() {
		return isBase;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public String getUnit1() {
		return unit1;
	}

	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}

	public Vector getPrices() {
		return prices;
	}
}
