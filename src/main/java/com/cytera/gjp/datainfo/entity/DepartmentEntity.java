/*
 * Serializable department record: id, code, full name and sonnum, with plain getters and setters
 * that store values without any check.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Department row.
 */
public class DepartmentEntity implements Serializable {
	private String dtypeid;
	/**
	 * dsonnum is an int, so it reads 0 until it is set, while the string fields read null.
	 */
	private int dsonnum;
	private String dusercode;
	private String dfullname;

	public String getDtypeid() {
		return dtypeid;
	}

	public void setDtypeid(String dtypeid) {
		this.dtypeid = dtypeid;
	}

	public int getDsonnum() {
		return dsonnum;
	}

	public void setDsonnum(int dsonnum) {
		this.dsonnum = dsonnum;
	}

	public String getDusercode() {
		return dusercode;
	}

	public void setDusercode(String dusercode) {
		this.dusercode = dusercode;
	}

	public String getDfullname() {
		return dfullname;
	}

	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}
}
