/*
 * Holds one warehouse row as four fields (ktypeid, ksonnum, kusercode, kfullname) behind plain
 * getters and setters with no checks, so callers read back exactly what they stored; the strings
 * start null and ksonnum starts at 0.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Warehouse (Stock row).
 */
public class StockEntity implements Serializable {
	private String ktypeid;
	private int ksonnum;
	private String kusercode;
	private String kfullname;

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public int getKsonnum() {
		return ksonnum;
	}

	public void setKsonnum(int ksonnum) {
		this.ksonnum = ksonnum;
	}

	public String getKusercode() {
		return kusercode;
	}

	public void setKusercode(String kusercode) {
		this.kusercode = kusercode;
	}

	public String getKfullname() {
		return kfullname;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}
}
