/*
 * Serializable stock-check header: voucher code, date, employee and warehouse ids with their
 * display names, upload and hang flags, and the BakPtypeStockEntity lines. Unlike DlyndxEntity, it
 * has no totals, no calculation and no application reference.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;
import java.util.Vector;

/**
 * Stock check header (StockCheck row) with its lines.
 */
public class StockCheckEntity implements Serializable {
	private int vchcode;
	private String date;
	private String etypeid;
	private String ktypeid;
	/**
	 * isUpload and isHang are plain ints that read 0 until they are set; nothing here restricts
	 * their values.
	 */
	private int isUpload;
	private int isHang;
	private String kfullname;
	private String efullname;
	/**
	 * Created empty and never reassigned, and it has no setter. getDetails() returns this same
	 * Vector, so lines are added through it.
	 */
	private Vector<BakPtypeStockEntity> details = new Vector<BakPtypeStockEntity>();

	public int getVchcode() {
		return vchcode;
	}

	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public int getIsHang() {
		return isHang;
	}

	public void setIsHang(int isHang) {
		this.isHang = isHang;
	}

	public String getKfullname() {
		return kfullname;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public String getEfullname() {
		return efullname;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public Vector<BakPtypeStockEntity> getDetails() {
		return details;
	}
}
