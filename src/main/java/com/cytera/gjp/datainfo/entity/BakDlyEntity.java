/*
 * Serializable voucher line: the goods id, quantity, price and discount, the codes and names shown
 * with it, and the units the goods can be sold in. The owning DlyndxEntity's calculate() reads
 * qty, price and discount and writes discountPrice, total and beforeDiscountTotal back through the
 * setters. setFinalDiscount() overwrites discount. The setters do no arithmetic themselves, so the
 * derived fields keep their old values after any change until calculate() runs again.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;
import java.util.Vector;

/**
 * Line of a voucher (BakDly row) with the goods or account shown beside it and the units the goods can be sold in.
 */
public class BakDlyEntity implements Serializable {
	private String ptypeId;
	private double qty;
	private String ktypeid;
	/**
	 * This is a multiplier, not a percentage: calculate() sets discountPrice = price * discount,
	 * so a discount of 0.9 on a price of 10 gives 9.0.
	 */
	private double discount;
	private double discountPrice;
	private double price;
	/**
	 * calculate() writes this as qty * discountPrice rounded to 2 decimals: qty 3 at a
	 * discountPrice of 9.0 gives 27.0.
	 */
	private double total;
	private double unitRate;
	private int unitId;
	private String commment;
	private String atypeId;
	private String pusercode;
	private String pfullname;
	private String unit1;
	private String style;
	private String ausercode;
	private String afullName;
	/**
	 * calculate() writes this as qty * price rounded to 2 decimals, before any discount. For qty 3
	 * at price 10 it is 30.0, compared with a total of 27.0 at a discount of 0.9.
	 */
	private double beforeDiscountTotal;
	private String assistNum;
	/**
	 * Null until setVector is called. getVector returns the stored Vector itself, so adding units
	 * to the returned list changes this line's list.
	 */
	private Vector<PtypeUnitEntity> vector;

	/**
	 * With discount 1.0, calculate() leaves discountPrice equal to price until another discount is
	 * set. unitRate also starts at 1.0, and unitId at -1 instead of Java's default 0.
	 */
	public BakDlyEntity() {
		discount = 1.0;
		unitRate = 1.0;
		unitId = -1;
	}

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

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getUnitRate() {
		return unitRate;
	}

	public void setUnitRate(double unitRate) {
		this.unitRate = unitRate;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public String getCommment() {
		return commment;
	}

	public void setCommment(String commment) {
		this.commment = commment;
	}

	public String getAtypeId() {
		return atypeId;
	}

	public void setAtypeId(String atypeId) {
		this.atypeId = atypeId;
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

	public String getUnit1() {
		return unit1;
	}

	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getAusercode() {
		return ausercode;
	}

	public void setAusercode(String ausercode) {
		this.ausercode = ausercode;
	}

	public String getAfullName() {
		return afullName;
	}

	public void setAfullName(String afullName) {
		this.afullName = afullName;
	}

	public double getBeforeDiscountTotal() {
		return beforeDiscountTotal;
	}

	public void setBeforeDiscountTotal(double beforeDiscountTotal) {
		this.beforeDiscountTotal = beforeDiscountTotal;
	}

	public String getAssistNum() {
		return assistNum;
	}

	public void setAssistNum(String assistNum) {
		this.assistNum = assistNum;
	}

	public Vector<PtypeUnitEntity> getVector() {
		return vector;
	}

	public void setVector(Vector<PtypeUnitEntity> vector) {
		this.vector = vector;
	}
}
