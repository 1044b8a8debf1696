package com.cytera.gjp.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Rights of the logged-in user: mobilelimit is a comma list of granted entry numbers ("1,2,5").
 * Null or empty grants every entry.
 */
public class UserLimit {

	private Set<Integer> granted;

	public void setLimit(String mobilelimit) {
		granted = null;
		if (mobilelimit == null || mobilelimit.trim().length() == 0) {
			return;
		}
		granted = new HashSet<Integer>();
		for (String part : mobilelimit.split(",")) {
			part = part.trim();
			if (part.length() > 0) {
				granted.add(Integer.valueOf(part));
			}
		}
	}

	public boolean isHaveLimit(int function) {
		return granted == null || granted.contains(function);
	}
}
