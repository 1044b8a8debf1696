/*
 * Serializable stock-check line: goods id, counted quantity, and the code, name, model and assist
 * number shown with it. It has plain getters and setters and is held in StockCheckEntity's
 * details.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Line of a stock check (BakPtypeStock row) with the goods code, name and model.
 */
public class BakPtypeStockEntity implements Serializable {
	private String ptypeId;
	private double qty;
	private String pusercode;
	private String pfullname;
	private String style;
	private String assistNum;

	public String getPtypeId() {
		return ptypeId;
	}

	public void setPtypeId(String ptypeId) {
		this.ptypeId = ptypeId;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public String getPusercode() {
		return pusercode;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	/**
	 * The accessors use a lowercase p (getpfullname), unlike BakDlyEntity's getPfullname, so
	 * callers must use this exact spelling.
	 */
	public String getpfullname() {
		return pfullname;
	}

	public void setpfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getAssistNum() {
		return assistNum;
	}

	public void setAssistNum(String assistNum) {
		this.assistNum = assistNum;
	}
}
