/*
 * Keeps the date range and hang filter shared by every search filter subclass.
 */
package com.cytera.gjp.datainfo.search_entiy;

import java.io.Serializable;

/**
 * Filter fields every search shares: dates yyyy-MM-dd ("" open), IsHang -1 = any.
 */
public abstract class SearchEntity implements Serializable {
	private String startDate;
	private String endDate;
	private int isHang;

	/**
	 * isHang starts at -1, the value for any, so a filter built without setIsHang does not narrow
	 * by hang state; both dates start null.
	 */
	public SearchEntity() {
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

	public int getIsHang() {
		return isHang;
	}

	public void setIsHang(int isHang) {
		this.isHang = isHang;
	}
}
