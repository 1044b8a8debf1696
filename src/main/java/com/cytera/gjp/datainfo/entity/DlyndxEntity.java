/*
 * Serializable voucher header: the ids of partner, employee, department, warehouse and account,
 * the names displayed for them, several flags, and a Vector of BakDlyEntity lines. calculate()
 * walks the lines, writes each line's derived amounts, and sums them into total,
 * totalAfterDiscount and goodsCount. setFinalDiscount() first copies the header discount onto
 * every line and then calls calculate(). Setters on the header or on the lines do not recalculate,
 * so the totals match the lines only after one of these two methods has run.
 */
package com.cytera.gjp.datainfo.entity;

import com.cytera.gjp.android.conf.MyApplication;
import java.io.Serializable;
import java.util.Vector;

/**
 * Voucher header (Dlyndx row) with its lines, the names shown beside the ids and the totals of calculate().
 */
public class DlyndxEntity implements Serializable {
	private int vchcode;
	private int vchType;
	private String date;
	private String number;
	private String etypeid;
	private String deptID;
	private String btypeid;
	private String ktypeid;
	private String summary;
	private String comment;
	/**
	 * A multiplier like BakDlyEntity's discount, where 1.0 means no discount. It reaches the lines
	 * only through setFinalDiscount().
	 */
	private double discount;
	/**
	 * Sum of the lines' pre-discount amounts as written by calculate(). setTotal can overwrite it,
	 * and the next calculate() replaces it again.
	 */
	private double total;
	private double changeTotal;
	private String atypeid;
	private int isUpload;
	private int isHang;
	private String bfullname;
	private String efullname;
	private String dfullname;
	private String afullname;
	private String kfullname;
	private double totalAfterDiscount;
	private double goodsCount;
	private boolean listenUpdate;
	private boolean saveSafeDialog;
	/**
	 * Created empty together with the header, and no setter replaces it. getDetails() always
	 * returns this same Vector, and callers add lines to it directly.
	 */
	private Vector<BakDlyEntity> details = new Vector<BakDlyEntity>();
	/**
	 * This field is transient, so Java serialization skips it and a deserialized voucher has a
	 * null application. The constructor is the only place that sets it.
	 */
	private transient MyApplication application;

	public DlyndxEntity(MyApplication application) {
		this.application = application;
		// Starts at 1.0 so that setFinalDiscount() on a new voucher leaves line prices
		// undiscounted.
		discount = 1.0;
	}

	public int getVchcode() {
		return vchcode;
	}

	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}

	public int getVchType() {
		return vchType;
	}

	public void setVchType(int vchType) {
		this.vchType = vchType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
	}

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	public String getBtypeid() {
		return btypeid;
	}

	public void setBtypeid(String btypeid) {
		this.btypeid = btypeid;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getChangeTotal() {
		return changeTotal;
	}

	public void setChangeTotal(double changeTotal) {
		this.changeTotal = changeTotal;
	}

	public String getAtypeid() {
		return atypeid;
	}

	public void setAtypeid(String atypeid) {
		this.atypeid = atypeid;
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

	public String getBfullname() {
		return bfullname;
	}

	public void setBfullname(String bfullname) {
		this.bfullname = bfullname;
	}

	public String getEfullname() {
		return efullname;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public String getDfullname() {
		return dfullname;
	}

	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}

	public String getAfullname() {
		return afullname;
	}

	public void setAfullname(String afullname) {
		this.afullname = afullname;
	}

	public String getKfullname() {
		return kfullname;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public double getTotalAfterDiscount() {
		return totalAfterDiscount;
	}

	public void setTotalAfterDiscount(double totalAfterDiscount) {
		this.totalAfterDiscount = totalAfterDiscount;
	}

	public double getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}

	public boolean isListenUpdate() {
		return listenUpdate;
	}

	public void setListenUpdate(boolean listenUpdate) {
		this.listenUpdate = listenUpdate;
	}

	public boolean isSaveSafeDialog() {
		return saveSafeDialog;
	}

	public void setSaveSafeDialog(boolean saveSafeDialog) {
		this.saveSafeDialog = saveSafeDialog;
	}

	public Vector<BakDlyEntity> getDetails() {
		return details;
	}

	/**
	 * Row amounts from quantity, price and row discount (2 decimals); header Total is the sum
	 * before discount, TotalAfterDiscount the sum of the row totals, GoodsCount the sum of the
	 * quantities.
	 */
	public void calculate() {
		// Example: lines (qty 3, price 10, discount 0.9) and (qty 2, price 4.5, discount 1.0) give
		// line totals of 27.0 and 9.0, so total is 39.0, totalAfterDiscount is 36.0 and goodsCount
		// is 5. With no lines, all three become 0.
		double sumBefore = 0, sumAfter = 0, count = 0;
		for (BakDlyEntity row : details) {
			row.setBeforeDiscountTotal(round(row.getQty() * row.getPrice()));
			// discountPrice itself is left unrounded; only the amounts derived from it are rounded
			// to 2 decimals.
			row.setDiscountPrice(row.getPrice() * row.getDiscount());
			// This uses the unrounded discountPrice, so qty 3 at 3.333 gives 10.0 here, not 3 *
			// 3.33 = 9.99.
			row.setTotal(round(row.getQty() * row.getDiscountPrice()));
			sumBefore += row.getBeforeDiscountTotal();
			sumAfter += row.getTotal();
			count += row.getQty();
		}
		// The sums are rounded again because adding already-rounded doubles can leave binary
		// error; for example, 0.1 + 0.2 gives 0.30000000000000004.
		total = round(sumBefore);
		totalAfterDiscount = round(sumAfter);
		// goodsCount is not rounded, so fractional quantities are summed as they are.
		goodsCount = count;
	}

	/**
	 * Gives every row the voucher's discount, then recalculates.
	 */
	public void setFinalDiscount() {
		// This replaces any discount set on a single line, so per-line discounts are lost once it
		// runs.
		for (BakDlyEntity row : details) {
			row.setDiscount(discount);
		}
		calculate();
	}

	private static double round(double v) {
		// Rounds to 2 decimals with Math.round: 12.3456 becomes 1234.56, which rounds to 1235 and
		// then becomes 12.35.
		return Math.round(v * 100) / 100.0;
	}
}
