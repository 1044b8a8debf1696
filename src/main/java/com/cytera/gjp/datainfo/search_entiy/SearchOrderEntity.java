package com.cytera.gjp.datainfo.search_entiy;

import java.io.Serializable;

/**
 * Filter of the order search: dates yyyy-MM-dd ("" open), VchType 0 = any, IsHang -1 = any.
 */
public class SearchOrderEntity implements Serializable {
	private String startDate;
	private String endDate;
	private String number;
	private String btypeid;
	private int vchType;
	private int isHang;

	public SearchOrderEntity() {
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBtypeid() {
		return btypeid;
	}

	public void setBtypeid(String btypeid) {
		this.btypeid = btypeid;
	}

	public int getVchType() {
		return vchType;
	}

	public void setVchType(int vchType) {
		this.vchType = vchType;
	}

	public int getIsHang() {
		return isHang;
	}

	public void setIsHang(int isHang) {
		this.isHang = isHang;
	}
}
