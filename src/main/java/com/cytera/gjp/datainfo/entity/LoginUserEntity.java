/*
 * Serializable record of one user who can log in on this device: etype id, password, display name,
 * a selection flag and the mobilelimit string.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * User that may log in on this device (loginuser row).
 */
public class LoginUserEntity implements Serializable {
	private String etypeid;
	private String password;
	private String efullname;
	private boolean isSelected;
	/**
	 * Stored only as text here. UserLimit.setLimit is the code that parses such a string into
	 * granted entry numbers, and it grants every entry when the string is null or empty.
	 */
	private String mobilelimit;

	public String getEtypeid() {
		return etypeid;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEfullname() {
		return efullname;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getMobilelimit() {
		return mobilelimit;
	}

	public void setMobilelimit(String mobilelimit) {
		this.mobilelimit = mobilelimit;
	}
}
