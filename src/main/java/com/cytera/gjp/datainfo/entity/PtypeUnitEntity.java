package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;
import java.util.Vector;

/**
 * Unit of a goods item (xw_PtypeUnit row) and its prices (PtypeUnitPriceEntity).
 */
public class PtypeUnitEntity implements Serializable {
	private String pTypeId;
	private int ordid;
	private double uRate;
	private int isBase;
	private String unit1;
	private String unitBarCode;
	private String comment;
	private String modifiedOn;
	private Vector prices = new Vector();

	public String getPTypeId() {
		return pTypeId;
	}

	public void setPTypeId(String pTypeId) {
		this.pTypeId = pTypeId;
	}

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

	public String getUnitBarCode() {
		return unitBarCode;
	}

	public void setUnitBarCode(String unitBarCode) {
		this.unitBarCode = unitBarCode;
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

	public Vector getPrices() {
		return prices;
	}
}
