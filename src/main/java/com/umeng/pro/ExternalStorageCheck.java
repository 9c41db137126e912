/*
 * Checks that external storage can be used: test is true only if the storage root exists and is
 * readable, has a positive lastModified time and can be listed.
 */
package com.umeng.pro;

import android.os.Environment;

import java.io.File;

/**
 * External storage check.
 */
class ExternalStorageCheck implements LocationChecker {
	@Override
	public boolean test() throws Throwable {
		boolean success = false;
		File root = Environment.getExternalStorageDirectory();
		if (root.exists() && root.canRead()) {
			long lastModified = root.lastModified();
			String[] list = root.list();
			success = lastModified > 0 && list != null;
		}
		return success;
	}
}
