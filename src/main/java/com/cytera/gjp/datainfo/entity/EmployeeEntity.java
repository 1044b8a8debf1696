package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Employee row; dfullname is the name of its department.
 */
public class EmployeeEntity implements Serializable {
	private String etypeid;
	private String parId;
	private int leveal;
	private int esonnum;
	private int soncount;
	private String eusercode;
	private String efullname;
	private String enamepy;
	private String department;
	private int deleted;
	private String tel;
	private int isStop;
	private int updatetag;
	private String modifiedOn;
	private String dfullname;

	public String getEtypeid() {
		return etypeid;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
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

	public int getEsonnum() {
		return esonnum;
	}

	public void setEsonnum(int esonnum) {
		this.esonnum = esonnum;
	}

	public int getSoncount() {
		return soncount;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public String getEusercode() {
		return eusercode;
	}

	public void setEusercode(String eusercode) {
		this.eusercode = eusercode;
	}

	public String getEfullname() {
		return efullname;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public String getEnamepy() {
		return enamepy;
	}

	public void setEnamepy(String enamepy) {
		this.enamepy = enamepy;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getdfullname() {
		return dfullname;
	}

	public void setdfullname(String dfullname) {
		this.dfullname = dfullname;
	}
}
