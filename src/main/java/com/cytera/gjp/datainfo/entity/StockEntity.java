package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Warehouse (Stock row).
 */
public class StockEntity implements Serializable {
	private String ktypeid;
	private String parId;
	private int leveal;
	private int ksonnum;
	private int soncount;
	private String kusercode;
	private String kfullname;
	private int deleted;
	private String knamepy;
	private int isStop;
	private int updatetag;
	private String modifiedOn;

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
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

	public int getKsonnum() {
		return ksonnum;
	}

	public void setKsonnum(int ksonnum) {
		this.ksonnum = ksonnum;
	}

	public int getSoncount() {
		return soncount;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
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

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getKnamepy() {
		return knamepy;
	}

	public void setKnamepy(String knamepy) {
		this.knamepy = knamepy;
	}

	public int getIsStop() {
		return isStop;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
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
