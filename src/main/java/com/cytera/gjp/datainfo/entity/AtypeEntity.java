/*
 * Plain serializable holder of one account's id, code, full name and sonnum. Each field has a
 * getter and a setter that store values without any check.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Account (atype row).
 */
public class AtypeEntity implements Serializable {
	private String atypeid;
	/**
	 * asonnum is an int, so it reads 0 until it is set, while the string fields read null.
	 */
	private int asonnum;
	private String ausercode;
	private String afullname;

	public String getAtypeid() {
		return atypeid;
	}

	public void setAtypeid(String atypeid) {
		this.atypeid = atypeid;
	}

	public int getAsonnum() {
		return asonnum;
	}

	public void setAsonnum(int asonnum) {
		this.asonnum = asonnum;
	}

	public String getAusercode() {
		return ausercode;
	}

	public void setAusercode(String ausercode) {
		this.ausercode = ausercode;
	}

	public String getAfullname() {
		return afullname;
	}

	public void setAfullname(String afullname) {
		this.afullname = afullname;
	}
}
