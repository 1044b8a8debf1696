package com.cytera.gjp.datainfo.search_entiy;

import java.io.Serializable;

/**
 * Filter of the stock-check search: dates yyyy-MM-dd ("" open), IsHang -1 = any.
 */
public class SearchCheckEntity implements Serializable {
	private String startDate;
	private String endDate;
	private String ktypeid;
	private int isHang;

	public SearchCheckEntity() {
		isHang = -1;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public int getIsHang() {
		return isHang;
	}

	public void setIsHang(int isHang) {
		this.isHang = isHang;
	}
}
