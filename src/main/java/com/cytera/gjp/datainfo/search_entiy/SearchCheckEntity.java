package com.cytera.gjp.datainfo.search_entiy;

/**
 * Filter of the stock-check search: dates yyyy-MM-dd ("" open), IsHang -1 = any.
 */
public class SearchCheckEntity extends SearchEntity {
	private String ktypeid;

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}
}
