package com.cytera.gjp.datainfo;

import java.io.Serializable;
import java.util.UUID;

/**
 * A GUID as text (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).
 */
public class GuidZG implements Serializable {
	private final String value;

	public GuidZG() {
		this(UUID.randomUUID().toString());
	}

	public GuidZG(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GuidZG && String.valueOf(value).equals(String.valueOf(((GuidZG) o).value));
	}

	@Override
	public int hashCode() {
		return String.valueOf(value).hashCode();
	}
}
