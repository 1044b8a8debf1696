/*
 * Serializable goods record: id, sonnum, code, name, standard, unit name and type. It also carries
 * kfullnameDes, pStockcount and ktypeid, which the class comment ties to the warehouse and stock
 * of a search. Every setter stores its value without any check.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Goods (ptype row) with the warehouse name and stock of a search.
 */
public class PtypeEntity implements Serializable {
	private String ptypeid;
	/**
	 * psonnum is an int, so it reads 0 until it is set, while the string fields read null.
	 */
	private int psonnum;
	private String pusercode;
	private String pfullname;
	private String standard;
	private String punitname;
	private String type;
	private String kfullnameDes;
	/**
	 * Stock is a double so that fractional quantities fit; it reads 0.0 until setPStockcount is
	 * called.
	 */
	private double pStockcount;
	private String ktypeid;

	public String getPtypeid() {
		return ptypeid;
	}

	public void setPtypeid(String ptypeid) {
		this.ptypeid = ptypeid;
	}

	public int getPsonnum() {
		return psonnum;
	}

	public void setPsonnum(int psonnum) {
		this.psonnum = psonnum;
	}

	public String getPusercode() {
		return pusercode;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	public String getPfullname() {
		return pfullname;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getPunitname() {
		return punitname;
	}

	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKfullnameDes() {
		return kfullnameDes;
	}

	public void setKfullnameDes(String kfullnameDes) {
		this.kfullnameDes = kfullnameDes;
	}

	/**
	 * The accessors use a capital P (getPStockcount) for the field pStockcount, so callers must
	 * use this exact spelling.
	 */
	public double getPStockcount() {
		return pStockcount;
	}

	public void setPStockcount(double pStockcount) {
		this.pStockcount = pStockcount;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}
}
