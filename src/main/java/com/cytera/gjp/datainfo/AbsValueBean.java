package com.cytera.gjp.datainfo;

/**
 * Bean whose values are read and written by index, so a SOAP request can serialise it:
 * property i is named by getPropertyAbsInfo and valued by getProperty.
 */
public abstract class AbsValueBean {

	public abstract Object getProperty(int index);

	public abstract void setProperty(int index, Object value);

	public abstract void getPropertyAbsInfo(int index, AbsPropertyInfo info);

	public abstract int getPropertyCount();

	/**
	 * Serialised names mapped to classes; none by default.
	 */
	public Object[][] getClassArray() {
		return new Object[0][];
	}
}
