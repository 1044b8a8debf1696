package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Department row.
 */
public class DepartmentEntity implements Serializable {
	private String dtypeid;
	private String parId;
	private int leveal;
	private int dsonnum;
	private int soncount;
	private String dusercode;
	private String dfullname;
	private int deleted;
	private String dnamepy;
	private int updatetag;
	private String modifiedOn;

	public String getDtypeid() {
		return dtypeid;
	}

	public void setDtypeid(String dtypeid) {
		this.dtypeid = dtypeid;
	}

	public String getParId() {
		return parId;
	}

	public void setParId(String parId) {
		this.parId = parId;
	}

	public int getLeveal() {
		return leveal;
	}

	public void setLeveal(int leveal) {
		this.leveal = leveal;
	}

	public int getDsonnum() {
		return dsonnum;
	}

	public void setDsonnum(int dsonnum) {
		this.dsonnum = dsonnum;
	}

	public int getSoncount() {
		return soncount;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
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

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getDnamepy() {
		return dnamepy;
	}

	public void setDnamepy(String dnamepy) {
		this.dnamepy = dnamepy;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
}
