/*
 * Serializable trading-partner record: id, code, full name, sonnum and the isClient kind. The
 * getters and setters store values without any check.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Trading partner (btype row); isClient 0 supplier, 1 customer, 9 both.
 */
public class BtypeEntity implements Serializable {
	private String btypeid;
	private int bsonnum;
	private String busercode;
	private String bfullname;
	/**
	 * This is a plain int, so any value is accepted. An unset partner reads 0, which the class
	 * comment lists as supplier.
	 */
	private int isClient;

	public String getBtypeid() {
		return btypeid;
	}

	public void setBtypeid(String btypeid) {
		this.btypeid = btypeid;
	}

	public int getBsonnum() {
		return bsonnum;
	}

	public void setBsonnum(int bsonnum) {
		this.bsonnum = bsonnum;
	}

	public String getBusercode() {
		return busercode;
	}

	public void setBusercode(String busercode) {
		this.busercode = busercode;
	}

	public String getBfullname() {
		return bfullname;
	}

	public void setBfullname(String bfullname) {
		this.bfullname = bfullname;
	}

	public int getIsClient() {
		return isClient;
	}

	public void setIsClient(int isClient) {
		this.isClient = isClient;
	}
}
