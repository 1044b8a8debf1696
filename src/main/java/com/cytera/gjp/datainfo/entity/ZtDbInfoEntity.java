/*
 * Holds one account set row: dbname and fullname for display, plus order and isSelected, which
 * start at 0 and false until set. The setter for the flag is named setIsSelected while its getter
 * is isSelected().
 */
package com.cytera.gjp.datainfo.entity;

import java.io.Serializable;

/**
 * Account set of the server (ztdbinfo row).
 */
public class ZtDbInfoEntity implements Serializable {
	private String dbname;
	private String fullname;
	private int order;
	private boolean isSelected;

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
