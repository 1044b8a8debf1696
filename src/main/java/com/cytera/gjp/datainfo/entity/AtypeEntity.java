package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Account (atype row).
 */
public class AtypeEntity implements Serializable {
	private String atypeid;
	private String parId;
	private int leveal;
	private int asonnum;
	private String ausercode;
	private String afullname;
	private String anamepy;
	private int soncount;
	private int deleted;
	private String aname;
	private int isStop;
	private String modifiedOn;

	public String getAtypeid() {
		return atypeid;
	}

	public void setAtypeid(String atypeid) {
		this.atypeid = atypeid;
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

	public String getAnamepy() {
		return anamepy;
	}

	public void setAnamepy(String anamepy) {
		this.anamepy = anamepy;
	}

	public int getSoncount() {
		return soncount;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public int getIsStop() {
		return isStop;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
}
