package com.cytera.gjp.datainfo.search_entiy;

/**
 * Filter fields of the voucher and order searches: the number and the company.
 */
public abstract class SearchBillEntity extends SearchEntity {
	private String number;
	private String btypeid;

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
}
