package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Goods (ptype row) with the warehouse name and stock of a search.
 */
public class PtypeEntity implements Serializable {
	private String ptypeid;
	private String parId;
	private int leveal;
	private int psonnum;
	private int soncount;
	private String pusercode;
	private String pfullname;
	private String pname;
	private String standard;
	private int deleted;
	private String pnamepy;
	private int isStop;
	private double lastBuyPrice;
	private int updatetag;
	private String punitname;
	private String modifiedOn;
	private String type;
	private String kfullnameDes;
	private double pStockcount;
	private String ktypeid;

	public String getPtypeid() {
		return ptypeid;
	}

	public void setPtypeid(String ptypeid) {
		this.ptypeid = ptypeid;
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

	public int getPsonnum() {
		return psonnum;
	}

	public void setPsonnum(int psonnum) {
		this.psonnum = psonnum;
	}

	public int getSoncount() {
		return soncount;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public String getPusercode() {
		return pusercode;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	public String getPfullname() {
		return pfullname;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getPnamepy() {
		return pnamepy;
	}

	public void setPnamepy(String pnamepy) {
		this.pnamepy = pnamepy;
	}

	public int getIsStop() {
		return isStop;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public double getLastBuyPrice() {
		return lastBuyPrice;
	}

	public void setLastBuyPrice(double lastBuyPrice) {
		this.lastBuyPrice = lastBuyPrice;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

	public String getPunitname() {
		return punitname;
	}

	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKfullnameDes() {
		return kfullnameDes;
	}

	public void setKfullnameDes(String kfullnameDes) {
		this.kfullnameDes = kfullnameDes;
	}

	public double getPStockcount() {
		return pStockcount;
	}

	public void setPStockcount(double pStockcount) {
		this.pStockcount = pStockcount;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}
}
