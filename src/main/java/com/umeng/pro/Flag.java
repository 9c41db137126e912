package com.umeng.pro;

/**
 * Mutable boolean holder. enabled may change after construction.
 */
public class Flag {

	public boolean enabled;

	public Flag(boolean enabled) {
		this.enabled = enabled;
	}
}
