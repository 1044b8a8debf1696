package com.cytera.gjp.datainfo;

/**
 * Describes one indexed property of an AbsValueBean.
 */
public class AbsPropertyInfo {
	public String name;
}
