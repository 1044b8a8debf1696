package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Trading partner (btype row); isClient 0 supplier, 1 customer, 9 both.
 */
public class BtypeEntity implements Serializable {
	private String btypeid;
	private String parId;
	private int leveal;
	private int bsonnum;
	private int soncount;
	private String busercode;
	private String bfullname;
	private String bname;
	private String bnamepy;
	private int isStop;
	private int updatetag;
	private int deleted;
	private double arTotal;
	private double apTotal;
	private String modifiedOn;
	private int isClient;

	public String getBtypeid() {
		return btypeid;
	}

	public void setBtypeid(String btypeid) {
		this.btypeid = btypeid;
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

	public int getBsonnum() {
		return bsonnum;
	}

	public void setBsonnum(int bsonnum) {
		this.bsonnum = bsonnum;
	}

	public int getSoncount() {
		return soncount;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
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

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getBnamepy() {
		return bnamepy;
	}

	public void setBnamepy(String bnamepy) {
		this.bnamepy = bnamepy;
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

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public double getArTotal() {
		return arTotal;
	}

	public void setArTotal(double arTotal) {
		this.arTotal = arTotal;
	}

	public double getApTotal() {
		return apTotal;
	}

	public void setApTotal(double apTotal) {
		this.apTotal = apTotal;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public int getIsClient() {
		return isClient;
	}

	public void setIsClient(int isClient) {
		this.isClient = isClient;
	}
}
