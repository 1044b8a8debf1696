/*
 * Wraps a GUID as text. The no-argument constructor makes a random one with UUID.randomUUID, and
 * the other constructor keeps the given string as it is, without checking it.
 */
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

}
