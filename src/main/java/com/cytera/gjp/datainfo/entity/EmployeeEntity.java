/*
 * Serializable employee record: id, code, full name, sonnum, department and the department's full
 * name. The getters and setters store values without any check.
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Employee row; dfullname is the name of its department.
 */
public class EmployeeEntity implements Serializable {
	private String etypeid;
	private int esonnum;
	private String eusercode;
	private String efullname;
	private String department;
	private String dfullname;

	public String getEtypeid() {
		return etypeid;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
	}

	public int getEsonnum() {
		return esonnum;
	}

	public void setEsonnum(int esonnum) {
		this.esonnum = esonnum;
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

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * These accessors use a lowercase d (getdfullname, setdfullname), unlike DepartmentEntity's
	 * getDfullname, so callers must use this exact spelling.
	 */
	public String getdfullname() {
		return dfullname;
	}

	public void setdfullname(String dfullname) {
		this.dfullname = dfullname;
	}
}
